/*
 * Keeps the child views of one track row, inflated from the row_top_tracks layout, so an adapter
 * can bind a track without looking each view up on every bind. Unlike the album holder, it leaves
 * the second subtitle line visible.
 */
package com.beldetia.radio.mobile.app.teladanjogja.artist.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class TracksViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvTitle;
    public TextView mTvSubtitle1;
    public TextView mTvSubtitle2;
    public ImageView mCoverArt;
    public ImageView mBtnMore;
    public View mRow;

    public TracksViewHolder(View v) {
        super(v);
        mRow = v;
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mTvSubtitle1 = (TextView) v.findViewById(R.id.tv_subtitle_1);
        mTvSubtitle2 = (TextView) v.findViewById(R.id.tv_subtitle_2);
        mCoverArt = (ImageView) v.findViewById(R.id.img_cover_art);
        mBtnMore = (ImageView) v.findViewById(R.id.btn_more);
    }

    public TracksViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_tracks, parent, false));
    }
}
