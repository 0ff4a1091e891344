/*
 * Drives playlist flows on the tall screen set by PlaylistAppTest, and checks both what the screen
 * shows and what the test server's store holds. Helpers read row texts, read the stored playlists
 * and playlistContents, open a playlist from the own profile, and move between the playlist form
 * and the add-songs screen. Tests create, reorder, edit, play, favourite, share and delete
 * playlists, starting from seeded data such as playlist 301 with three songs and playlist 302.
 * Every tap that reaches the server is followed by a waitFor, because screens and store change
 * only after the answer.
 */
package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class PlaylistJobsTest extends PlaylistAppTest {

    /**
     * Collects the text of view textId from every adapter row, in order. row() lays the list out
     * before each lookup, and findViewHolderForAdapterPosition only finds rows that were laid out,
     * so this relies on all rows fitting on the tall screen.
     */
    private static List<String> names(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** A playlist's stored contents in order, as content type and id. */
    private List<String> stored(String playlistId) {
        // Sorts by the stored order field, so the result follows playlist order rather than store
        // order. Each entry joins type and id: contentType RadioContent with contentId 201 gives
        // "RadioContent201".
        return server.store().find("playlistContents", c -> playlistId.equals(c.get("playlistId").getAsString())).stream()
                .sorted(Comparator.comparing((JsonObject c) -> c.get("order").getAsInt()))
                .map(c -> c.get("contentType").getAsString() + c.get("contentId").getAsString()).collect(Collectors.toList());
    }

    /**
     * Returns every stored playlist with exactly this name; the tests use its size to tell whether
     * a create or a delete has reached the store.
     */
    private List<JsonObject> playlistsNamed(String name) {
        return server.store().find("playlists", p -> name.equals(p.get("name").getAsString()));
    }

    /** Own profile, Playlists tab (newest first), then the row's playlist page with its songs loaded. */
    private RecyclerView openOwnPlaylist(MainActivity main, int row, int songs) {
        openOwnProfile(main);
        // Tab 1 is Playlists; the wait below needs more than row items so that position row is
        // bound before it is clicked.
        RecyclerView playlists = profileTab(main, 1);
        waitFor("andi's playlists", () -> playlists.getAdapter().getItemCount() > row);
        row(playlists, row).performClick();
        waitFor("the playlist page", () -> main.getFragment() instanceof PlaylistFragment && shows(main, R.id.btn_play_cover));
        RecyclerView list = main.findViewById(R.id.rv_song);
        // Waits for exactly songs items, so that callers' row positions refer to the fully loaded
        // list.
        waitFor("its songs", () -> list.getAdapter().getItemCount() == songs);
        return list;
    }

    private void addBySearch(MainActivity main, String query) {
        RecyclerView rv = main.findViewById(R.id.rv_content);
        ((EditText) main.findViewById(R.id.edit_search)).setText(query);
        main.findViewById(R.id.btn_search).performClick();
        // The adapter is swapped for NewPlaylistSearchAdapter once results arrive; tapping the
        // first result's content area adds it to the playlist being built.
        waitFor("results for " + query, () -> rv.getAdapter() instanceof NewPlaylistSearchAdapter && rv.getAdapter().getItemCount() > 0);
        row(rv, 0).findViewById(R.id.layout_content).performClick();
    }

    private void addSongs(MainActivity main) {
        main.findViewById(R.id.btn_add_song).performClick();
        waitFor("the add-songs screen", () -> main.getFragment() instanceof NewPlaylistAddMoreContentFragment && shows(main, R.id.edit_search));
    }

    private RecyclerView backOnForm(MainActivity main) {
        // Done on the add-songs screen returns to the form, whose list is laid out again so that
        // the newly added rows are bound before they are read.
        shadowOf(main).clickMenuItem(R.id.action_done);
        waitFor("the playlist form", () -> main.getFragment() instanceof NewPlaylistFragment && shows(main, R.id.btn_add_song));
        return laidOut(main.findViewById(R.id.rv_content));
    }

    @Test
    public void createPlaylistOfARadioContentAndAnUploadReorderRemovePlayAndDeleteIt() throws Exception {
        MainActivity main = main();
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(4).performClick();
        waitFor("the library", () -> shows(main, R.id.btn_create_new));
        main.findViewById(R.id.btn_create_new).performClick();
        waitFor("the playlist form", () -> main.getFragment() instanceof NewPlaylistFragment && shows(main, R.id.btn_add_song));
        ((EditText) main.findViewById(R.id.et_name)).setText("Jalan Pulang");
        shadowOf(main).clickMenuItem(R.id.action_done); // no songs yet: Done starts no upload
        assertNull(main.getFragmentManager().findFragmentByTag("Image"));

        addSongs(main);
        RecyclerView favourites = main.findViewById(R.id.rv_content);
        // The add-songs screen first lists the user's favourite songs, of which there is one.
        waitFor("andi's favourite songs", () -> favourites.getAdapter().getItemCount() == 1);
        row(favourites, 0).performClick(); // Yogyakarta
        addBySearch(main, "kabar malioboro");
        RecyclerView content = backOnForm(main);
        // The form keeps the order of choice: the favourite first, then the search result.
        assertEquals(List.of("Yogyakarta", "Jogja Pagi: Kabar Malioboro"), names(content, R.id.tv_name));

        // Dragging row 1 onto row 0 swaps the two, as the next assertion shows.
        drag(content, 1, 0);
        assertEquals(List.of("Jogja Pagi: Kabar Malioboro", "Yogyakarta"), names(content, R.id.tv_name));
        addSongs(main); // the dragged order outlives leaving the form
        addBySearch(main, "gamelan kampung");
        content = backOnForm(main);
        assertEquals(List.of("Jogja Pagi: Kabar Malioboro", "Yogyakarta", "Rekaman Gamelan Kampung"), names(content, R.id.tv_name));
        // Row 1 is Yogyakarta after the third add, so removing it leaves the radio content and the
        // upload.
        row(content, 1).findViewById(R.id.btn_remove).performClick();
        assertEquals(List.of("Jogja Pagi: Kabar Malioboro", "Rekaman Gamelan Kampung"), names(content, R.id.tv_name));

        shadowOf(main).clickMenuItem(R.id.action_done);
        // Waits both for the store and for the form to close, so the following steps start from
        // the screen that Done leads to.
        waitFor("the playlist stored", () -> playlistsNamed("Jalan Pulang").size() == 1 && !(main.getFragment() instanceof NewPlaylistFragment));
        String id = playlistsNamed("Jalan Pulang").get(0).get("id").getAsString();
        waitFor("its songs stored", () -> stored(id).size() == 2);
        // The stored order follows the form: radio content 201 first, then upload 101; the removed
        // song is not stored.
        assertEquals(List.of("RadioContent201", "Upload101"), stored(id));

        // Row 0 because the Playlists tab lists the newest first, so the new playlist is on top.
        RecyclerView songs = openOwnPlaylist(main, 0, 2);
        assertEquals(List.of("Jogja Pagi: Kabar Malioboro", "Rekaman Gamelan Kampung"), names(songs, R.id.tv_title));
        assertTrue(screen(main), screen(main).contains("Jalan Pulang"));
        main.findViewById(R.id.btn_play_cover).performClick();
        // Playing from the cover queues both items and starts the first one, id 201.
        waitFor("the playlist playing", () -> main.getPlayerMedias().size() == 2 && "201".equals(main.getCurrentPlaying()));

        main.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting shows a countdown snackbar; its immediate action deletes without waiting for
        // the countdown.
        waitFor("the delete countdown", () -> shows(main, R.id.snackbar_action_now));
        main.findViewById(R.id.snackbar_action_now).performClick();
        waitFor("the playlist deleted", () -> playlistsNamed("Jalan Pulang").isEmpty());
        waitFor("back on the profile", () -> main.getFragment() instanceof UserProfileFragment);
    }

    @Test
    public void ownerEditsPlaylistFromItsPage() throws Exception {
        MainActivity main = main();
        // Row 1 is the seeded playlist 301 with three songs.
        RecyclerView songs = openOwnPlaylist(main, 1, 3);
        assertEquals(List.of("Bengawan Solo", "Jembatan Merah", "Jogja Pagi: Kabar Malioboro"), names(songs, R.id.tv_title));

        main.findViewById(R.id.btn_edit).performClick();
        waitFor("the playlist form", () -> main.getFragment() instanceof NewPlaylistFragment && shows(main, R.id.btn_add_song));
        RecyclerView content = laidOut(main.findViewById(R.id.rv_content));
        // Moving row 2 to the top gives Jogja Pagi, Bengawan Solo, Jembatan Merah, so the remove
        // on row 1 below drops Bengawan Solo.
        drag(content, 2, 0);
        row(content, 1).findViewById(R.id.btn_remove).performClick(); // Bengawan Solo
        assertEquals(List.of("Jogja Pagi: Kabar Malioboro", "Jembatan Merah"), names(content, R.id.tv_name));
        ((EditText) main.findViewById(R.id.et_name)).setText("Keroncong Malam");
        main.findViewById(R.id.radio_private).performClick();
        shadowOf(main).clickMenuItem(R.id.action_done);

        waitFor("the page again", () -> main.getFragment() instanceof PlaylistFragment && shows(main, R.id.tv_title));
        // Waits for both the stored contents and the page title, since the store and the page
        // update separately after Done.
        waitFor("the edit stored and shown", () -> stored("301").equals(List.of("RadioContent201", "Music2"))
                && "Keroncong Malam".equals(((TextView) main.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("Keroncong Malam", playlistsNamed("Keroncong Malam").get(0).get("name").getAsString());
        RecyclerView reloaded = main.findViewById(R.id.rv_song);
        // The page reloads its songs after the edit; this waits until the list holds the two
        // remaining songs in the new order.
        waitFor("the new order", () -> reloaded.getAdapter().getItemCount() == 2
                && names(reloaded, R.id.tv_title).equals(List.of("Jogja Pagi: Kabar Malioboro", "Jembatan Merah")));

        // edited again, with only its caption changed, it stays private
        main.findViewById(R.id.btn_edit).performClick();
        waitFor("the playlist form", () -> main.getFragment() instanceof NewPlaylistFragment && shows(main, R.id.btn_add_song));
        ((EditText) main.findViewById(R.id.et_caption)).setText("Lagu malam");
        shadowOf(main).clickMenuItem(R.id.action_done);
        waitFor("the caption stored", () -> "Lagu malam".equals(playlistsNamed("Keroncong Malam").get(0).get("caption").getAsString()));
        // Saving a caption-only edit must not reset the private flag set in the first edit.
        assertTrue(playlistsNamed("Keroncong Malam").get(0).get("isPrivate").getAsBoolean());
    }

    @Test
    public void playlistPagePlaysAllOrFromARowFavouritesAndShares() throws Exception {
        MainActivity main = main();
        RecyclerView songs = openOwnPlaylist(main, 1, 3);

        main.findViewById(R.id.btn_play_cover).performClick();
        // Playing all queues the three songs and starts with the first, id 1.
        waitFor("the playlist playing", () -> main.getPlayerMedias().size() == 3 && "1".equals(main.getCurrentPlaying()));
        row(songs, 1).performClick();
        // Tapping a row plays from that row, so row 1 starts song id 2.
        waitFor("Jembatan Merah playing", () -> "2".equals(main.getCurrentPlaying()));

        main.findViewById(R.id.btn_add).performClick();
        // Adding puts a Playlist 301 record in the favourites store and swaps the button to
        // remove; removing reverses both.
        waitFor("the playlist in the library", () -> shows(main, R.id.btn_remove) && !favourites().isEmpty());
        main.findViewById(R.id.btn_remove).performClick();
        waitFor("the playlist out of the library", () -> shows(main, R.id.btn_add) && favourites().isEmpty());

        main.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text holds the title line with the owner's name and the sharing link for
        // playlist 301.
        assertTrue(text, text.contains("Keroncong Sore by Andi Wibowo\n") && text.contains("/sharing/Playlist/301?app_source=1"));
    }

    private List<JsonObject> favourites() {
        // Stored favourite records that point at playlist 301.
        return server.store().find("favorites", f -> "Playlist".equals(f.get("contentType").getAsString()) && "301".equals(f.get("contentId").getAsString()));
    }

    @Test
    public void addOneSongToAnotherPlaylist() throws Exception {
        MainActivity main = main();
        RecyclerView songs = openOwnPlaylist(main, 1, 3);
        row(songs, 0).findViewById(R.id.img_more).performClick(); // Bengawan Solo
        choose(main, "Add to playlist");
        choose(main, "Tangga Lagu Jogja");
        // The song is appended after playlist 302's three entries, so Music1 comes last; the
        // screen must also show the confirmation text.
        waitFor("the song added", () -> stored("302").equals(List.of("Music3", "Music4", "Music5", "Music1"))
                && screen(main).contains("Bengawan Solo added to Tangga Lagu Jogja"));
    }

    @Test
    public void shufflePlayAPlaylistFromItsDialog() throws Exception {
        MainActivity main = main();
        openOwnProfile(main);
        RecyclerView playlists = profileTab(main, 1);
        waitFor("andi's playlists", () -> playlists.getAdapter().getItemCount() == 2);
        // A long press on the row opens the playlist's action dialog, from which choose() picks
        // Shuffle play.
        row(playlists, 1).performLongClick(); // Keroncong Sore
        choose(main, "Shuffle play");
        waitFor("the playlist playing", () -> main.getPlayerMedias().size() == 3);
        assertEquals(List.of("Bengawan Solo", "Jembatan Merah", "Jogja Pagi: Kabar Malioboro"),
                main.getPlayerMedias().stream().map(m -> m.getTitle()).collect(Collectors.toList()));
    }
}
