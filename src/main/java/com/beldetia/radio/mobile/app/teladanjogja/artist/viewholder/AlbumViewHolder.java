/*
 * Keeps the child views of one list row so an adapter can bind an album without repeated view
 * lookups. Rows use the row_top_tracks layout. The second subtitle is hidden as soon as a holder
 * is built, so only the title, one subtitle, the cover art and the more button show.
 */
package com.beldetia.radio.mobile.app.teladanjogja.artist.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class AlbumViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvTitle;
    public TextView mTvSubtitle1;
    public TextView mTvSubtitle2;
    public ImageView mCoverArt;
    public ImageView mBtnMore;
    public View mRow;

    public AlbumViewHolder(View v) {
        super(v);
        mRow = v;
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mTvSubtitle1 = (TextView) v.findViewById(R.id.tv_subtitle_1);
        mTvSubtitle2 = (TextView) v.findViewById(R.id.tv_subtitle_2);
        mCoverArt = (ImageView) v.findViewById(R.id.img_cover_art);
        mCoverArt = (ImageView) v.findViewById(R.id.img_cover_art);
        mBtnMore = (ImageView) v.findViewById(R.id.btn_more);
        mTvSubtitle2.setVisibility(View.GONE);
    }

    public AlbumViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot leaves adding the row to its parent to RecyclerView.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_tracks, parent, false));
    }
}
