package com.beldetia.radio.mobile.app.teladanjogja.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;

/**
 * RecyclerView that, while snapping is enabled, settles a fling or drag with the item nearest the
 * centre lined up. Snapping is off until setSnapEnabled(true).
 */
public class SnappyRecyclerView extends RecyclerView {
    private final SnapHelper mSnapHelper = new LinearSnapHelper();
    private boolean mSnapEnabled = false;

    public SnappyRecyclerView(Context context) {
        super(context);
    }

    public SnappyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Attaching twice would throw (the helper installs the fling listener), so the helper is only
     * attached or detached when the state really changes.
     */
    public void setSnapEnabled(boolean snapEnabled) {
        if (snapEnabled == mSnapEnabled) {
            return;
        }
        mSnapEnabled = snapEnabled;
        mSnapHelper.attachToRecyclerView(snapEnabled ? this : null);
    }
}
