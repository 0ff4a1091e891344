package com.beldetia.radio.mobile.app.teladanjogja.radioprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.rundown.RundownFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RundownTest extends BrowsingTest {

    private static RecyclerView requests(MainActivity main) {
        return main.findViewById(R.id.rv_request);
    }

    private static MainActivity openRundown(MainActivity main) {
        RadioProfileTest.openJogjaFm(main);
        main.findViewById(R.id.btn_show_rundown).performClick();
        waitFor("the rundown", () -> main.getFragment() instanceof RundownFragment);
        waitFor("the requests", () -> requests(main).getAdapter().getItemCount() > 0);
        waitShown(main, "Sepasang Mata Bola");
        return main;
    }

    /** Opens the request panel from the toolbar's message icon. */
    private static void panel(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_mesage, 0);
    }

    private static void request(MainActivity main, String text) {
        panel(main);
        ((EditText) main.findViewById(R.id.edit_new_comment)).setText(text);
        main.findViewById(R.id.img_new_comment).performClick();
    }

    @Test
    public void rundownListsTheSongsAndASentRequestIsStored() throws Exception {
        MainActivity main = openRundown(main());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        request(main, "Minta lagu Bengawan Solo untuk ibu");
        waitFor("sent", () -> "Message sent.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("shown at once", () -> requests(main).getAdapter().getItemCount() == 2);

        // the request comes back from the server on a fresh visit
        main.onBackPressed(); // closes the request panel
        main.onBackPressed();
        waitFor("the profile", () -> main.findViewById(R.id.btn_show_rundown) != null);
        main.findViewById(R.id.btn_show_rundown).performClick();
        waitFor("the rundown again", () -> main.getFragment() instanceof RundownFragment && requests(main) != null
                && requests(main).getAdapter().getItemCount() == 2);
        panel(main);
        waitShown(main, "Minta lagu Bengawan Solo untuk ibu");
        String shown = shown(main);
        assertTrue(shown, shown.indexOf("Minta lagu") < shown.indexOf("Tolong putar lagu"));
    }

    @Test
    public void aRequestOfTenCharactersIsNotSent() throws Exception {
        MainActivity main = openRundown(main());
        request(main, "Lagu dong!");
        assertEquals("Message too short.", ShadowToast.getTextOfLatestToast());
        assertEquals("Lagu dong!", ((EditText) main.findViewById(R.id.edit_new_comment)).getText().toString());
        assertEquals(1, requests(main).getAdapter().getItemCount());
    }
}
