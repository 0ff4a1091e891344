/*
 * Caches the views of a card row (a background, a dim overlay, a title, a selected-state image and
 * a progress bar), looked up once from the inflated card so an adapter can update them per item
 * without walking the hierarchy again.
 */
package com.beldetia.radio.mobile.app.teladanjogja.preference.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class PreferenceTtxHolder extends RecyclerView.ViewHolder {

    public View item;
    public View viewBackground;
    public View viewDim;
    public TextView txtTitle;
    public ImageView imgSelected;
    public ProgressBar loading;

    public PreferenceTtxHolder(View itemView) {
        super(itemView);
        item = itemView;
        viewBackground = itemView.findViewById(R.id.view_background);
        viewDim = itemView.findViewById(R.id.view_dim);
        txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        imgSelected = (ImageView) itemView.findViewById(R.id.img_selected);
        loading = (ProgressBar) itemView.findViewById(R.id.loading);
    }

    /**
     * Inflates the card layout against parent without attaching it, and leaves attaching it to
     * RecyclerView.
     */
    public PreferenceTtxHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_inline_bg, parent, false));
    }
}
