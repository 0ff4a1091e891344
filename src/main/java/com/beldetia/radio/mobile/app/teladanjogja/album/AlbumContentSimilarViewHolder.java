/*
 * Holder for a top-tracks row that exposes its title, two subtitles, cover art and more-button as
 * public fields. The ViewGroup constructor inflates the row without attaching it, and the View
 * constructor looks up each child by id.
 */
package com.beldetia.radio.mobile.app.teladanjogja.album;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

/**
 * It is a plain RecyclerView.ViewHolder, so it does not inherit the activity holders' setter
 * methods.
 */
public class AlbumContentSimilarViewHolder extends RecyclerView.ViewHolder {
    public AlbumContentSimilarViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_tracks, parent, false));
    }

    public View mRow;
    public TextView mTvTitle;
    public TextView mTvSubtitle1;
    public TextView mTvSubtitle2;
    public ImageView mCoverArt;
    public ImageView mBtnMore;

    public AlbumContentSimilarViewHolder(View itemView) {
        super(itemView);
        mRow = itemView;
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvSubtitle1 = (TextView) itemView.findViewById(R.id.tv_subtitle_1);
        mTvSubtitle2 = (TextView) itemView.findViewById(R.id.tv_subtitle_2);
        mCoverArt = (ImageView) itemView.findViewById(R.id.img_cover_art);
        mBtnMore = (ImageView) itemView.findViewById(R.id.btn_more);
    }
}
