/*
 * Holds the title, time, cover art and layout container of one show row so the adapter can fill
 * them without repeated lookups. The ViewGroup constructor inflates row_shows with attachToRoot
 * false, because the RecyclerView attaches rows itself.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class RowShowViewHolder extends RecyclerView.ViewHolder {

    public TextView mTitle;

    public TextView mTime;

    public ImageView mCoverArt;

    public View mLayout;

    public RowShowViewHolder(View itemView) {
        super(itemView);
        mTime = (TextView) itemView.findViewById(R.id.tv_time);
        mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mCoverArt = (ImageView) itemView.findViewById(R.id.img_cover_art);
        mLayout = itemView.findViewById(R.id.layout) ;

    }

    public RowShowViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shows, parent, false));
    }
}
