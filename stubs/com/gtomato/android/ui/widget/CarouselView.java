// Stand-in for gtomato CarouselView (com.gtomato.android.library:carouselview; not served by any
// registry here): only the members this app calls. A horizontal RecyclerView that centres an item
// when scrolling stops, keeps extra items laid out beyond the visible ones, and passes each item's
// offset from the centre (in item widths) to its ViewTransformer.
package com.gtomato.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class CarouselView extends RecyclerView {

    public interface ViewTransformer {
        /**
         * @param position the view's offset from the centre in item widths (0 = centred, -1 = one
         *                 item to the left)
         */
        void transform(View view, float position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ViewTransformer transformer;
    private int extraVisibleChilds;
    private boolean clickToScroll;
    private boolean enableFling = true;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            protected int getExtraLayoutSpace(State state) {
                View first = getChildCount() > 0 ? getChildAt(0) : null;
                return extraVisibleChilds * (first != null ? first.getWidth() : 0);
            }
        });
        snapHelper.attachToRecyclerView(this);
        final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (clickToScroll && child != null) {
                    int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), child);
                    if (distance != null) {
                        smoothScrollBy(distance[0], distance[1]);
                    }
                }
                return false;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                tapDetector.onTouchEvent(e);
                return false;
            }
        });
    }

    public void setTransformer(ViewTransformer transformer) {
        this.transformer = transformer;
        transformChildren();
    }

    /**
     * How many items beyond the visible ones stay laid out on each side.
     */
    public void setExtraVisibleChilds(int extraVisibleChilds) {
        this.extraVisibleChilds = extraVisibleChilds;
        requestLayout();
    }

    /**
     * Whether a tap on an item scrolls it to the centre.
     */
    public void setClickToScroll(boolean clickToScroll) {
        this.clickToScroll = clickToScroll;
    }

    public void setEnableFling(boolean enableFling) {
        this.enableFling = enableFling;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return enableFling && super.fling(velocityX, velocityY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformChildren();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformChildren();
    }

    private void transformChildren() {
        if (transformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) {
                continue;
            }
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            transformer.transform(child, (childCenter - center) / child.getWidth());
        }
    }
}
