/*
 * Uploads an audio file with cover art from the social tab, then finds and plays it from Discover.
 * The audio bytes are first fetched from the test server and written to external storage so the
 * upload's file list can offer them. The same bytes are later compared with what the server
 * stored. Tapping done twice checks that only one upload record results. The last part refreshes
 * Discover's page, climbs from the upload's title to its clickable parent and waits for the
 * playback service to play it without an ad.
 */
package com.beldetia.radio.mobile.app.teladanjogja.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.beldetia.radio.mobile.app.teladanjogja.Player.PlaybackService;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.feed.SocialAppTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class UploadTest extends SocialAppTest {

    /**
     * Reads a server path fully into memory. Paths are relative to the server's base URL, as are
     * the stored audio and cover fields.
     */
    private byte[] get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void uploadAnAudioWithCoverArtThenPlayIt() throws Exception {
        byte[] audio = get("files/audio/music1.mp3");
        Files.write(new File(Environment.getExternalStorageDirectory(), "suara-desa.mp3").toPath(), audio);
        // Storage permissions are granted before the screen opens so the file list can read the
        // written file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main();
        socialFeed(main);
        view(socialTab(main), R.id.btn_create_post).performClick();
        chooseAction(main, "Upload content");
        UploadFragment upload = opened(main, UploadFragment.class);

        view(upload, R.id.btn_add_content).performClick();
        // The latest dialog is the file list opened by the add-content button. The entry whose
        // text matches the written file's name is clicked by its position.
        ListView files = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < files.getCount(); i++) {
            if (files.getItemAtPosition(i).equals("suara-desa.mp3")) files.performItemClick(null, i, i);
        }
        pickPicture(main, view(upload, R.id.btn_change_picture));
        view(upload, R.id.radio_public).performClick();
        ((EditText) view(upload, R.id.et_title)).setText("Suara Desa");
        ((EditText) view(upload, R.id.et_caption)).setText("Rekaman pagi");
        shadowOf(main).clickMenuItem(R.id.action_done);
        shadowOf(main).clickMenuItem(R.id.action_done); // a second tap while it uploads adds nothing

        // Waits for exactly one record with this title, caption and account id 1, even though done
        // was tapped twice.
        waitFor("the upload stored", () -> stored("uploads", "name", "Suara Desa", "caption", "Rekaman pagi", "accountId", "1").size() == 1);
        JsonObject stored = stored("uploads", "name", "Suara Desa").get(0);
        // The stored audio path must serve back the exact bytes that were written.
        assertArrayEquals(audio, get(stored.get("audio").getAsString()));
        get(stored.get("coverArt").getAsString());
        waitFor("the upload screen closed", () -> !(main.getFragment() instanceof UploadFragment));

        // the newest upload leads Discover's "Karya Pendengar"; tapped, it plays
        PlaybackService player = player();
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        ViewPager pages = main.findViewById(R.id.view_pager);
        pullToRefresh(((FragmentPagerItemAdapter) pages.getAdapter()).getPage(1).getView().findViewById(R.id.swipe_container));
        View[] tapped = new View[1];
        waitFor("the new upload in Discover", () -> {
            View title = shown(pages, "Suara Desa");
            while (title != null && !title.hasOnClickListeners()) title = (View) title.getParent();
            // Keeps the found view in the array so it can be clicked after the wait.
            return (tapped[0] = title) != null;
        });
        tapped[0].performClick();
        // isAdsPlay is checked as well, so the wait ends on the upload's own playback and not on
        // an ad.
        waitFor("it plays", () -> player.isPlaying() && !player.isAdsPlay());
        assertEquals("Suara Desa", player.getCurrentMediaWrapper().getTitle());
        // Playing the upload leaves a single record.
        assertEquals(1, stored("uploads", "name", "Suara Desa").size());
    }
}
