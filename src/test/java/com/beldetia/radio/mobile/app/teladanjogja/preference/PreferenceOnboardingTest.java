package com.beldetia.radio.mobile.app.teladanjogja.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.main.PreferenceActivity;
import com.beldetia.radio.mobile.app.teladanjogja.preference.holder.PreferenceParentHolder;

import org.junit.Test;

/** A user without preferences picks radios on the first sign-in, then goes on to home. */
public class PreferenceOnboardingTest extends AppTest {

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    private boolean picked(String radioId) {
        return !server.store().find("preferences", p -> "2".equals(p.get("accountId").getAsString())
                && "radio".equals(p.get("type").getAsString()) && radioId.equals(p.get("value").getAsString())).isEmpty();
    }

    @Test
    public void newUserPicksARadioAndDoneOpensHome() throws Exception {
        Activity pref = signIn("sari", "sari123");
        assertEquals(PreferenceActivity.class, pref.getClass());
        RecyclerView groups = pref.findViewById(R.id.rv_content);
        waitFor("the radios", () -> groups.getAdapter().getItemCount() > 0);
        layout(groups);
        RecyclerView radios = ((PreferenceParentHolder) groups.findViewHolderForAdapterPosition(0)).rvPreference;
        layout(radios);
        assertEquals(3, radios.getAdapter().getItemCount());
        assertTrue(screen(pref).contains("[Next]"));
        View row = radios.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Swara Keroncong", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        waitFor("the pick stored", () -> picked("2"));
        layout(radios);
        radios.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the pick taken back", () -> !picked("2"));
        layout(radios);
        radios.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the pick stored", () -> picked("1"));

        shadowOf(pref).clickMenuItem(R.id.menu_next);
        waitFor("the topics page", () -> "Pilih Topik".contentEquals(((android.support.v7.widget.Toolbar) pref.findViewById(R.id.toolbar)).getTitle()));
        waitFor("the topics", () -> ((RecyclerView) pref.findViewById(R.id.rv_content)).getAdapter().getItemCount() > 0);
        String shown = screen(pref);
        assertTrue(shown, shown.contains("[Done]") && !shown.contains("[Next]") && shown.contains("Budaya"));
        shadowOf(pref).clickMenuItem(R.id.menu_done);
        Activity main = next(pref);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(main.getIntent().getBooleanExtra(PreferenceActivity.KEY_IS_SHOW_PREFERENCE, false));
    }
}
