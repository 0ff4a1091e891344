package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import static com.beldetia.radio.mobile.app.teladanjogja.playlist.Screens.drag;
import static com.beldetia.radio.mobile.app.teladanjogja.playlist.Screens.laidOut;
import static com.beldetia.radio.mobile.app.teladanjogja.playlist.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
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

public class PlaylistJobsTest extends AppTest {

    private List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((android.widget.TextView) row(rv, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** The stored contents of a playlist, in order, as content ids. */
    private List<String> storedContents(String playlistId) {
        return server.store().find("playlistContents", c -> playlistId.equals(c.get("playlistId").getAsString())).stream()
                .sorted(Comparator.comparing((JsonObject c) -> c.get("order").getAsInt()))
                .map(c -> c.get("contentType").getAsString() + c.get("contentId").getAsString()).collect(Collectors.toList());
    }

    /** In the add-songs screen: searches and taps the first result. */
    private void addBySearch(MainActivity main, String query) {
        RecyclerView rv = main.findViewById(R.id.rv_content);
        ((EditText) main.findViewById(R.id.edit_search)).setText(query);
        main.findViewById(R.id.btn_search).performClick();
        waitFor("results for " + query, () -> rv.getAdapter() instanceof NewPlaylistSearchAdapter && rv.getAdapter().getItemCount() > 0);
        row(rv, 0).findViewById(R.id.layout_content).performClick();
    }

    private void addSongs(MainActivity main) {
        main.findViewById(R.id.btn_add_song).performClick();
        waitFor("the add-songs screen", () -> main.getFragment() instanceof NewPlaylistAddMoreContentFragment && shows(main, R.id.edit_search));
    }

    private RecyclerView backOnNewPlaylist(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_done);
        waitFor("the new playlist form", () -> main.getFragment() instanceof NewPlaylistFragment && shows(main, R.id.btn_add_song));
        return laidOut(main.findViewById(R.id.rv_content));
    }

    @Test
    public void createPlaylistWithTwoSongsReorderRemoveSeeItAndDeleteIt() throws Exception {
        MainActivity main = main();
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(4).performClick();
        waitFor("the library", () -> shows(main, R.id.btn_create_new));
        main.findViewById(R.id.btn_create_new).performClick();
        waitFor("the new playlist form", () -> main.getFragment() instanceof NewPlaylistFragment && shows(main, R.id.btn_add_song));
        ((EditText) main.findViewById(R.id.et_name)).setText("Jalan Pulang");

        addSongs(main);
        RecyclerView favourites = main.findViewById(R.id.rv_content);
        waitFor("andi's favourite songs", () -> favourites.getAdapter().getItemCount() == 1);
        row(favourites, 0).performClick(); // Yogyakarta
        addBySearch(main, "jembatan");
        RecyclerView content = backOnNewPlaylist(main);
        assertEquals(List.of("Yogyakarta", "Jembatan Merah"), names(content));

        drag(content, 1, 0);
        assertEquals(List.of("Jembatan Merah", "Yogyakarta"), names(content));
        addSongs(main); // the drag order outlives leaving the form
        addBySearch(main, "bengawan solo");
        content = backOnNewPlaylist(main);
        assertEquals(List.of("Jembatan Merah", "Yogyakarta", "Bengawan Solo"), names(content));
        row(content, 1).findViewById(R.id.btn_remove).performClick();
        assertEquals(List.of("Jembatan Merah", "Bengawan Solo"), names(laidOut(content)));

        shadowOf(main).clickMenuItem(R.id.action_done);
        waitFor("the playlist stored", () -> !server.store().find("playlists", p -> "Jalan Pulang".equals(p.get("name").getAsString())).isEmpty()
                && !(main.getFragment() instanceof NewPlaylistFragment));
        String id = server.store().find("playlists", p -> "Jalan Pulang".equals(p.get("name").getAsString())).get(0).get("id").getAsString();
        waitFor("its songs stored", () -> storedContents(id).size() == 2);
        assertEquals(List.of("Music2", "Music1"), storedContents(id));

        // its page, from the owner's profile
        Screens.openOwnProfile(main);
        waitFor("the profile", () -> main.getFragment() instanceof UserProfileFragment);
        RecyclerView playlists = Screens.profileTab(main, 1);
        waitFor("andi's playlists", () -> playlists.getAdapter().getItemCount() == 3);
        row(playlists, 0).performClick();
        waitFor("the playlist page", () -> main.getFragment() instanceof PlaylistFragment && shows(main, R.id.btn_delete));
        RecyclerView songs = main.findViewById(R.id.rv_song);
        waitFor("its songs", () -> songs.getAdapter().getItemCount() == 2);
        assertTrue(screen(main), screen(main).matches("(?s).*Jalan Pulang.*Jembatan Merah.*Bengawan Solo.*"));

        main.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the delete countdown", () -> shows(main, R.id.snackbar_action_now));
        main.findViewById(R.id.snackbar_action_now).performClick();
        waitFor("the playlist deleted", () -> server.store().find("playlists", p -> id.equals(p.get("id").getAsString())).isEmpty());
        waitFor("back on the profile", () -> main.getFragment() instanceof UserProfileFragment);
        assertEquals(2, playlists.getAdapter().getItemCount());
    }
}
