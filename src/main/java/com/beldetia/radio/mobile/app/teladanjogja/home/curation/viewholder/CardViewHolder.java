/*
 * Keeps references to the views of a rectangular image card: upper and lower text, a button area,
 * the main layout, the cover art and a play button. Binding code fills these fields through their
 * public references.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class CardViewHolder extends RecyclerView.ViewHolder {

    public TextView mUpperText, mLowerText;
    public View mBtnLayout, mLayout;

    public ImageView mCoverArt;
    public ImageView btnPlay;

    public CardViewHolder(View itemView) {
        super(itemView);
        mUpperText = itemView.findViewById(R.id.tv_upper);
        mLowerText = itemView.findViewById(R.id.tv_below);
        mBtnLayout = itemView.findViewById(R.id.layout_buttons);
        mLayout = itemView.findViewById(R.id.layout_main);
        mCoverArt = itemView.findViewById(R.id.img_cover_art);
        btnPlay = itemView.findViewById(R.id.btn_play);
    }

    public CardViewHolder(ViewGroup parent) {
        // The row is inflated from row_image_rectangle with attachToRoot false, because the
        // RecyclerView adds the row itself. It then runs the same lookups as the View constructor.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_rectangle, parent, false));
    }
}
