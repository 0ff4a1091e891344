/*
 * Holds the single title view of one row_library_spinner row.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class RowLibrarySpinnerViewHolder extends RecyclerView.ViewHolder {


    public TextView mTvTitle;


    public RowLibrarySpinnerViewHolder(View itemView) {
        super(itemView);

        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);

    }

    /**
     * Inflates with the parent's context and lets the RecyclerView attach the row.
     */
    public RowLibrarySpinnerViewHolder(ViewGroup parent) {
        this(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_library_spinner, parent, false)
        );
    }
}
