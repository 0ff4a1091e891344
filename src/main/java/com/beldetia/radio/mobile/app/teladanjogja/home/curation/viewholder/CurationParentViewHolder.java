/*
 * Standard curation row holder, inflated from row_curation. It looks up the title, the nested
 * content list, the separator, the more button, the title header and a container around the more
 * button. The getters hand those views to CurationViewHolder and the binding code. showHeader and
 * showMore switch the header and the more container between VISIBLE and GONE.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.view.SnappyRecyclerView;

public class CurationParentViewHolder extends CurationViewHolder {

    private TextView mTvTitle;

    private SnappyRecyclerView mRvContent;

    private View mSeparator;

    private View mBtnMore;

    private View titleHeader;

    private View item;

    private View mBtnMoreContainer;

    @Override
    public SnappyRecyclerView getContentRecyclerView() {
        return mRvContent;
    }

    @Override
    public TextView getTitleTextView() {
        return mTvTitle;
    }

    @Override
    public View getBtnMore() {
        return mBtnMore;
    }

    @Override
    public View getTitleHeader() {
        return titleHeader;
    }

    @Override
    public void showHeader(boolean showing) {
        Log.e("here....", "''''''''''''''''''''''''" + showing);
        if (showing) {
            titleHeader.setVisibility(View.VISIBLE);
        } else {
            titleHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMore(boolean hasMore) {
        // The container is hidden rather than mBtnMore itself, so whatever surrounds the button
        // disappears with it. getBtnMore still returns the inner button.
        if (hasMore) {
            mBtnMoreContainer.setVisibility(View.VISIBLE);
        } else {
            mBtnMoreContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public View getSeparator() {
        return mSeparator;
    }

    public CurationParentViewHolder(View itemView) {
        super(itemView);
        item = itemView;
        mTvTitle = itemView.findViewById(R.id.tv_row_title);
        mRvContent = itemView.findViewById(R.id.rv_content);
        mSeparator = itemView.findViewById(R.id.layout_separator);
        mBtnMore = itemView.findViewById(R.id.btn_more);
        titleHeader= itemView.findViewById(R.id.title_header);
        // showMore calls setVisibility on this view, so row_curation must contain
        // btn_more_container. Otherwise the lookup yields null and showMore throws a
        // NullPointerException.
        mBtnMoreContainer = itemView.findViewById(R.id.btn_more_container);
    }

    public CurationParentViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_curation, parent, false));
    }
}
