package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * What the playlist and profile tests do on the screen: lay lists out, tap rows, drag a row, pick a
 * dialog action. A tall phone, so that every row of a list has room on screen.
 */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class PlaylistAppTest extends AppTest {

    /** Lays the list out again where the screen put it, so rows of new data exist. */
    protected static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv;
    }

    protected static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the row at from and drags it onto the row at to, as a finger would. */
    protected static void drag(RecyclerView rv, int from, int to) {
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
    protected static void openOwnProfile(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.layout_header).performClick();
        waitFor("the own profile", () -> shows(main, R.id.btn_user_setting));
    }

    /** Selects a profile tab (0 Timeline, 1 Playlists, 2 Uploads, 3 History) and returns its list. */
    protected static RecyclerView profileTab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.rv_content);
    }

    /** Taps the row titled so in the list dialog on screen (action dialog or option list). */
    protected static void choose(MainActivity main, String title) {
        View[] button = new View[1];
        waitFor("the choice " + title, () -> (button[0] = dialogRow(main, title)) != null);
        button[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogRow(MainActivity main, String title) {
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialog == null || dialog.getView() == null) {
            return null;
        }
        RecyclerView rv = dialog.getView().findViewById(R.id.rv_content);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) {
                return row.findViewById(R.id.btn);
            }
        }
        return null;
    }
}
