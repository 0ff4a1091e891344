/*
 * Caches the views of a two-line radio row (title, subtitle, cover art, an action icon and a
 * progress bar), looked up once in the inflated layout so an adapter can rebind them for each
 * entry it shows.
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

public class PreferenceRadioHolder extends RecyclerView.ViewHolder {

    public View item;
    public TextView txtTitle;
    public TextView txtsubTitle;
    public ImageView imgCover;
    public ImageView btnAction;
    public ProgressBar loading;

    public PreferenceRadioHolder(View itemView) {
        super(itemView);
        item = itemView;
        txtTitle = (TextView) itemView.findViewById(R.id.tv_title);
        txtsubTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
        imgCover = (ImageView) itemView.findViewById(R.id.img_cover_art);
        btnAction = (ImageView) itemView.findViewById(R.id.img_action);
        // item is the same view as itemView, assigned above, so this lookup searches the same row.
        loading = (ProgressBar) item.findViewById(R.id.loading);
    }

    /**
     * Inflates the two-line row with attachToRoot false, because RecyclerView adds the returned
     * view to the list itself.
     */
    public PreferenceRadioHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_preference_2_line, parent, false));
    }
}
