/*
 * Header row holding one title view. AlbumContentAdapter creates it for the position just after
 * the tracks and sets its text and colour when binding.
 */
package com.beldetia.radio.mobile.app.teladanjogja.album;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class SimilarAlbumHeaderViewHolder extends RecyclerView.ViewHolder {
    public View mRow;
    public TextView mText;

    public SimilarAlbumHeaderViewHolder(ViewGroup parent) {
        // Inflates row_album_header without attaching it, and the RecyclerView attaches the row
        // itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_album_header, parent, false));
    }

    public SimilarAlbumHeaderViewHolder(View itemView) {
        super(itemView);
        mRow = itemView;
        mText = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
