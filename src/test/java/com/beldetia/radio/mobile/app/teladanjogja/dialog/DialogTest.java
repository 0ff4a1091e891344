/*
 * Tests the long-press action dialog for each kind of content, as the signed-in account andi, and
 * checks each action's effect in the stored records, the player, an outgoing intent or the opened
 * fragment. Items are reached in two ways: onPost long-presses a cover in the Social feed, and
 * onResult submits a toolbar search and long-presses the matching result. Both helpers end in
 * chooseAction. signIn sets the main field before each test, and every helper acts on that field.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumFragment;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.ArtistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.feed.SocialAppTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.RadioProfileFragment;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.rundown.RundownFragment;
import com.beldetia.radio.mobile.app.teladanjogja.share.ShareFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

/** Each long-press dialog, tried as andi: its actions do what they say. */
public class DialogTest extends SocialAppTest {

    /**
     * Replaced by signIn before every test, so no state carries over from one test to the next.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        main = main();
    }

    /** Long-presses the cover of that row of the Social tab and taps the action. */
    private void onPost(int row, String action) {
        // The cover image is the long-press target, and rows are counted in feed order.
        row(socialFeed(main), row).findViewById(R.id.img_cover_art).performLongClick();
        chooseAction(main, action);
    }

    /** Searches the title, long-presses the result showing it and taps the action. */
    private void onResult(String title, String action) {
        // Lets main-thread work due within the next 100 ms run before the search view is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        ((SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search))).setQuery(title, true);
        // A one-element array, because the lambda cannot assign a local variable; it holds the
        // view found by the wait.
        View[] result = new View[1];
        waitFor(title, () -> (result[0] = shown(main.getFragment().getView(), title)) != null);
        while (!result[0].isLongClickable()) result[0] = (View) result[0].getParent();
        result[0].performLongClick();
        chooseAction(main, action);
    }

    private boolean inLibrary(String type, String id) {
        // An item counts as in the library when at least one favorites record exists for account 1
        // with that content type and id.
        return !stored("favorites", "accountId", "1", "contentType", type, "contentId", id).isEmpty();
    }

    private void waitPlaying(String id) {
        waitFor("playing " + id, () -> main.getCurrentPlaying().equals(id));
    }

    private String profileOpened() {
        // The account id handed to the opened profile under EXTRA_USER.
        return opened(main, UserProfileFragment.class).getArguments().getString(UserProfileFragment.EXTRA_USER);
    }

    @Test
    public void music() {
        // Music 3 starts in the library, so the dialog offers removal first.
        onPost(1, "Remove from library");
        waitFor("out of the library", () -> !inLibrary("Music", "3"));
        // After "Add to Next", id 3 must become the current item in the player.
        onPost(1, "Add to Next");
        waitPlaying("3");
        onPost(1, "Share");
        // Share starts an ACTION_SEND activity; its text carries the title-and-artist line and a
        // sharing path built from the content type and id.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Yogyakarta by Kla Project\n") && text.contains("/sharing/Music/3?app_source="));
        onPost(1, "Go to album");
        opened(main, AlbumFragment.class);
    }

    @Test
    public void addToPlaylist() {
        onResult("Langgam Pagi: Waljinah", "Add to playlist");
        // The second chooser lists the account's playlists; this test expects "Keroncong Sore" to
        // be playlist 301.
        chooseAction(main, "Keroncong Sore");
        // Exactly one record must link playlist 301 to radio content 203, so a duplicate add would
        // fail here.
        waitFor("in the playlist", () -> stored("playlistContents", "playlistId", "301", "contentId", "203", "contentType", "RadioContent").size() == 1);
    }

    @Test
    public void radio() {
        onPost(0, "Streaming");
        waitPlaying("1");
        onPost(0, "Show Rundown");
        opened(main, RundownFragment.class);
    }

    @Test
    public void mediaInThePlayer() {
        onPost(0, "Streaming");
        waitPlaying("1");
        // The mini player's more button opens the same kind of dialog for the media that is
        // playing.
        main.findViewById(R.id.btn_more_mini_player).performClick();
        chooseAction(main, "Radio Profile");
        opened(main, RadioProfileFragment.class);
    }

    @Test
    public void artist() {
        onResult("Gesang", "Add to library");
        waitFor("in the library", () -> inLibrary("Artist", "1"));
        onResult("Gesang", "Post to Timeline");
        // "Post to Timeline" opens the share screen titled with the artist's name.
        assertEquals("Gesang", text(opened(main, ShareFragment.class).getView(), R.id.txt_title_share));
    }

    @Test
    public void album() {
        onResult("Bengawan", "Add to library");
        waitFor("in the library", () -> inLibrary("Album", "1"));
        onResult("Bengawan", "Go to artist");
        opened(main, ArtistFragment.class);
    }

    @Test
    public void account() {
        onResult("Sari Lestari", "Follow");
        // Account 1 is andi and account 2 is Sari; the follow and the unfollow are checked in the
        // store in turn.
        waitFor("following", () -> stored("follows", "followerId", "1", "followingId", "2").size() == 1);
        onResult("Sari Lestari", "Unfollow");
        waitFor("not following", () -> stored("follows", "followerId", "1", "followingId", "2").isEmpty());
        onResult("Sari Lestari", "Go to profile");
        assertEquals("2", profileOpened());
    }

    @Test
    public void upload() {
        onResult("Rekaman Gamelan Kampung", "Add to Next");
        waitPlaying("101");
        onResult("Rekaman Gamelan Kampung", "Go to account");
        assertEquals("2", profileOpened());
    }

    @Test
    public void playlist() {
        onResult("Keroncong Sore", "Shuffle play");
        // Passes only once three contents are queued and the current id differs from "NAN".
        waitFor("its three contents in the player", () -> main.getPlayerMedias().size() == 3 && !main.getCurrentPlaying().equals("NAN"));
    }

    @Test
    public void radioContent() {
        onResult("Jogja Pagi: Kabar Malioboro", "Add to library");
        waitFor("in the library", () -> inLibrary("RadioContent", "201"));
        onResult("Jogja Pagi: Kabar Malioboro", "Go to radio");
        opened(main, RadioProfileFragment.class);
    }
}
