/*
 * Holds the views of a row_list_one_line row: the clickable row container, a title, a cover image
 * and an add icon. MoreCurationListTwoConcatAdapter creates it through the ViewGroup constructor
 * and then colours mRow and mTvTitle.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class ListOneLineViewHolder extends RecyclerView.ViewHolder {

    public View mRow;

    public TextView mTvTitle;

    public ImageView mImgCover;

    public ImageView mImgAdd;

    public ListOneLineViewHolder(View itemView) {
        super(itemView);

        // mRow is looked up by id rather than taken as itemView, so its colour and listeners apply
        // to that child view.
        mRow = itemView.findViewById(R.id.row);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mImgCover = itemView.findViewById(R.id.img_cover_art);
        mImgAdd = itemView.findViewById(R.id.img_add);
    }

    public ListOneLineViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_one_line, parent, false));
    }
}
