package com.beldetia.radio.mobile.app.teladanjogja.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

public class UploadTest extends SocialAppTest {

    private List<JsonObject> uploads(String name) {
        return server.store().find("uploads", u -> name.equals(u.get("name").getAsString()));
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void uploadAnAudioWithCoverArtThenPlayIt() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "suara-desa.mp3");
        byte[] audio = get(server.baseUrl() + "files/audio/music1.mp3");
        Files.write(song.toPath(), audio);
        File cover = new File(context.getCacheDir(), "sawah.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = main();
        socialFeed(main);
        view(socialTab(main), R.id.btn_create_post).performClick();
        chooseAction(main, "Upload content");
        UploadFragment upload = opened(main, UploadFragment.class);

        view(upload, R.id.btn_add_content).performClick();
        ListView files = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (files.getAdapter().getItem(i).equals("suara-desa.mp3")) files.performItemClick(null, i, i);
        }
        view(upload, R.id.btn_change_picture).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(cover)));
        view(upload, R.id.radio_public).performClick();
        ((EditText) view(upload, R.id.et_title)).setText("Suara Desa");
        ((EditText) view(upload, R.id.et_caption)).setText("Rekaman pagi");
        shadowOf(main).clickMenuItem(R.id.action_done);

        waitFor("the upload stored", () -> uploads("Suara Desa").size() == 1);
        JsonObject stored = uploads("Suara Desa").get(0);
        assertEquals("1", stored.get("accountId").getAsString());
        assertEquals("Rekaman pagi", stored.get("caption").getAsString());
        assertArrayEquals(audio, get(server.baseUrl() + stored.get("audio").getAsString()));
        assertTrue(get(server.baseUrl() + stored.get("coverArt").getAsString()).length > 0);
        waitFor("the upload screen closed", () -> !(main.getFragment() instanceof UploadFragment));

        // the newest upload leads Discover's listeners' works; tapped, it plays
        PlaybackService player = player();
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(3).performClick();
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        waitFor("the new upload in Discover", () -> pages.getPage(3) != null && pages.getPage(3).getView() != null
                && shown(pages.getPage(3).getView(), "Suara Desa") != null);
        View title = shown(pages.getPage(3).getView(), "Suara Desa");
        while (!title.hasOnClickListeners()) title = (View) title.getParent();
        title.performClick();
        waitFor("it plays", () -> player.isPlaying() && !player.isAdsPlay());
        assertEquals("Suara Desa", player.getCurrentMediaWrapper().getTitle());
    }

    /** The text view showing that text under root, once the page's lists are laid out. */
    private static View shown(View root, String text) {
        if (root instanceof RecyclerView && !(root.getParent() instanceof RecyclerView)) {
            row((RecyclerView) root, 0);
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private PlaybackService player() {
        PlaybackService[] bound = new PlaybackService[1];
        context.bindService(new Intent(context, PlaybackService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = PlaybackService.getService(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        waitFor("the player service", () -> bound[0] != null);
        return bound[0];
    }
}
