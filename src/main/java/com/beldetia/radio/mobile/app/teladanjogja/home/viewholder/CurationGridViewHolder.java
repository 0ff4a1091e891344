/*
 * Holds a row_curation section: a title and a nested horizontal list that snaps to items.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.view.SnappyRecyclerView;

public class CurationGridViewHolder extends RecyclerView.ViewHolder{



    public TextView mTvTitle;
    public SnappyRecyclerView mRvContent;

    public CurationGridViewHolder(View itemView) {
        super(itemView);

        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mRvContent = (SnappyRecyclerView) itemView.findViewById(R.id.rv_content);
        // Each holder gets its own layout manager because one layout manager can serve only one
        // RecyclerView; snapping is switched on right after.
        mRvContent.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvContent.setSnapEnabled(true);
    }


    /**
     * Inflates with the parent's context and layout params, leaving attachment to the
     * RecyclerView.
     */
    public CurationGridViewHolder(ViewGroup parent) {
        this(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_curation, parent, false)
        );
    }
}
