package com.beldetia.radio.mobile.app.teladanjogja.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical grid whose span count is as many columns of the given width as fit in the list's
 * width (at least one). It is worked out again whenever the width changes.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {
    private int mColumnWidth;
    private int mLastWidth = -1;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        // One span until the first layout tells the width.
        super(context, 1);
        mColumnWidth = columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        if (mColumnWidth > 0 && width > 0 && width != mLastWidth) {
            mLastWidth = width;
            int totalSpace = width - getPaddingLeft() - getPaddingRight();
            setSpanCount(Math.max(1, totalSpace / mColumnWidth));
        }
        super.onLayoutChildren(recycler, state);
    }
}
