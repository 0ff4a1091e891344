/*
 * Holds the views of a row_flat_circle_grid cell: upper and lower text, an image, a tap target and
 * a play button. The ViewGroup constructor inflates the layout unattached and passes it to the
 * View constructor, which does all the lookups.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class GridFlatCircleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Never assigned in this class, so it stays 0 until binding code stores the position.
     */
    public int mPosition;

    public View mBtn;

    public TextView mUpperText, mLowerText;

    public ImageView mImage;

    public ImageView btnPlay;

    public GridFlatCircleViewHolder(View itemView) {
        super(itemView);

        mBtn = itemView.findViewById(R.id.btn);
        mUpperText = itemView.findViewById(R.id.tv_upper);
        mLowerText = itemView.findViewById(R.id.tv_below);
        mImage = itemView.findViewById(R.id.img_cover_art);
        btnPlay = itemView.findViewById(R.id.btn_play);
    }

    public GridFlatCircleViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_flat_circle_grid, parent, false));
    }
}
