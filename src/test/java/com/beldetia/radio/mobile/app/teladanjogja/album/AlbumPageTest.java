/*
 * Opens the "Bengawan" album from a search and checks that its track rows come before its
 * similar-album rows. It also checks that adding the album to favourites is kept by the server and
 * shown again on a fresh visit.
 */
package com.beldetia.radio.mobile.app.teladanjogja.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;

public class AlbumPageTest extends BrowsingTest {

    /**
     * Searches, waits for the results, taps the first shown "Bengawan" text, and returns only once
     * the album page shows one of its tracks.
     */
    public static AlbumFragment openBengawan(MainActivity main) {
        search(main, "Bengawan");
        waitShown(main, "Top Results");
        tap(main, "Bengawan");
        waitFor("the album page", () -> main.getFragment() instanceof AlbumFragment);
        waitShown(main, "Jembatan Merah");
        return (AlbumFragment) main.getFragment();
    }

    @Test
    public void albumFromSearchShowsItsTracksThenSimilarAlbums() throws Exception {
        MainActivity main = main();
        openBengawan(main);
        waitShown(main, "Langgam Jawa");
        String shown = shown(main);
        RecyclerView list = main.findViewById(R.id.rv_song);
        // two tracks, the "similar albums" header, one similar album (same artist)
        assertEquals(4, list.getAdapter().getItemCount());
        // Text positions on screen give the order: title, then track, then the similar album.
        assertTrue(shown, shown.contains("Gesang") && shown.indexOf("Bengawan Solo") < shown.indexOf("Jembatan Merah")
                && shown.indexOf("Jembatan Merah") < shown.indexOf("Langgam Jawa"));
    }

    @Test
    public void favouriteAlbumIsKeptByTheServer() throws Exception {
        MainActivity main = main();
        openBengawan(main);
        waitFor("favourite state", () -> shows(main, R.id.btn_add));
        main.findViewById(R.id.btn_add).performClick();
        waitFor("added", () -> shows(main, R.id.btn_remove));
        main.onBackPressed();
        // Back returns to the search results, where "Bengawan" is still shown to tap.
        tap(main, "Bengawan");
        waitFor("the album page again", () -> main.getFragment() instanceof AlbumFragment);
        // The page is built anew, so btn_remove showing means the favourite state came back from
        // the server.
        waitFor("favourite state from the server", () -> shows(main, R.id.btn_remove));
    }
}
