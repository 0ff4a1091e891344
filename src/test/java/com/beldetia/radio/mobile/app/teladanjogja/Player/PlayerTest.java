/*
 * Starts each kind of media from the screen that offers it and checks that it plays through
 * PlaybackService: a radio's live stream, an album track after the free members' ad, a discover
 * upload, a radio content list, the drawer's last played entry, a hits song behind the free-member
 * notice, and the home screen widget. Every test opens MainActivity, binds the service, taps a row
 * and waits for content rather than an ad before it compares the player panel, the queue titles
 * and the service's state. The widget test hands the widget's button intents to the service itself
 * through press.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Widget.VLCAppWidgetProviderBlack;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumContentAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.CardTwoAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.GridFlatCircleAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.ListThreeAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.ScrollFlatSquareAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Each kind of media plays through the player service from where the app offers it. */
public class PlayerTest extends PlayerScreens {

    @Test
    public void playOnARadioInTheRadioTabPlaysItsLiveStream() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        // The radio tab's circle grid holds the radios; the play button of row 0, not the row
        // itself, starts the live stream.
        row(list(tab(main, TAB_RADIO), GridFlatCircleAdapter.class), 0).findViewById(R.id.btn_play).performClick();

        waitPlaying(player);
        // The big player shows the radio's name and the mini player adds " - Yogyakarta". The
        // queue holds only the stream, and the content type is compared with the raw value the
        // service reports.
        assertEquals("Jogja FM", text(main, R.id.text_title));
        assertEquals("Jogja FM - Yogyakarta", text(main, R.id.text_mini_player));
        assertEquals("Jogja FM", queue(main));
        assertEquals(4, player.getCurrentMediaWrapper().getContentType());
    }

    @Test
    public void aMusicTappedInAnAlbumPlaysTheAlbumFromItAfterTheFreeMembersAd() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        // the albums, newest first: Langgam Jawa, Kota Kenangan, Bengawan
        row(list(tab(main, TAB_HITS), ScrollFlatSquareAdapter.class), 1).findViewById(R.id.btn).performClick();
        waitFor("the album", () -> main.getFragment() instanceof AlbumFragment);
        // Tapping track row 1 loads the whole album as the queue, Yogyakarta first, but starts
        // playback at the tapped track.
        RecyclerView tracks = list(main.getFragment().getView(), AlbumContentAdapter.class);
        waitFor("its tracks", () -> ((AlbumContentAdapter) tracks.getAdapter()).getMusicCount() == 2);
        row(tracks, 1).performClick();

        // For a free member an ad plays first, and its name and cover path are checked while it
        // runs. The cover string is also the failure message, so a wrong path is printed.
        waitFor("the ad", player::isAdsPlay);
        assertEquals("Batik Jogja", player.getCurrentAds().getName());
        assertTrue(player.getAdsCover(), player.getAdsCover().endsWith("files/images/ad1.png"));
        // Once content plays, the panel's title and artist, the queue and the activity's
        // current-playing id all follow the tapped track.
        waitPlaying(player);
        assertEquals("Tak Bisa ke Lain Hati", text(main, R.id.text_title));
        assertEquals("Kla Project", text(main, R.id.tv_artist));
        assertEquals("Yogyakarta, Tak Bisa ke Lain Hati", queue(main));
        assertEquals("4", main.getCurrentPlaying());
    }

    @Test
    public void anUploadTappedInDiscoverPlays() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        // The discover tab's first card opens through its layout_main view. The upload plays alone
        // in the queue, and its content type is checked as the service reports it.
        row(list(tab(main, TAB_DISCOVER), CardTwoAdapter.class), 0).findViewById(R.id.layout_main).performClick();

        waitPlaying(player);
        assertEquals("Rekaman Gamelan Kampung", text(main, R.id.text_title));
        assertEquals("Rekaman Gamelan Kampung", queue(main));
        assertEquals(6, player.getCurrentMediaWrapper().getContentType());
    }

    @Test
    public void aRadioContentTappedPlaysTheListFromItThenTheNextOne() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        // Tapping MALAM (row 1) queues the whole radio content list and starts at MALAM. Waiting
        // for JOGJA then shows that playback moves on by itself when MALAM ends.
        row(list(tab(main, TAB_RADIO), ListThreeAdapter.class), 1).performClick();

        waitPlaying(player);
        assertEquals(MALAM, text(main, R.id.text_title));
        assertEquals(String.join(", ", LANGGAM, MALAM, JOGJA), queue(main));
        // at its end the queue goes on
        waitFor("the next content", () -> JOGJA.equals(text(main, R.id.text_title)));
        waitPlaying(player);
    }

    @Test
    public void lastPlayedRestoresTheStoppedQueueAtItsItem() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        // A long press on the mini player's play button stops playback and empties the queue the
        // panel shows.
        row(list(tab(main, TAB_RADIO), ListThreeAdapter.class), 1).performClick();
        waitPlaying(player);
        inPlayer(main, R.id.btn_play_mini_player).performLongClick();
        waitFor("the player emptied", () -> main.getPlayerMedias().isEmpty());
        assertFalse(player.isPlaying());

        // While playback is stopped the drawer shows its play group. Choosing its play item
        // restores the same list at MALAM, and the group hides again once content plays.
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.menu_play_parent).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.menu_play, 0);

        waitPlaying(player);
        assertEquals(MALAM, text(main, R.id.text_title));
        assertEquals(String.join(", ", LANGGAM, MALAM, JOGJA), queue(main));
        assertFalse(drawer.getMenu().findItem(R.id.menu_play_parent).isVisible());
    }

    @Test
    public void aFreeMemberIsToldOfTheLimitsUntilTheyTickDontShow() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        // The first tap on a song in the popular hits list shows the free-member notice with the
        // curation message. Ticking don't-show before closing hides the notice.
        RecyclerView popular = list(tab(main, TAB_HITS), ListThreeAdapter.class);
        row(popular, 0).performClick();
        waitFor("the free-member notice", () -> shows(main, R.id.txt_msg));
        assertEquals(main.getString(R.string.free_popup_curation), ((TextView) main.findViewById(R.id.txt_msg)).getText().toString());
        ((CheckBox) main.findViewById(R.id.check_show_popup)).setChecked(true);
        main.findViewById(R.id.btn_close).performClick();
        assertFalse(shows(main, R.id.notify_free));

        // After the first song plays, a tap on a second song plays it without the notice coming
        // back.
        waitPlaying(player);
        row(popular, 1).performClick();
        waitPlaying(player);
        assertEquals("Tak Bisa ke Lain Hati", text(main, R.id.text_title));
        assertFalse(shows(main, R.id.notify_free));
    }

    @Test
    public void theHomeScreenWidgetShowsWhatPlaysAndItsButtonsDriveThePlayer() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        // Robolectric's widget shadow creates a widget from the given provider and layout; the
        // test waits until its title shows the content the service plays.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int widget = widgets.createWidget(VLCAppWidgetProviderBlack.class, R.layout.widget_b);
        row(list(tab(main, TAB_RADIO), ListThreeAdapter.class), 0).performClick();
        waitPlaying(player);
        waitFor("the widget's title", () -> LANGGAM.contentEquals(
                ((TextView) widgets.getViewFor(widget).findViewById(R.id.widget_title)).getText()));

        // Forward moves the service to MALAM at once, and the widget then redraws with it.
        // Play/pause stops playback, while the panel keeps MALAM's title.
        press(player, widgets.getViewFor(widget), R.id.widget_forward);
        assertEquals(MALAM, player.getTitle());
        waitFor("the next content in the widget", () -> MALAM.contentEquals(
                ((TextView) widgets.getViewFor(widget).findViewById(R.id.widget_title)).getText()));
        waitPlaying(player);
        press(player, widgets.getViewFor(widget), R.id.widget_play_pause);
        assertFalse(player.isPlaying());
        assertEquals(MALAM, text(main, R.id.text_title));
    }

    /** Taps a widget button: its intent reaches the service as the phone delivers it. */
    private void press(PlaybackService player, View widget, int button) {
        // Clicking a widget button fires its pending intent. Robolectric records that intent as a
        // started service instead of running the service, so it has to be picked up here.
        widget.findViewById(button).performClick();
        Intent sent = null;
        // Drains the recorded service starts and keeps only the last one, which this click sent.
        // If none was recorded, sent stays null.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            sent = started;
        }
        // Hands the intent to the bound service as the platform would, with no flags and start id
        // 1.
        player.onStartCommand(sent, 0, 1);
    }
}
