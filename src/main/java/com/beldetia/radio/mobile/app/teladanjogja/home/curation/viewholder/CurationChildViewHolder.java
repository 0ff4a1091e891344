/*
 * Dark variant of the curation row holder, inflated from row_curation_dark. It looks up the title,
 * the nested content list, the separator, the more button and the title header once at
 * construction. It returns them through the abstract getters that CurationViewHolder.setAdapter
 * and the row's binding code rely on. Only the header's visibility can be switched here.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.view.SnappyRecyclerView;

public class CurationChildViewHolder extends CurationViewHolder {

    private TextView mTvTitle;

    private SnappyRecyclerView mRvContent;

    private View mSeparator;

    private View mBtnMore;

    private View titleHeader;

    private View item;

    @Override
    public SnappyRecyclerView getContentRecyclerView() {
        return mRvContent;
    }

    @Override
    public TextView getTitleTextView() {
        return mTvTitle;
    }

    @Override
    public View getSeparator() {
        return mSeparator;
    }

    @Override
    public View getBtnMore() {
        return mBtnMore;
    }

    @Override
    public View getTitleHeader() {
        return titleHeader;
    }

    /**
     * Left empty, so in this variant the more button keeps whatever visibility the layout gives
     * it, whatever hasMore is.
     */
    @Override
    public void showMore(boolean hasMore) {

    }

    @Override
    public void showHeader(boolean showing) {
        // GONE rather than INVISIBLE, so a hidden header also gives up its space in the row.
        if (showing) {
            titleHeader.setVisibility(View.VISIBLE);
        } else {
            titleHeader.setVisibility(View.GONE);
        }
    }

    public CurationChildViewHolder(View itemView) {
        super(itemView);
        item = itemView;
        mTvTitle = itemView.findViewById(R.id.tv_row_title);
        mRvContent = itemView.findViewById(R.id.rv_content);
        mSeparator = itemView.findViewById(R.id.layout_separator);
        mBtnMore = itemView.findViewById(R.id.btn_more);
        titleHeader = itemView.findViewById(R.id.title_header);
    }

    public CurationChildViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_curation_dark, parent, false));
    }
}
