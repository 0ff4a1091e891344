/*
 * Drives the player's queue from the home screen through the PlaybackService bound as the app
 * binds it. Each test opens MainActivity, taps a list row to start playback and waits until
 * content rather than an ad plays before pressing the player panel's controls. Results are read
 * from the service's title, repeat and shuffle state and compared with the panel's text and the
 * comma-joined queue titles. Some steps call next or previous on the service directly, which tells
 * a locked button apart from the queue's own movement. The radio tab's content list is relied on
 * to load as LANGGAM, MALAM, JOGJA.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumContentAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.ListThreeAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.ScrollFlatSquareAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/**
 * Next, previous, repeat and shuffle move through the player's queue; free members (everyone at
 * the stand-in) may not skip, and may go back or repeat only in media marked free (the home
 * curation lists mark theirs).
 */
public class PlayerQueueTest extends PlayerScreens {

    /**
     * Plays the first track of the second album in the hits tab's album strip, so the queue holds
     * the album's two tracks with Yogyakarta first.
     */
    @Test
    public void freeMembersCannotSkipAnAlbumNorGoBackInIt() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        row(list(tab(main, TAB_HITS), ScrollFlatSquareAdapter.class), 1).findViewById(R.id.btn).performClick();
        waitFor("the album", () -> main.getFragment() instanceof AlbumFragment);
        RecyclerView tracks = list(main.getFragment().getView(), AlbumContentAdapter.class);
        // Row 0 is tapped only once both of the album's tracks have loaded.
        waitFor("its tracks", () -> ((AlbumContentAdapter) tracks.getAdapter()).getMusicCount() == 2);
        row(tracks, 0).performClick();
        waitPlaying(player);

