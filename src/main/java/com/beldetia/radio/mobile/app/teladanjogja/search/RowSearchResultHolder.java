/*
 * Holds the child views of one search result row so an adapter can fill them on each bind without
 * looking them up again. The constructor that takes a view resolves every id from that row. The
 * constructor that takes a ViewGroup inflates the row_search_result_title layout and passes it to
 * the first, so both paths end with the same fields set. The fields are public and are written by
 * whatever binds the row.
 */
package com.beldetia.radio.mobile.app.teladanjogja.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class RowSearchResultHolder extends RecyclerView.ViewHolder {

    public View mLayoutSectionTitle;
    public TextView mTvSectionTitle;
    public TextView mTvTitle;
    public TextView mTvSubtitle1;
    public TextView mTvSubtitle2;
    public ImageView mCoverImage;
    public ImageView mBtnMore;
    public View mSeparator;
    public View mLayout;
    public View viewDoneRemove;
    public ImageView btnSeeAll;
    public ImageView btnDone;
    public ImageView icnSubtitleUpper;
    public ImageView icnSubtitleBottom;
    public ImageView imgOffline;
    public ImageView btnAdd;
    public int mCategory;
    public View viewSubBot;

    /**
     * Each lookup runs once per holder. An id absent from the inflated layout leaves its field
     * null, and a cast fails at construction if a view has another type.
     */
    public RowSearchResultHolder(View itemView) {
        super(itemView);
        mLayoutSectionTitle = itemView.findViewById(R.id.layout_title);
        mTvSectionTitle = (TextView) itemView.findViewById(R.id.tv_section_title);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvSubtitle1 = (TextView) itemView.findViewById(R.id.tv_subtitle_1);
        mTvSubtitle2 = (TextView) itemView.findViewById(R.id.tv_subtitle_2);
        mCoverImage = (ImageView) itemView.findViewById(R.id.img_cover_art);
        mBtnMore = (ImageView) itemView.findViewById(R.id.btn_more);
        mSeparator = itemView.findViewById(R.id.layout_separator);
        mLayout = itemView.findViewById(R.id.layout_content);

        viewDoneRemove = itemView.findViewById(R.id.view_add_remove);
        btnSeeAll = (ImageView) itemView.findViewById(R.id.title_more);
        btnDone = (ImageView) itemView.findViewById(R.id.img_added);
        btnAdd = (ImageView) itemView.findViewById(R.id.img_add_song);
        imgOffline = (ImageView) itemView.findViewById(R.id.offline);

        icnSubtitleUpper = (ImageView) itemView.findViewById(R.id.icn_artist);
        icnSubtitleBottom = (ImageView) itemView.findViewById(R.id.icn_album);
        viewSubBot = (View) itemView.findViewById(R.id.p_album);


    }

    public RowSearchResultHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is passed only so the layout's own layout parameters apply.
        this(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_result_title, parent, false));
    }
}
