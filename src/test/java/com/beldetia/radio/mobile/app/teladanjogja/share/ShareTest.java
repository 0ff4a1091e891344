package com.beldetia.radio.mobile.app.teladanjogja.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.feed.SocialAppTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareTest extends SocialAppTest {

    private MainActivity main;
    private ShareFragment share;

    /** Instagram installed, then "Post to Timeline" on andi's post of "Yogyakarta". */
    private void openShare() throws Exception {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        instagram.applicationInfo = new ApplicationInfo();
        instagram.applicationInfo.packageName = instagram.packageName;
        shadowOf(context.getPackageManager()).installPackage(instagram);
        main = main();
        row(socialFeed(main), 1).findViewById(R.id.img_cover_art).performLongClick();
        chooseAction(main, "Post to Timeline");
        share = opened(main, ShareFragment.class);
        assertEquals("Yogyakarta", ((TextView) view(share, R.id.txt_title_share)).getText().toString());
    }

    /** The user picks a picture from the gallery in the cover chooser. */
    private void pickFromGallery() throws Exception {
        File picked = new File(context.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        view(share, R.id.img_cover).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
    }

    private List<String> targets() {
        RecyclerView apps = (RecyclerView) view(share, R.id.rv_apps);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < apps.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(apps, i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    private void tapTarget(String name) {
        RecyclerView apps = (RecyclerView) view(share, R.id.rv_apps);
        View target = row(apps, targets().indexOf(name));
        target.performClick();
    }

    private List<JsonObject> posts(String caption) {
        return server.store().find("feeds", f -> f.has("caption") && f.get("caption").getAsString().equals(caption));
    }

    @Test
    public void postToTimelineWithAGalleryPictureThenShareToInstagram() throws Exception {
        openShare();
        assertEquals("[Feed, Instagram, More]", targets().toString());
        pickFromGallery();
        ((EditText) view(share, R.id.et_caption)).setText("Dengar yuk");

        tapTarget("Feed");
        waitFor("the post", () -> posts("Dengar yuk").size() == 1);
        JsonObject post = posts("Dengar yuk").get(0);
        assertEquals("3", post.get("feedContentId").getAsString());
        assertTrue(post.get("image").getAsString().startsWith("files/"));
        waitFor("Done", () -> ((TextView) view(share, R.id.btn_share_done)).getText().toString().equals("Done"));
        assertEquals("[Instagram, More]", targets().toString());

        tapTarget("Instagram");
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals("image/*", sent.getType());
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(image.getPath()).isFile());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("Dengar yuk\nhttps://share.example/sharing/feed/" + post.get("id").getAsString() + "?app_source="));
        assertEquals("posted once", 1, posts("Dengar yuk").size());
    }

    @Test
    public void removingThePickedPictureLeavesNothingToShareToInstagram() throws Exception {
        openShare();
        pickFromGallery();
        view(share, R.id.img_remove).performClick();
        assertNull("no picker again", shadowOf(main).getNextStartedActivityForResult());

        tapTarget("Instagram");
        waitFor("the post", () -> posts(" ").size() == 1);
        assertFalse(posts(" ").get(0).has("image"));
        assertEquals("No image to share.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheItemsLinkToAnotherApp() throws Exception {
        main = main();
        row(socialFeed(main), 1).findViewById(R.id.img_cover_art).performLongClick();
        chooseAction(main, "Share");
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Yogyakarta by Kla Project\n"));
        assertTrue(text, text.contains("/sharing/Music/3?app_source="));
        assertTrue(server.store().find("feeds", f -> true).size() == 3);
    }
}
