/*
 * Holds the cover image view and the clickable root layout of one square show tile, inflated from
 * row_shows_square.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class ShowsSquareViewHolder extends RecyclerView.ViewHolder {

    public ImageView mCoverArt;
    public View mLayout;

    public ShowsSquareViewHolder(View itemView) {
        super(itemView);
        mCoverArt = itemView.findViewById(R.id.img_cover_art);
        mLayout = itemView.findViewById(R.id.layout);
    }

    public ShowsSquareViewHolder(ViewGroup parent) {
        // The parent is passed so the layout's params resolve against it, and attachToRoot is
        // false because RecyclerView attaches item views itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shows_square, parent, false));
    }
}
