/*
 * Holds the views of a row_library row: a title, two subtitle lines, a cover image and an offline
 * indicator. mTvSubtitle1 is bound to tv_artist and mTvSubtitle2 to tv_album. The ViewGroup
 * constructor inflates the layout unattached before those lookups.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class ListThreeLines extends RecyclerView.ViewHolder {

    public TextView mTitle;

    public TextView mTvSubtitle1;
    public TextView mTvSubtitle2;

    public View mLayout;

    public ImageView mImg;
    public ImageView imgOffline;

    public ListThreeLines(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.tv_title);
        mTvSubtitle1 = itemView.findViewById(R.id.tv_artist);
        mTvSubtitle2 = itemView.findViewById(R.id.tv_album);
        mImg = itemView.findViewById(R.id.img_cover_art);
        // mLayout is itemView itself rather than a child lookup, so anything set on it covers the
        // whole row.
        mLayout = itemView;
        imgOffline = itemView.findViewById(R.id.offline);
    }

    public ListThreeLines(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_library, parent, false));
    }
}
