/*
 * Holds a row_curation_list section: a title and a nested horizontal list.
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

public class CurationListViewHolder extends RecyclerView.ViewHolder {



    public TextView mTvTitle;
    public RecyclerView mRvContent;

    public CurationListViewHolder(View itemView) {
        super(itemView);

        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);

        // The view is cast to SnappyRecyclerView but stored as a plain RecyclerView, and snapping
        // is not turned on here, unlike the grid holder.
        mRvContent = (SnappyRecyclerView) itemView.findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

    }


    /**
     * Inflates from the parent's context without attaching to it.
     */
    public CurationListViewHolder(ViewGroup parent) {
        this(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_curation_list, parent, false)
        );
    }
}
