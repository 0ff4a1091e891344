/*
 * Section-title row for the activity list. It is the only holder here that acts on setTitle,
 * writing the text into tv_title.
 */
package com.beldetia.radio.mobile.app.teladanjogja.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class RowActivityTitleViewHolder extends ActivityViewHolder {
    public TextView mTvTitle;

    /**
     * Passing false as attachToRoot leaves the inflated row for the RecyclerView to attach.
     */
    public RowActivityTitleViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_activities_title, parent, false));
    }

    public RowActivityTitleViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

}
