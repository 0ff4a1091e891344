/*
 * Holds one row_list_one_line row: a title, cover art, an add icon and an offline indicator, each
 * found once by id.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class RowFragmentHitsSongViewHolder extends RecyclerView.ViewHolder{

    public View mRow;
    public TextView mTvTitle;
    public ImageView mImgCover;
    public ImageView mImgAdd;
    public ImageView imgOffline;

    public RowFragmentHitsSongViewHolder(View itemView) {
        super(itemView);

        // mRow is the view with id row inside the item, not the item view itself, so a listener
        // set on it covers only that view.
        mRow = itemView.findViewById(R.id.row);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mImgCover = (ImageView) itemView.findViewById(R.id.img_cover_art);
        mImgAdd = (ImageView) itemView.findViewById(R.id.img_add);
        imgOffline = (ImageView) itemView.findViewById(R.id.offline);
    }

    /**
     * Inflates from the parent's context without attaching to it.
     */
    public RowFragmentHitsSongViewHolder(ViewGroup parent) {
        this(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_list_one_line, parent, false)
        );
    }

}