        // A free member's next shows the members' notice instead of moving on, previous is dimmed
        // to alpha 0.3, and the title stays on the first track.
        inPlayer(main, R.id.btn_next).performClick();
        waitFor("the members' notice", () -> screen(main).contains(main.getString(R.string.on_free_member)));
        assertEquals(0.3f, inPlayer(main, R.id.btn_prev).getAlpha(), 0);
        assertEquals("Yogyakarta", player.getTitle());
        // the service moves on when the app asks it; going back stays locked
        player.next("onNextClick");
        // With the second track now playing, a tap on previous leaves it there, so the lock is on
        // the button and not on the queue's position.
        inPlayer(main, R.id.btn_prev).performClick();
        assertEquals("Tak Bisa ke Lain Hati", player.getTitle());
    }

    /**
     * Row 1 of the radio tab's content list starts the queue LANGGAM, MALAM, JOGJA at MALAM; its
     * previous button is at full alpha because that media is marked free.
     */
    @Test
    public void inMediaMarkedFreeAFreeMemberGoesBackToTheFirstItemButStillCannotSkip() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        row(list(tab(main, TAB_RADIO), ListThreeAdapter.class), 1).performClick();
        waitPlaying(player);

        // Next still does not move on: the title stays MALAM.
        inPlayer(main, R.id.btn_next).performClick();
        assertEquals(MALAM, player.getTitle());
        assertEquals(1f, inPlayer(main, R.id.btn_prev).getAlpha(), 0);
        // Previous changes the service's title at once; the panel's title is checked only after
        // playback resumes, because it updates later.
        inPlayer(main, R.id.btn_prev).performClick();
        assertEquals(LANGGAM, player.getTitle());
        waitPlaying(player);
        assertEquals(LANGGAM, text(main, R.id.text_title));
        // on the queue's first item, previous says so and the song goes on
        inPlayer(main, R.id.btn_prev).performClick();
        waitFor("the first-song notice", () -> screen(main).contains(main.getString(R.string.firstsong)));
        assertEquals(LANGGAM, player.getTitle());
        assertTrue(player.isPlaying());
    }

    /**
     * A hits song's mix arrives asynchronously and is appended after the hits list already queued.
     * A mix still pending when a radio list is tapped must not join the new queue.
     */
    @Test
    public void aHitsSongIsFollowedByItsWholeMixButAListLoadedMeanwhileIsNot() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        View radioContent = row(list(tab(main, TAB_RADIO), ListThreeAdapter.class), 0);
        View song = row(list(tab(main, TAB_HITS), ListThreeAdapter.class), 0);
        song.performClick();
        // Snapshots the queue loaded from the hits list, so the mix's single track can be expected
        // right after it.
        String hits = queue(main);
        waitFor("the song's mix after the list", () -> queue(main).equals(hits + ", Tak Bisa ke Lain Hati"));

        song.performClick();
        Thread.sleep(1000); // the mix answers, and its callback waits for the main thread
        // Tapped while the second mix's callback waits, the radio list must become the whole
        // queue, LANGGAM, MALAM, JOGJA, with nothing appended.
        radioContent.performClick();
        waitPlaying(player);
        assertEquals(String.join(", ", LANGGAM, MALAM, JOGJA), queue(main));
    }

    @Test
    public void repeatAllStartsTheQueueOverAndWithoutRepeatItsEndStopsThePlayer() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        RecyclerView contents = list(tab(main, TAB_RADIO), ListThreeAdapter.class);
        // Row 2 is JOGJA, the queue's last item, so once repeat-all is set its end wraps round to
        // LANGGAM.
        row(contents, 2).performClick();
        waitPlaying(player);
        inPlayer(main, R.id.btn_repeat).performClick();
        assertEquals(PlaybackService.REPEAT_ALL, player.getRepeatType());
        waitFor("the queue's first item", () -> LANGGAM.equals(text(main, R.id.text_title)));

        // a free member's repeat goes back off rather than to repeat-one
        inPlayer(main, R.id.btn_repeat).performClick();
        assertEquals(PlaybackService.REPEAT_NONE, player.getRepeatType());
        // The last item is replayed with repeat off; when it ends, the queue empties and the
        // service stops.
        row(contents, 2).performClick();
        waitPlaying(player);
        waitFor("the queue's end", () -> main.getPlayerMedias().isEmpty());
        assertFalse(player.isPlaying());
    }

    @Test
    public void shufflePlaysEachItemOnceAndPreviousRetracesIt() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        // Shuffle is switched on after LANGGAM, the first item, has started, so LANGGAM is where
        // previous must finally lead back to.
        row(list(tab(main, TAB_RADIO), ListThreeAdapter.class), 0).performClick();
        waitPlaying(player);
        inPlayer(main, R.id.btn_shufle).performClick();
        assertTrue(player.isShuffling());

        // Three distinct titles in the set prove that two nexts reached the other two items
        // without a repeat; hasNext then turns false.
        Set<String> heard = new HashSet<>();
        heard.add(player.getTitle());
        player.next("onNextClick");
        String second = player.getTitle();
        heard.add(second);
        player.next("onNextClick");
        heard.add(player.getTitle());
        assertEquals(3, heard.size());
        assertFalse(player.hasNext());
        // Previous retraces the shuffled order rather than the list order: first the second item
        // heard, then LANGGAM, which has nothing before it.
        player.previous();
        assertEquals(second, player.getTitle());
        player.previous();
        assertEquals(LANGGAM, player.getTitle());
        assertFalse(player.hasPrevious());
    }

    @Test
    public void addToNextQueuesAContentAfterThePlayingOneAndATappedQueueRowPlays() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        RecyclerView contents = list(tab(main, TAB_RADIO), ListThreeAdapter.class);
        row(contents, 0).performClick();
        waitPlaying(player);
        // A long press on JOGJA (row 2) opens its actions in a dialog fragment tagged dialog; its
        // view is built later, so both are waited for.
        row(contents, 2).performLongClick();
        waitFor("the content's actions", () -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment actions = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        waitFor("its list", () -> actions.getView() != null);
        tap(actions.getView(), main.getString(R.string.dialog_add_to_next));
        // Add to next inserts a second JOGJA right after LANGGAM, the playing item, and keeps the
        // original at the end, so the queue can hold the same content twice.
        assertEquals(String.join(", ", LANGGAM, JOGJA, MALAM, JOGJA), queue(main));

        inPlayer(main, R.id.btn_queue).performClick();
        RecyclerView shown = main.findViewById(R.id.rv_queue);
        // The queue screen lists all four entries. Tapping row 1 must play the inserted copy,
        // which only the index check tells apart from the JOGJA at index 3, since both share a
        // title.
        waitFor("the queue's rows", () -> shown.getAdapter().getItemCount() == 4);
        row(shown, 1).performClick();
        assertEquals(JOGJA, player.getTitle());
        assertEquals(1, player.getMediaList().getAll().indexOf(player.getCurrentMediaWrapper()));
        waitPlaying(player);
        assertEquals(JOGJA, text(main, R.id.text_title));
    }
}
