package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import java.time.Duration;

/** What the playlist and profile tests do on the screen: lay out lists, tap rows, drag a row. */
public final class Screens {

    /** Lays the list out as a phone screen would, so its rows exist. */
    public static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        return rv;
    }

    public static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the row at from and drags it onto the row at to, as a finger would. */
    public static void drag(RecyclerView rv, int from, int to) {
        View a = row(rv, from), b = row(rv, to);
        float x = a.getWidth() / 2f, y = (a.getTop() + a.getBottom()) / 2f;
        float dy = b.getTop() - a.getTop() + (to < from ? -10 : 10);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 3; i++) {
            laidOut(rv);
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 3, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        laidOut(rv);
    }

    /** Opens the signed-in user's own profile from the drawer header. */
    public static void openOwnProfile(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.layout_header).performClick();
    }

    /** Selects a profile tab (0 Timeline, 1 Playlists, 2 Uploads, 3 History) and returns its list. */
    public static RecyclerView profileTab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.view_pager);
        android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.rv_content);
    }

    private Screens() {
    }
}
