// Stand-in for Wunderlist's SlidingLayer (com.wunderlist:sliding-layer; not served by any registry
// here): only the members this app calls. A FrameLayout that is either opened (shown) or closed
// (hidden, as the real layer is when slid off screen). It starts closed and opens and closes on
// request, telling its listeners as the real one does; it reads no XML attributes and does not
// follow drags.
package com.wunderlist.slidinglayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingLayer extends FrameLayout {

    public interface OnInteractListener {
        void onOpen();

        void onShowPreview();

        void onClose();

        void onOpened();

        void onPreviewShowed();

        void onClosed();
    }

    public interface OnScrollListener {
        /**
         * @param absoluteScroll how far the layer is in view: its width when opened, 0 when closed
         */
        void onScroll(int absoluteScroll);
    }

    private boolean opened;
    private OnInteractListener onInteractListener;
    private OnScrollListener onScrollListener;

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setVisibility(INVISIBLE);
    }

    public void openLayer(boolean smoothAnimation) {
        if (opened) {
            return;
        }
        if (onInteractListener != null) {
            onInteractListener.onOpen();
        }
        opened = true;
        setVisibility(VISIBLE);
        if (onScrollListener != null) {
            onScrollListener.onScroll(getWidth());
        }
        if (onInteractListener != null) {
            onInteractListener.onOpened();
        }
    }

    public void closeLayer(boolean smoothAnimation) {
        if (!opened) {
            return;
        }
        if (onInteractListener != null) {
            onInteractListener.onClose();
        }
        opened = false;
        setVisibility(INVISIBLE);
        if (onScrollListener != null) {
            onScrollListener.onScroll(0);
        }
        if (onInteractListener != null) {
            onInteractListener.onClosed();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isClosed() {
        return !opened;
    }

    /**
     * Whether the user may drag the layer. This stand-in follows no drags, so the layer moves only
     * through openLayer and closeLayer either way.
     */
    public void setSlidingEnabled(boolean enabled) {
    }

    public void setOnInteractListener(OnInteractListener listener) {
        onInteractListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }
}
