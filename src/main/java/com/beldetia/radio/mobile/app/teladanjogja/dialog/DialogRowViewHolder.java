/*
 * Row holder for dialog options, keeping the title text and the clickable button of an inflated
 * row.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

/**
 * Row view holder for {@link DialogOptionsAdapter}.
 *
 */
public class DialogRowViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvTitle;
    public View mBtn;

    public DialogRowViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mBtn = itemView.findViewById(R.id.btn);
    }

    public DialogRowViewHolder(ViewGroup parent) {
        // Inflates with the parent for layout params but with attachToRoot false, since
        // RecyclerView adds the row itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dialog,
                parent, false));
    }

}
