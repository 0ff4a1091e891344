/*
 * Checks that audio taken offline from a long-press dialog is stored in Realm byte for byte and
 * listed by the library once the network is off. It also checks that such audio plays through the
 * player's own local HTTP server on port 8080, and that removing it empties the list. Each test
 * drives MainActivity through the library list or the profile's playlists. Steps go through the
 * dialog helper, then `networkOff`, which both drops connectivity and stops the test server.
 * Polling `kept` and the notification check tells each test when the background queue has
 * finished. The private helpers below lay views out, find them by their exact visible text, and
 * make raw HTTP requests.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.NanoServe;
import com.beldetia.radio.mobile.app.teladanjogja.Player.PlaybackService;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.AlbumData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ImageFile;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicAlbum;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicFile;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicPlaylist;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.OfflineData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.PlaylistData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.RadioContentData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.UploadedData;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.FavoritesMusicAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.HomeFragmentTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.playlist.PlaylistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * "Take Offline" from the action dialogs keeps the audio in the store; without a network the
 * library lists what was kept and plays it from the app's local server; "Remove Offline" forgets it.
 */
public class OfflineTest extends AppTest {

    /** The local server the app starts with its player (Player/NanoServe). */
    private static final String LOCAL = "http://127.0.0.1:8080/";

    /**
     * Runs before every test, so each one starts with none of the ten model classes holding rows;
     * all deletions run inside one transaction and are committed together.
     */
    @Before
    public void nothingKeptYet() {
        // a fresh install: the store lives as long as the process, so empty it
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            for (Class<? extends RealmObject> kept : Arrays.asList(MusicFile.class, ImageFile.class, OfflineData.class,
                    MusicData.class, UploadedData.class, RadioContentData.class, AlbumData.class, MusicAlbum.class,
                    PlaylistData.class, MusicPlaylist.class)) {
                r.where(kept).findAll().deleteAllFromRealm();
            }
        });
        // Releases only the instance opened in this method.
        realm.close();
    }

    @Test
    public void songTakenOfflineIsListedWithoutNetworkAndPlaysFromTheLocalServer() throws Exception {
        MainActivity main = main();
        RecyclerView songs = library(main, "Songs");
        // The seeded library holds exactly one song, so a count of 1 means the list has loaded.
        waitFor("the library's songs", () -> songs.getAdapter().getItemCount() == 1);
        Music song = ((FavoritesMusicAdapter) songs.getAdapter()).get(0);
        action(main, row(songs, "Yogyakarta"), "Take Offline");
        // A row alone is not enough: the notification must also be gone so that the queue has
        // finished before the bytes are compared.
        waitFor("the song kept", () -> kept("3") != null && !taking());
        // The same file is fetched from the test server, so the kept data must equal it exactly.
        byte[] audio = get(server.baseUrl() + "files/audio/music3.mp3", null);
        assertArrayEquals(audio, kept("3").getData());
        assertTrue(song.onOffline());

        PlaybackService player = player(main);
        // what answers on the fixed port below is this player's own local server, not another's
        NanoServe local = localServer(player);
        // Port 8080 is fixed in LOCAL, so this proves that requests to LOCAL reach the player's
        // server and not an unrelated process.
        assertTrue("the player's own local server listens on 8080", local.isAlive() && local.getListeningPort() == 8080);

        // From here on the API server is stopped, so the list and the playback below can only come
        // from the store and the local server.
        networkOff();
        // Reopening the list makes it reload while offline; the test keeps using the `songs` view
        // it already holds.
        library(main, "Songs");
        waitFor("the kept song listed", () -> songs.getAdapter().getItemCount() == 1);
        row(songs, "Yogyakarta").performClick();
        waitFor("the song playing with the API out of reach", player::isPlaying);
        assertEquals("Yogyakarta", player.getTitle());

        // the local server answers the player's range requests from the kept bytes, and nothing else
        assertArrayEquals(Arrays.copyOfRange(audio, 1000, audio.length), get(LOCAL + "stream/3", "bytes=1000-"));
        // Song 4 was never taken offline, so its stream is unknown to the local server; a plain
        // file path is refused with 403 rather than served.
        assertEquals(404, status(LOCAL + "stream/4"));
        assertEquals(403, status(LOCAL + "files/audio/music3.mp3"));
    }

    @Test
    public void removeOfflineForgetsTheSong() throws Exception {
        MainActivity main = main();
        RecyclerView songs = library(main, "Songs");
        waitFor("the library's songs", () -> songs.getAdapter().getItemCount() == 1);
        Music song = ((FavoritesMusicAdapter) songs.getAdapter()).get(0);
        action(main, row(songs, "Yogyakarta"), "Take Offline");
        waitFor("the song kept", () -> kept("3") != null && !taking());

        action(main, row(songs, "Yogyakarta"), "Remove Offline");
        // The same Music object reports the change, so the test waits on it instead of on the
        // store.
        waitFor("the song no longer offline", () -> !song.onOffline());
        assertNull(kept("3"));
        networkOff();
        library(main, "Songs");
        // Climbs from the list to the first ancestor that holds the empty-state view, so the
        // message is looked for on the same page.
        View page = songs;
        while (page.findViewById(R.id.view_no_content) == null) {
            page = (View) page.getParent();
        }
        assertEquals(0, songs.getAdapter().getItemCount());
        // `find` returns only VISIBLE views, so a hidden empty-state text would make this null and
        // fail.
        assertTrue(find(page, "No content yet").isShown());
    }

    @Test
    public void playlistsTakenOfflineOpenWithoutNetworkWithOnlyTheirOwnContents() throws Exception {
        MainActivity main = main();
        // Tapping the header opens the user's profile; its second tab (index 1) lists the
        // playlists.
        main.findViewById(R.id.layout_header).performClick();
        waitFor("the profile", () -> main.getFragment() instanceof UserProfileFragment);
        View profile = main.getFragment().getView();
        ((TabLayout) profile.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor("the playlists", () -> find(profile, "Tangga Lagu Jogja") != null);
        // "Keroncong Sore": songs 1 and 2 and radio content 201; "Tangga Lagu Jogja": songs 3, 4 and 5
        action(main, row(profile, "Keroncong Sore"), "Take Offline");
        action(main, row(profile, "Tangga Lagu Jogja"), "Take Offline");
        // Songs 2 and 5 come from different playlists, so both being present, plus no
        // notification, means both queues have run.
        waitFor("both playlists kept", () -> kept("2") != null && kept("5") != null && !taking());
        // Checks songs 1 to 5 against music1.mp3 to music5.mp3 on the test server, one file per
        // id.
        for (int i = 1; i <= 5; i++) {
            assertArrayEquals(get(server.baseUrl() + "files/audio/music" + i + ".mp3", null), kept("" + i).getData());
        }
        // Radio content 201 is stored under its own id but is served from the rc1.mp3 file.
        assertArrayEquals(get(server.baseUrl() + "files/audio/rc1.mp3", null), kept("201").getData());
        // taken again: the queue meets items it already keeps and passes over them
        action(main, row(profile, "Tangga Lagu Jogja"), "Take Offline");
        // Waiting first for the notification to appear, then for it to go, makes sure the second
        // run really started and did not just look finished.
        waitFor("the queue started", this::taking);
        waitFor("the queue passed over the kept songs", () -> !taking());

        networkOff();
        main.onBackPressed();
        waitFor("home", () -> main.getFragment() instanceof HomeFragmentTest);
        RecyclerView playlists = library(main, "Playlists");
        // Both playlists stay listed with the network off, because each was taken offline.
        waitFor("the kept playlists listed", () -> playlists.getAdapter().getItemCount() == 2);
        row(playlists, "Tangga Lagu Jogja").performClick();
        waitFor("the playlist", () -> main.getFragment() instanceof PlaylistFragment);
        RecyclerView contents = main.getFragment().getView().findViewById(R.id.rv_song);
        waitFor("its contents", () -> contents.getAdapter() != null && contents.getAdapter().getItemCount() > 0);
        // Exactly three rows: only Tangga Lagu Jogja's own songs 3, 4 and 5, none of Keroncong
        // Sore's.
        assertEquals(3, contents.getAdapter().getItemCount());
        for (String title : new String[]{"Yogyakarta", "Tak Bisa ke Lain Hati", "Caping Gunung"}) {
            assertTrue(title, row(contents, title) != null);
        }
    }

    // ---------------------------------------------------------------- steps

    /** Opens the home's last tab (the library) and picks one of its lists from its title menu. */
    private static RecyclerView library(MainActivity main, String list) {
        // The library is the pager's last page: with 4 pages, tab index 3 is clicked.
        ViewPager pager = main.getFragment().getView().findViewById(R.id.view_pager);
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(pager.getAdapter().getCount() - 1).performClick();
        waitFor("the library", () -> main.findViewById(R.id.tv_library_title) != null && main.findViewById(R.id.tv_library_title).isShown());
        // The library title opens a menu of lists (rv_spinner); it is laid out so its rows exist
        // before the list name is searched for.
        main.findViewById(R.id.tv_library_title).performClick();
        RecyclerView menu = main.findViewById(R.id.rv_spinner);
        layout(menu);
        find(menu, list).performClick();
        // The same rv_library view shows whichever list was picked.
        return main.findViewById(R.id.rv_library);
    }

    /** Long-presses the row and taps the action in the dialog that opens. */
    private static void action(MainActivity main, View row, String action) {
        row.performLongClick();
        // `dialog` returns null until the fragment tagged "dialog" has its window, and `find` then
        // returns null, so this keeps polling.
        waitFor("'" + action + "' in the dialog", () -> find(dialog(main), action) != null);
        View button = find(dialog(main), action);
        // The action's text view may not take the tap itself, so the loop climbs to the first
        // ancestor with a click listener.
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
        // Waiting for the fragment to leave means the next step does not see the old dialog.
        waitFor("the dialog closed", () -> main.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    private void networkOff() {
        // Clearing the active network makes the app see no connection; stopping the server makes
        // any request that still goes out fail.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.stop();
    }

    /** True while the "Taking (i/n)" notification is shown. */
    private boolean taking() {
        // Counts every notification, not only the queue's, so any other notification shown during
        // a test would also read as taking.
        return !shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty();
    }

    private static MusicFile kept(String id) {
        // Returns the first stored MusicFile with that id, or null when nothing is kept under it.
        return Realm.getDefaultInstance().where(MusicFile.class).equalTo("id", id).findFirst();
    }

    private static PlaybackService player(MainActivity main) throws Exception {
        // Reads BaseActivity's mService field past its access checks; if the field is renamed,
        // getDeclaredField throws and the test fails.
        java.lang.reflect.Field service = BaseActivity.class.getDeclaredField("mService");
        service.setAccessible(true);
        return (PlaybackService) service.get(main);
    }

    private static NanoServe localServer(PlaybackService player) throws Exception {
        // Reads the mNanoServe field of the running PlaybackService the same way, giving the
        // server object that the port assertion checks.
        java.lang.reflect.Field server = PlaybackService.class.getDeclaredField("mNanoServe");
        server.setAccessible(true);
        return (NanoServe) server.get(player);
    }

    // ---------------------------------------------------------------- views and HTTP

    private static View dialog(MainActivity main) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        // No fragment, or no dialog created yet, gives null so callers keep waiting.
        if (dialog == null || dialog.getDialog() == null) {
            return null;
        }
        View view = dialog.getDialog().getWindow().getDecorView();
        // The dialog's rv_content is laid out so its action rows are bound and can be found by
        // text.
        layout(view.findViewById(R.id.rv_content));
        return view;
    }

    /** The list row (the RecyclerView's child) that shows the text. */
    private static View row(View list, String text) {
        // Only a RecyclerView is laid out here; for another root, such as the profile page, the
        // caller's screen is taken as it stands.
        if (list instanceof RecyclerView) {
            layout(list);
        }
        View view = find(list, text);
        // Climbs from the matched text to the view whose parent is a RecyclerView, which is the
        // row; null when the text is not found.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // `contentEquals` compares the whole text, so "Yogyakarta" does not match "Yogyakarta
        // Baru".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first search in child order: the first match in that order is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(View view) {
        // A fixed 1080 by 1920 exact measure and layout gives views their sizes, so a RecyclerView
        // creates and binds its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static byte[] get(String url, String range) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With a range such as "bytes=1000-", the server must answer 206 with the bytes from
        // offset 1000 to the end; for a 5000-byte file that is 4000 bytes.
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        // Without a range a full 200 answer is required; any other code fails the test before the
        // body is read.
        assertEquals(range != null ? 206 : 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static int status(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Only the code is read; an error status such as 404 or 403 is returned here instead of
        // failing the test.
        int code = connection.getResponseCode();
        connection.disconnect();
        return code;
    }
}
