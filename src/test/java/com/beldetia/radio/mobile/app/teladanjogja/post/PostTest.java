package com.beldetia.radio.mobile.app.teladanjogja.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.feed.SocialAppTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PostTest extends SocialAppTest {

    private List<JsonObject> feeds(String caption) {
        return server.store().find("feeds", f -> f.has("caption") && f.get("caption").getAsString().equals(caption));
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A picture picked in the gallery: a file Uri of a PNG. */
    private Uri picture() throws Exception {
        File file = new File(context.getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void postWithLibraryContentAndPictureAppearsInTheFeed() throws Exception {
        MainActivity main = main();
        RecyclerView feed = socialFeed(main);
        view(socialTab(main), R.id.btn_create_post).performClick();
        chooseAction(main, "Search from library");
        PostFragment post = opened(main, PostFragment.class);

        view(post, R.id.btn_add_content).performClick();
        SelectContentFragment select = opened(main, SelectContentFragment.class);
        view(select, R.id.tv_library_title).performClick();
        row((RecyclerView) view(select, R.id.rv_spinner), 1).findViewById(R.id.tv_title).performClick(); // Music
        RecyclerView favorites = (RecyclerView) view(select, R.id.rv_library);
        waitFor("andi's favourite music", () -> favorites.getAdapter().getItemCount() == 1);
        row(favorites, 0).performClick();

        opened(main, PostFragment.class);
        assertEquals("Yogyakarta", ((TextView) view(post, R.id.tv_title)).getText().toString());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view(post, R.id.btn_change_picture).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture()));
        ((EditText) view(post, R.id.et_caption)).setText("Dengar sore ini");
        shadowOf(main).clickMenuItem(R.id.action_done);

        waitFor("the post stored", () -> feeds("Dengar sore ini").size() == 1);
        JsonObject stored = feeds("Dengar sore ini").get(0);
        assertEquals("3", stored.get("feedContentId").getAsString());
        assertEquals("Music", stored.get("contentType").getAsString());
        assertTrue(stored.get("image").getAsString(), stored.get("image").getAsString().startsWith("files/"));
        waitFor("the post screen closed", () -> !(main.getFragment() instanceof PostFragment));

        RecyclerView refreshed = socialFeed(main);
        pullToRefresh((SwipeRefreshLayout) view(socialTab(main), R.id.swipe_container));
        waitFor("the new post on top", () -> refreshed.getAdapter().getItemCount() == 3
                && text(row(refreshed, 0), R.id.tv_caption).equals("Dengar sore ini"));
        assertEquals("Yogyakarta", text(row(refreshed, 0), R.id.tv_title));
    }

    @Test
    public void editOwnPostFromItsLongPressDialog() throws Exception {
        MainActivity main = main();
        RecyclerView feed = socialFeed(main);
        row(feed, 0).findViewById(R.id.img_cover_art).performLongClick();
        chooseAction(main, "Edit Post");
        PostFragment post = opened(main, PostFragment.class);
        EditText caption = (EditText) view(post, R.id.et_caption);
        assertEquals("Dengarkan Jogja Pagi bersama saya", caption.getText().toString());
        caption.setText("Jogja Pagi, besok jam 6");
        shadowOf(main).clickMenuItem(R.id.action_done);

        waitFor("the edit stored", () -> feeds("Jogja Pagi, besok jam 6").size() == 1);
        assertEquals("3", feeds("Jogja Pagi, besok jam 6").get(0).get("id").getAsString());
        waitFor("the post screen closed", () -> !(main.getFragment() instanceof PostFragment));
        RecyclerView shown = socialFeed(main);
        waitFor("the row replaced", () -> text(row(shown, 0), R.id.tv_caption).equals("Jogja Pagi, besok jam 6"));
        assertEquals(2, shown.getAdapter().getItemCount());
        assertEquals("Yogyakarta", text(row(shown, 1), R.id.tv_title));
    }

    @Test
    public void deleteOwnPostsOneAfterTheOther() throws Exception {
        MainActivity main = main();
        RecyclerView feed = socialFeed(main);
        deleteFirstRow(main, feed);
        waitFor("the post deleted", () -> server.store().find("feeds", f -> f.get("id").getAsString().equals("3")).isEmpty());
        waitFor("the row gone", () -> feed.getAdapter().getItemCount() == 1);
        assertEquals("Yogyakarta", text(row(feed, 0), R.id.tv_title));

        deleteFirstRow(main, feed);
        waitFor("the list empty", () -> feed.getAdapter().getItemCount() == 0);
        assertTrue(server.store().find("feeds", f -> f.get("accountId").getAsString().equals("1")).isEmpty());
    }

    private void deleteFirstRow(MainActivity main, RecyclerView feed) {
        row(feed, 0).findViewById(R.id.img_cover_art).performLongClick();
        chooseAction(main, "Delete Post");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
