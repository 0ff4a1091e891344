/*
 * Covers the share screen reached from a feed item: its target list, attaching and removing a
 * gallery picture, posting to the app's own feed, then handing the image and text to an installed
 * external app. The share field holds the fragment opened in the test; targets() and tap() read
 * and click its rows by their displayed names. Started activities are drained from the shadow's
 * queue before the later checks, so only intents from the next action are examined.
 */
package com.beldetia.radio.mobile.app.teladanjogja.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.feed.SocialAppTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareTest extends SocialAppTest {

    /**
     * Set in the test before targets() or tap() is called, since both read its view.
     */
    private ShareFragment share;

    private List<String> targets() {
        RecyclerView apps = (RecyclerView) view(share, R.id.rv_apps);
        List<String> names = new ArrayList<>();
        // Names are collected in adapter order, so tap() can turn a name into a row index.
        for (int i = 0; i < apps.getAdapter().getItemCount(); i++) names.add(text(row(apps, i), R.id.txt_name));
        return names;
    }

    private void tap(String target) {
        // The name must be listed, because indexOf returns -1 otherwise.
        row((RecyclerView) view(share, R.id.rv_apps), targets().indexOf(target)).performClick();
    }

    @Test
    public void postToTimelineWithAGalleryPictureThenShareItToInstagram() throws Exception {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // The package is installed before the screen opens so the target list can include it.
        shadowOf(context.getPackageManager()).installPackage(instagram);
        MainActivity main = main();
        // Long-pressing the cover of feed row 1 opens the action chooser for that item.
        row(socialFeed(main), 1).findViewById(R.id.img_cover_art).performLongClick();
        chooseAction(main, "Post to Timeline");
        share = opened(main, ShareFragment.class);
        assertEquals("Yogyakarta", text(share.getView(), R.id.txt_title_share));
        // Before anything is posted the list holds the feed, the installed app and a generic
        // "More".
        assertEquals("[Feed, Instagram, More]", targets().toString());

        // a gallery pick can be removed again, without the chooser coming back
        pickPicture(main, view(share, R.id.img_cover));
        // Drains every activity started for a result so far, including the picker opened by
        // pickPicture.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // what was started before
        }
        view(share, R.id.img_remove).performClick();
        // After the picture is removed nothing new has been started, so the picker did not reopen.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        pickPicture(main, view(share, R.id.img_cover));
        ((EditText) view(share, R.id.et_caption)).setText("Dengar yuk");
        tap("Feed");
        // One stored feed with this caption and feedContentId 3 confirms that the post is linked
        // to the shared item.
        waitFor("the post", () -> stored("feeds", "caption", "Dengar yuk", "feedContentId", "3").size() == 1);
        String id = stored("feeds", "caption", "Dengar yuk").get(0).get("id").getAsString();
        // An image path starting with files/ shows that the picked picture was uploaded with the
        // post.
        assertTrue(stored("feeds", "id", id).get(0).get("image").getAsString().startsWith("files/"));
        waitFor("Done", () -> text(share.getView(), R.id.btn_share_done).equals("Done"));
        // Once the post exists, the feed target is dropped from the list and the button reads
        // Done.
        assertEquals("[Instagram, More]", targets().toString());

        while (shadowOf(main).getNextStartedActivity() != null) {
            // the choosers started before
        }
        tap("Instagram");
        // The intent must target the installed package, carry the image as a file stream, and
        // carry the caption followed by a share link containing the new post's id.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals("image/*", sent.getType());
        assertTrue(new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Dengar yuk\nhttps://share.example/sharing/feed/" + id + "?app_source="));
        // Sharing to the external app must not post again.
        assertEquals("posted once", 1, stored("feeds", "caption", "Dengar yuk").size());
    }
}
