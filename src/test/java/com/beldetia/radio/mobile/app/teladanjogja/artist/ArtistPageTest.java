package com.beldetia.radio.mobile.app.teladanjogja.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.view.ViewPager;

import com.beldetia.radio.mobile.app.teladanjogja.Player.PlaybackService;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumPageTest;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.ArtistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;

public class ArtistPageTest extends BrowsingTest {

    static MainActivity openGesang(MainActivity main) {
        AlbumPageTest.openBengawan(main);
        tap(main, "Gesang");
        waitFor("the artist page", () -> main.getFragment() instanceof ArtistFragment);
        waitShown(main, "Maestro keroncong");
        return main;
    }

    @Test
    public void artistOfAnAlbumShowsTopTracksAndAlbumsTabs() throws Exception {
        MainActivity main = openGesang(main());
        waitShown(main, "Caping Gunung");
        tap(main, "Albums");
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        waitShown(main, "Langgam Jawa");
        String shown = shown(main);
        assertTrue(shown, shown.contains("Top tracks") && shown.contains("Similar"));
    }

    @Test
    public void aTopTrackPlaysWithTheArtistAsItsSource() throws Exception {
        MainActivity main = openGesang(main());
        waitShown(main, "Caping Gunung");
        PlaybackService[] player = new PlaybackService[1];
        context.bindService(new Intent(context, PlaybackService.class), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                player[0] = PlaybackService.getService(service);
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        tap(main, "Caping Gunung");
        waitFor("the track in the player", () -> player[0] != null && player[0].getCurrentMediaWrapper() != null
                && "Caping Gunung".equals(player[0].getCurrentMediaWrapper().getTitle()));
        assertEquals("Artist", player[0].getCurrentMediaWrapper().getSourceContentType());
        assertEquals("1", player[0].getCurrentMediaWrapper().getSourceContentId());
    }
}
