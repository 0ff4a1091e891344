/*
 * Holder for a three-line row that exposes its title, cover image and add button. The cover image
 * starts hidden, so a caller must set it visible to show art.
 */
package com.beldetia.radio.mobile.app.teladanjogja.album;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class AlbumContentViewHolder extends RecyclerView.ViewHolder {
    public AlbumContentViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_3_line, parent, false));
    }

    public View mRow;
    public TextView mTvTitle;
    public TextView mTvSubtitle1;
    public TextView mTvSubtitle2;
    public ImageView mCoverArt;
    public ImageView mBtnMore;

    public AlbumContentViewHolder(View itemView) {
        super(itemView);
        mRow = itemView;
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mCoverArt = (ImageView) itemView.findViewById(R.id.img_cover_art);
        // mBtnMore is bound to the img_add view rather than to a view named btn_more.
        mBtnMore = (ImageView) itemView.findViewById(R.id.img_add);
        mCoverArt.setVisibility(View.GONE);

    }
}
