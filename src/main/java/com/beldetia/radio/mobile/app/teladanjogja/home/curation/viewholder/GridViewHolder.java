/*
 * Holds the views of a row_image_squared cell: upper and lower text, an image, a tap target, a
 * play button, and an overlay with follow, unfollow and view buttons. The View constructor does
 * all the lookups and then hides the overlay, so every new cell starts without it.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class GridViewHolder extends RecyclerView.ViewHolder {

    /**
     * Never assigned in this class, so it stays 0 until binding code sets it.
     */
    public int mPosition;

    public View mBtn;

    public TextView mUpperText, mLowerText;

    public ImageView mImage;

    // society
    public View mLayoutSociety;

    public Button mBtnFollow, mBtnUnfollow, mBtnView;

    public ImageView btnPlay;

    public GridViewHolder(View itemView) {
        super(itemView);

        mBtn = itemView.findViewById(R.id.btn);
        mUpperText = itemView.findViewById(R.id.tv_upper);
        mLowerText = itemView.findViewById(R.id.tv_below);
        mImage = itemView.findViewById(R.id.img_cover_art);
        mLayoutSociety = itemView.findViewById(R.id.layout_scrim);
        mBtnFollow = itemView.findViewById(R.id.btn_follow);
        mBtnUnfollow = itemView.findViewById(R.id.btn_unfollow);
        mBtnView = itemView.findViewById(R.id.btn_view);
        btnPlay = itemView.findViewById(R.id.btn_play);
        // GONE removes the overlay from layout entirely. Binding code has to set it VISIBLE again
        // for any cell that should show the follow buttons.
        mLayoutSociety.setVisibility(View.GONE);
    }

    public GridViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_squared, parent, false));
    }
}
