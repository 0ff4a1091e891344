/*
 * Shared steps for the social feed tests, all driven through a running MainActivity and the test
 * server's store. socialFeed finds the SocialFragment among the current fragment's children with
 * socialTab, then waits until its list holds items. row forces a layout pass so holders exist for
 * any position. shown relies on row to lay out outer lists before walking their children, and
 * chooseAction relies on shown to find an action by its text. The helpers that wait capture their
 * result through a one-element array, because a lambda can only read effectively final locals.
 */
package com.beldetia.radio.mobile.app.teladanjogja.feed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.Player.PlaybackService;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.SocialFragment;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** Steps the social tests share. andi's Social tab: row 0 his radio post (feed 3), row 1 his music post (feed 1). */
public abstract class SocialAppTest extends AppTest {

    /**
     * Waits in two stages: first until the SocialFragment exists and has a view, then until its
     * rv_content adapter has at least one item. Callers can then ask for row 0 straight away.
     */
    protected RecyclerView socialFeed(MainActivity main) {
        waitFor("the Social tab", () -> socialTab(main) != null && socialTab(main).getView() != null);
        RecyclerView list = socialTab(main).getView().findViewById(R.id.rv_content);
        waitFor("the feed", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Looks only at the child fragments of main's current fragment and returns the first
     * SocialFragment among them. It returns null when none is attached yet, which is why
     * socialFeed checks for null before reading the view.
     */
    protected static Fragment socialTab(MainActivity main) {
        for (Fragment f : main.getFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof SocialFragment) return f;
        }
        return null;
    }

    /** The row view at that position, after a layout pass tall enough to hold it. */
    protected static View row(RecyclerView list, int position) {
        // The lambda stores the found row here so the method can return it after the wait.
        View[] row = new View[1];
        waitFor("row " + position, () -> {
            // Returning false keeps waiting for the adapter to grow, instead of laying out a list
            // that cannot yet hold the position.
            if (list.getAdapter().getItemCount() <= position) return false;
            // Measures and lays out at exactly 1080 by 20000 pixels on every check. A list that
            // has not been laid out has no view holders, and the tall height lets rows far down
            // the adapter be bound, so findViewHolderForAdapterPosition can return them.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // The assignment inside the comparison keeps the item view for the return and ends the
            // wait once it is non-null.
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    protected static <T extends BaseFragment> T opened(MainActivity main, Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(main.getFragment()) && main.getFragment().getView() != null);
        return type.cast(main.getFragment());
    }

    protected static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view under root showing exactly that text (its outer lists laid out first), or null. */
    protected static View shown(View root, String text) {
        // Only an outermost list that has items gets laid out here, through row at position 0. A
        // nested list is laid out by its parent's pass. An empty list is skipped, because row
        // would never find position 0 in it.
        if (root instanceof RecyclerView && !(root.getParent() instanceof RecyclerView) && ((RecyclerView) root).getAdapter() != null
                && ((RecyclerView) root).getAdapter().getItemCount() > 0) {
            row((RecyclerView) root, 0);
        }
        // contentEquals compares the characters of any CharSequence, so styled text still matches;
        // the match must be the whole text, not a substring.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        // Depth-first in child order, so the first match wins; the instanceof test in the loop
        // condition also stops the loop for leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the action with that title in the action dialog now shown, once its actions are listed. */
    protected static void chooseAction(MainActivity main, String title) {
        View[] action = new View[1];
        // Checks every DialogFragment in the activity's support manager that has a view, rather
        // than one with a known tag.
        waitFor("the action " + title, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null && (action[0] = shown(f.getView(), title)) != null) return true;
            }
            return false;
        });
        while (!action[0].hasOnClickListeners()) action[0] = (View) action[0].getParent();
        action[0].performClick();
        // Runs the work the click posted to the main looper before the test continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The user's swipe down on a list. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
        // as the gesture would, without animating the spinner. A listener that was never set gives
        // a NullPointerException on the call.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Taps the button that opens a picture chooser and picks a new PNG from the gallery there. */
    protected void pickPicture(MainActivity main, View button) throws Exception {
        // The PNG is written before the tap, so the file exists when the app reads the returned
        // Uri; PNG compression is lossless, so the quality of 100 has no effect.
        File picture = File.createTempFile("gallery", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        button.performClick();
        // The tap must have started an activity for a result. Passing that same intent to
        // receiveResult lets Robolectric match its request code and deliver RESULT_OK with the
        // file's Uri, as if it had been picked.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
    }

    /** The stored rows of a table whose fields have the given values (name, value, name, value...). */
    protected List<JsonObject> stored(String table, String... fieldValues) {
        // fieldValues alternates name and value; an odd count throws
        // ArrayIndexOutOfBoundsException, and no pairs match every row. Values are compared as
        // strings, so stored("follows", "followerId", "1") also matches a numeric 1.
        return server.store().find(table, row -> {
            for (int i = 0; i < fieldValues.length; i += 2) {
                if (!row.has(fieldValues[i]) || !row.get(fieldValues[i]).getAsString().equals(fieldValues[i + 1])) return false;
            }
            return true;
        });
    }

    protected PlaybackService player() {
        IBinder[] binder = new IBinder[1];
        // BIND_AUTO_CREATE creates the service if it is not running; the connection only records
        // the binder, and the wait below lasts until it arrives.
        context.bindService(new Intent(context, PlaybackService.class), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
            }

            // Nothing to do here: the binder is only read once, right after connecting.
            public void onServiceDisconnected(ComponentName name) {
            }
        }, android.content.Context.BIND_AUTO_CREATE);
        waitFor("the player service", () -> binder[0] != null);
        return PlaybackService.getService(binder[0]);
    }
}
