/*
 * Holds the profile image and name views of one row_likes row.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class LikeViewHolder extends RecyclerView.ViewHolder {
    public ImageView mImgProfile;
    public TextView tvName;

    public LikeViewHolder(View itemView) {
        super(itemView);
        mImgProfile = (ImageView) itemView.findViewById(R.id.img_profile);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
    }

    /**
     * Inflates with the parent's context and layout params; the RecyclerView attaches the row.
     */
    public LikeViewHolder(ViewGroup parent) {
        this(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_likes, parent, false)
        );
    }
}
