/*
 * UI tests that reach an artist page by tapping the artist's name on an album page, then check its
 * tabs and how its top tracks are queued. openGesang is the shared entry point for both tests, so
 * each of them depends on the album page that AlbumPageTest.openBengawan leaves open.
 */
package com.beldetia.radio.mobile.app.teladanjogja.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumPageTest;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.ArtistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;

public class ArtistPageTest extends BrowsingTest {

    /** The artist of an album page, tapped by name. */
    static MainActivity openGesang(MainActivity main) {
        // The artist is reached through its name on this album page, so the album must be open
        // before the tap.
        AlbumPageTest.openBengawan(main);
        tap(main, "Gesang");
        // Waits for the fragment switch and then for two texts on the page, so later taps do not
        // act on a page that is still loading.
        waitFor("the artist page", () -> main.getFragment() instanceof ArtistFragment);
        waitShown(main, "Maestro keroncong");
        waitShown(main, "Caping Gunung");
        return main;
    }

    @Test
    public void artistOfAnAlbumShowsTopTracksAndAlbumsTabs() throws Exception {
        MainActivity main = openGesang(main());
        tap(main, "Albums");
        // Item 1 is the second page of the pager, so tapping "Albums" must move the pager away
        // from the first tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        waitShown(main, "Langgam Jawa");
        String shown = shown(main);
        // The shown text is the assertion message, so a failure prints what was on screen.
        assertTrue(shown, shown.contains("Top tracks") && shown.contains("Similar"));
    }

    @Test
    public void aTopTrackPlaysWithTheArtistAsItsSource() throws Exception {
        MainActivity main = openGesang(main());
        tap(main, "Caping Gunung");
        // Tapping one top track queues three tracks, not only the tapped one.
        waitFor("the artist's tracks queued", () -> main.getPlayerMedias().size() == 3);
        for (MediaWrapper track : main.getPlayerMedias()) {
            // Every queued track must record the artist as its source, with the artist's id "1";
            // the track title labels any failure.
            assertEquals(track.getTitle(), "Artist", track.getSourceContentType());
            assertEquals("1", track.getSourceContentId());
        }
    }
}
