/*
 * Holds one row_image_squared row: a clickable area, upper and lower text and a cover image.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class RowImageSquaredViewHolder extends RecyclerView.ViewHolder{

    public View mBtn;
    public TextView mUpperText;
    public TextView mLowerText;
    public ImageView mImage;

    public RowImageSquaredViewHolder(View itemView) {
        super(itemView);

        mBtn = (View) itemView.findViewById(R.id.btn);
        mUpperText = (TextView) itemView.findViewById(R.id.tv_upper);
        mLowerText = (TextView) itemView.findViewById(R.id.tv_below);
        mImage = (ImageView) itemView.findViewById(R.id.img_cover_art);
    }


    /**
     * The context is used only to get the inflater and is not kept; the parent supplies layout
     * params only.
     */
    public RowImageSquaredViewHolder(Context ctx, ViewGroup parent) {
        this(LayoutInflater
                .from(ctx)
                .inflate(R.layout.row_image_squared, parent, false)
        );
    }
}
