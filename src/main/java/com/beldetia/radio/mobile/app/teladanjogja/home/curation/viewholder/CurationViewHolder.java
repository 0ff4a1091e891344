/*
 * Base type for curation rows that show a title above a nested SnappyRecyclerView. Subclasses
 * supply the views through the abstract getters and decide what showMore and showHeader do. This
 * class itself only keeps the ListAdapter passed to setAdapter and attaches it to the nested list.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.view.SnappyRecyclerView;

public abstract class CurationViewHolder extends RecyclerView.ViewHolder {

    private ListAdapter mCurationAdapter;

    public abstract SnappyRecyclerView getContentRecyclerView();

    public abstract TextView getTitleTextView();

    public abstract View getSeparator();

    public abstract View getBtnMore();

    public abstract View getTitleHeader();

    public abstract void showMore(boolean hasMore);

    public abstract void showHeader(boolean showing);

    /**
     * This calls the subclass's getContentRecyclerView, which returns a field set in the subclass
     * constructor. It must therefore run after construction finishes, not from within this base
     * constructor.
     */
    public void setAdapter(ListAdapter curationAdapter) {
        this.mCurationAdapter = curationAdapter;
        getContentRecyclerView().setAdapter(mCurationAdapter);
    }

    public ListAdapter getAdapter() {
        return mCurationAdapter;
    }

    public CurationViewHolder(View itemView) {
        super(itemView);
    }
}
