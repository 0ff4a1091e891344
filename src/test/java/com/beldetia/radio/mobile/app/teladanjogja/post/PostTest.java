/*
 * Checks creating, editing and deleting posts in the social feed, using SocialAppTest helpers that
 * open the feed, pick dialog actions and query stored records on the test server. The first test
 * builds a private post from a favourite library item and a picked picture, and expects it on top
 * of the refreshed feed. The other two start from a feed whose two posts are post 3 above post 1.
 * Each change is awaited in the store before the screen is checked.
 */
package com.beldetia.radio.mobile.app.teladanjogja.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.feed.SocialAppTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PostTest extends SocialAppTest {

    @Test
    public void privatePostWithLibraryContentAndPictureAppearsInTheOwnFeed() throws Exception {
        MainActivity main = main();
        socialFeed(main);
        view(socialTab(main), R.id.btn_create_post).performClick();
        chooseAction(main, "Search from library");
        PostFragment post = opened(main, PostFragment.class);
        view(post, R.id.btn_add_content).performClick();
        SelectContentFragment select = opened(main, SelectContentFragment.class);
        view(select, R.id.tv_library_title).performClick();
        row((RecyclerView) view(select, R.id.rv_spinner), 1).findViewById(R.id.tv_title).performClick(); // Music
        RecyclerView favorites = (RecyclerView) view(select, R.id.rv_library);
        // Once Music is chosen, the library list shows the user's single favourite song, which is
        // then attached to the post.
        waitFor("andi's favourite music", () -> favorites.getAdapter().getItemCount() == 1);
        row(favorites, 0).performClick();

        assertEquals("Yogyakarta", text(opened(main, PostFragment.class).getView(), R.id.tv_title));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickPicture(main, view(post, R.id.btn_change_picture));
        ((EditText) view(post, R.id.et_caption)).setText("Dengar sore ini");
        view(post, R.id.radio_private).performClick();
        shadowOf(main).clickMenuItem(R.id.action_done);
        // Waits for exactly one feed record with this caption that points at Music content 3, the
        // favourite picked above.
        waitFor("the post stored", () -> stored("feeds", "caption", "Dengar sore ini", "feedContentId", "3", "contentType", "Music").size() == 1);
        assertTrue(stored("feeds", "caption", "Dengar sore ini").get(0).get("isPrivate").getAsBoolean());
        // The picked picture is stored as a path under files/ on the server.
        assertTrue(stored("feeds", "caption", "Dengar sore ini").get(0).get("image").getAsString().startsWith("files/"));
        waitFor("the post screen closed", () -> !(main.getFragment() instanceof PostFragment));

        RecyclerView feed = socialFeed(main);
        // Pulling to refresh reloads the feed, which then holds three posts with the new one on
        // top.
        pullToRefresh((SwipeRefreshLayout) view(socialTab(main), R.id.swipe_container));
        waitFor("the new post on top", () -> feed.getAdapter().getItemCount() == 3
                && text(row(feed, 0), R.id.tv_caption).equals("Dengar sore ini"));
        assertEquals("Yogyakarta", text(row(feed, 0), R.id.tv_title));
    }

    @Test
    public void editOwnPostFromItsLongPressDialog() throws Exception {
        MainActivity main = main();
        // A long press on the cover of the top post, post 3, opens its action dialog.
        row(socialFeed(main), 0).findViewById(R.id.img_cover_art).performLongClick();
        chooseAction(main, "Edit Post");
        EditText caption = (EditText) view(opened(main, PostFragment.class), R.id.et_caption);
        assertEquals("Dengarkan Jogja Pagi bersama saya", caption.getText().toString());
        caption.setText("Jogja Pagi, besok jam 6");
        shadowOf(main).clickMenuItem(R.id.action_done);

        waitFor("the edit stored", () -> stored("feeds", "id", "3", "caption", "Jogja Pagi, besok jam 6").size() == 1);
        waitFor("the post screen closed", () -> !(main.getFragment() instanceof PostFragment));
        RecyclerView feed = socialFeed(main);
        assertEquals("Jogja Pagi, besok jam 6", text(row(feed, 0), R.id.tv_caption));
        assertEquals("Yogyakarta", text(row(feed, 1), R.id.tv_title));
        // Editing changes no post order or count: post 1, titled Yogyakarta, stays second, and
        // there are still two posts.
        assertEquals(2, feed.getAdapter().getItemCount());
    }

    @Test
    public void deleteOwnPostsOneAfterTheOther() throws Exception {
        MainActivity main = main();
        RecyclerView feed = socialFeed(main);
        // Each round deletes whatever is in row 0: first post 3, then post 1, which has moved to
        // the top.
        for (String id : new String[]{"3", "1"}) {
            row(feed, 0).findViewById(R.id.img_cover_art).performLongClick();
            chooseAction(main, "Delete Post");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor("post " + id + " deleted", () -> stored("feeds", "id", id).isEmpty());
            // After the first delete, the remaining top row must be post 1, titled Yogyakarta.
            if (id.equals("3")) assertEquals("Yogyakarta", text(row(feed, 0), R.id.tv_title));
        }
        assertEquals(0, feed.getAdapter().getItemCount());
    }
}
