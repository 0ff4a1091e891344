/*
 * Follows a user without preferences from sign-in through the preference screens into
 * MainActivity, then back into preferences from the drawer. Helpers lay out the nested lists at a
 * fixed size and find the radio rows inside the first group's holder. They also tap a row and wait
 * for its loading view to hide, and read from a row's icon whether it shows the radio as picked.
 * Picks are checked both in the server store's preferences for account 2 and on screen.
 */
package com.beldetia.radio.mobile.app.teladanjogja.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.main.PreferenceActivity;
import com.beldetia.radio.mobile.app.teladanjogja.preference.holder.PreferenceParentHolder;

import org.junit.Test;

/** A user without preferences picks radios on the first sign-in, then goes on to home; the drawer edits them later. */
public class PreferenceOnboardingTest extends AppTest {

    private static void layout(RecyclerView rv) {
        // Uses a fixed 1080 by 4000 size instead of the list's own bounds, so that rows are bound
        // even before the screen has sized the list, and all three radios fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    private boolean picked(String radioId) {
        // True when the store holds a radio preference with this value for account 2.
        return !server.store().find("preferences", p -> "2".equals(p.get("accountId").getAsString())
                && "radio".equals(p.get("type").getAsString()) && radioId.equals(p.get("value").getAsString())).isEmpty();
    }

    /** The radio rows of the preference screen's first group, laid out. */
    private static RecyclerView radios(Activity pref) {
        RecyclerView groups = pref.findViewById(R.id.rv_content);
        waitFor("the radios", () -> groups.getAdapter().getItemCount() > 0);
        layout(groups);
        // The radios sit in a RecyclerView nested inside the first group's holder, so both the
        // outer and the inner list need layout before rows can be found.
        RecyclerView radios = ((PreferenceParentHolder) groups.findViewHolderForAdapterPosition(0)).rvPreference;
        layout(radios);
        return radios;
    }

    /** Taps the radio row, and lays the list out again once the tap is answered. */
    private static void tap(RecyclerView radios, int row) {
        radios.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The row shows its loading view while the tap's request runs; once it is hidden, the
        // server has answered.
        waitFor("the answer", () -> radios.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        layout(radios);
    }

    /** True when the row shows its radio as picked (the done mark, not the add mark). */
    private static boolean shownPicked(RecyclerView radios, int row) {
        ImageView action = radios.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_action);
        // Compares the resource id the drawable was created from with the done icon.
        return shadowOf(action.getDrawable()).getCreatedFromResId() == R.drawable.ic_done_36dp;
    }

    @Test
    public void newUserPicksRadiosThatTheDrawersPreferenceShowsPicked() throws Exception {
        Activity pref = signIn("sari", "sari123");
        assertEquals(PreferenceActivity.class, pref.getClass());
        RecyclerView radios = radios(pref);
        assertEquals(3, radios.getAdapter().getItemCount());
        // The first page offers Next, not Done.
        assertTrue(screen(pref).contains("[Next]"));
        View row = radios.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Swara Keroncong", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        tap(radios, 1);
        waitFor("the pick stored", () -> picked("2"));
        // Tapping the same row again takes the pick back; the sequence ends with radios 1 and 2
        // picked, in rows 0 and 1.
        tap(radios, 1);
        waitFor("the pick taken back", () -> !picked("2"));
        tap(radios, 0);
        waitFor("the pick stored", () -> picked("1"));
        tap(radios, 1);
        waitFor("the pick stored", () -> picked("2"));

        shadowOf(pref).clickMenuItem(R.id.menu_next);
        // Next stays in the same activity; the topics page is recognised by its toolbar title.
        waitFor("the topics page", () -> "Pilih Topik".contentEquals(((android.support.v7.widget.Toolbar) pref.findViewById(R.id.toolbar)).getTitle()));
        waitFor("the topics", () -> ((RecyclerView) pref.findViewById(R.id.rv_content)).getAdapter().getItemCount() > 0);
        String shown = screen(pref);
        // The topics page replaces Next with Done.
        assertTrue(shown, shown.contains("[Done]") && !shown.contains("[Next]") && shown.contains("Budaya"));
        shadowOf(pref).clickMenuItem(R.id.menu_done);
        Activity main = next(pref);
        assertEquals(MainActivity.class, main.getClass());
        // MainActivity is started with the show-preference extra set to true.
        assertTrue(main.getIntent().getBooleanExtra(PreferenceActivity.KEY_IS_SHOW_PREFERENCE, false));

        // later, from the drawer: both picks show as picked, and a tap takes one back
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_preference, 0);
        Activity edit = next(main);
        assertEquals(PreferenceActivity.class, edit.getClass());
        RecyclerView again = radios(edit);
        // Rows 0 and 1 keep the picks made during onboarding, and row 2 was never picked.
        assertTrue(shownPicked(again, 0) && shownPicked(again, 1) && !shownPicked(again, 2));
        tap(again, 1);
        waitFor("the pick taken back", () -> !picked("2"));
        assertTrue(picked("1"));
        // The tapped row's icon switches back from the done mark.
        assertFalse(shownPicked(again, 1));
    }
}
