/*
 * Gives screen tests helpers that act only on what a user could see, with the window laid out at
 * 1080 by 1920 first. `shown` and `waitShown` read the screen's text through AppTest's `screen`.
 * `tap` finds a shown text and clicks the nearest view that takes taps. `toolbar`, `search` and
 * `drawer` reach the toolbar's search and the navigation drawer, then idle the main looper so
 * their work runs.
 */
package com.beldetia.radio.mobile.app.teladanjogja.album;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import java.time.Duration;

/** Looks and taps as a user does: on a window laid out at a phone's size. */
public abstract class BrowsingTest extends AppTest {

    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    public static String shown(Activity activity) {
        layout(activity.getWindow().getDecorView());
        return screen(activity);
    }

    public static void waitShown(Activity activity, String text) {
        waitFor("'" + text + "' on screen", () -> shown(activity).contains(text));
    }

    /** Taps the first shown text equal to the given one, through the nearest view that takes taps. */
    public static void tap(View root, String text) {
        // Laying out first makes new or changed views findable and their rows bound.
        layout(root);
        View view = find(root, text);
        // Fails at once with the text in the message when nothing shown carries it.
        assertNotNull("'" + text + "' shown", view);
        while (!view.hasOnClickListeners() && !view.isClickable()) view = (View) view.getParent();
        // The loop above climbed to the first ancestor that has a click listener or is clickable,
        // so a tap on a label reaches its row or button.
        view.performClick();
        // Idling the main looper runs the work the click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // `isShown` also requires every ancestor to be visible, so text on a hidden page never
        // matches.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The toolbar's menu (built on the next frame). */
    public static Toolbar toolbar(Activity activity) {
        // Advancing the main looper 100 ms lets the toolbar menu be built before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.findViewById(R.id.toolbar);
    }

    public static void search(MainActivity main, String query) {
        ((SearchView) MenuItemCompat.getActionView(toolbar(main).getMenu().findItem(R.id.action_search))).setQuery(query, true);
    }

    public static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The drawer item is performed as if selected, and idling then runs the fragment change it
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
