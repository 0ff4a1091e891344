/*
 * Checks the radio's rundown screen: its song list, sending a song request, and reading that
 * request back after leaving and reopening. rundown() clicks the profile's button and waits for
 * the rundown fragment with an exact request count. request() opens the request panel from the
 * toolbar and submits the text.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.rundown.RundownFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RundownTest extends BrowsingTest {

    /**
     * Returns -1 when the request list is not in the view tree, so a wait that compares against a
     * real count keeps polling instead of failing on null.
     */
    private static int requests(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_request);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The profile's rundown button. */
    private static void rundown(MainActivity main, int requests) {
        main.findViewById(R.id.btn_show_rundown).performClick();
        // Matching the expected request count makes the wait cover the request list's own load,
        // not just the fragment switch.
        waitFor("the rundown", () -> main.getFragment() instanceof RundownFragment && requests(main) == requests);
        waitShown(main, "Sepasang Mata Bola");
    }

    /** Opens the request panel from the toolbar's message icon and sends the text. */
    private static void request(MainActivity main, String text) {
        toolbar(main).getMenu().performIdentifierAction(R.id.action_mesage, 0);
        ((EditText) main.findViewById(R.id.edit_new_comment)).setText(text);
        main.findViewById(R.id.img_new_comment).performClick();
    }

    @Test
    public void rundownListsTheSongsAndASentRequestIsStored() throws Exception {
        MainActivity main = RadioProfileTest.openJogjaFm(main());
        rundown(main, 1);
        // Three is the number of rundown songs this radio has in the fixture.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        request(main, "Minta lagu Bengawan Solo untuk ibu");
        // A count of 2 is the fixture's one earlier request plus the new one. The toast confirms
        // the send.
        waitFor("sent", () -> "Message sent.".equals(ShadowToast.getTextOfLatestToast()) && requests(main) == 2);

        main.onBackPressed(); // closes the request panel
        main.onBackPressed();
        waitFor("the profile", () -> main.findViewById(R.id.btn_show_rundown) != null);
        // Expecting 2 after reopening shows that the count is reloaded from what the server
        // stored.
        rundown(main, 2); // read back from the server
        toolbar(main).getMenu().performIdentifierAction(R.id.action_mesage, 0);
        String shown = shown(main);
        // The new request must appear above the older fixture request, so the list is ordered
        // newest first.
        assertTrue(shown, shown.indexOf("Minta lagu Bengawan") >= 0 && shown.indexOf("Minta lagu Bengawan") < shown.indexOf("Tolong putar lagu"));
    }
}
