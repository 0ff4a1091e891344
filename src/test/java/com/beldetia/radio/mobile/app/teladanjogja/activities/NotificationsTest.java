/*
 * Tests the Activities (notifications) screen against the seeded test server: the listing with its
 * read and unread rows, opening the item a row points to, the sender's profile link,
 * mark-all-read, following from a row, and paging. `open` reaches the screen from the drawer and
 * waits for an expected row count. `read` and `row` then inspect single rows through the adapter's
 * view types and view holders. Each check of server-side state leaves the screen and opens it
 * again, so the rows come from a fresh load.
 */
package com.beldetia.radio.mobile.app.teladanjogja.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.CommentFragment;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NotificationsTest extends BrowsingTest {

    /** Opens Activities from the drawer and waits for the rows (the two seeded: newest first). */
    private static RecyclerView open(MainActivity main, int... rows) {
        // With no count given the screen must show the two seeded rows; `open(main, 20)` waits for
        // a first page of 20 instead.
        drawer(main, R.id.menu_activities);
        waitFor("the notifications", () -> main.getFragment() instanceof ActivitiesFragment && main.getFragment().getView() != null);
        RecyclerView list = main.getFragment().getView().findViewById(R.id.rv_content);
        waitFor("the rows", () -> list.getAdapter().getItemCount() == (rows.length > 0 ? rows[0] : 2));
        // Laying out the whole window binds the visible rows, so `row` can find their view
        // holders.
        layout(main.getWindow().getDecorView());
        return list;
    }

    private static boolean read(RecyclerView list, int row) {
        // Read and unread rows are told apart by the adapter's view type, not by how they look.
        return list.getAdapter().getItemViewType(row) == ActivitiesAdapter.TYPE_READ;
    }

    private static View row(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    @Test
    public void notificationsListAndATappedRowIsReadOnTheServer() throws Exception {
        MainActivity main = main();
        RecyclerView list = open(main);
        String shown = shown(main);
        assertTrue(shown, shown.contains("@sari liked your post") && shown.contains("@sari started following you"));
        // Newest first: the like (row 0) is unread and the follow (row 1) is already read.
        assertFalse(read(list, 0));
        assertTrue(read(list, 1));
        row(list, 0).performClick();
        waitFor("the liked post's comments", () -> main.getFragment() instanceof CommentFragment);
        // Opening the list again reloads it, so row 0 showing as read means the server kept the
        // change.
        RecyclerView again = open(main);
        assertTrue(read(again, 0));
    }

    @Test
    public void tappingTheSendersNameOpensTheirProfile() throws Exception {
        MainActivity main = main();
        TextView text = row(open(main), 1).findViewById(R.id.tv_username);
        // The touch lands 2 pixels inside the text's padding, on its first characters, where the
        // sender's name starts.
        float x = text.getTotalPaddingLeft() + 2, y = text.getTotalPaddingTop() + 2;
        // A down and an up event at the same point, 10 ms apart, form a tap on the text's
        // clickable part rather than a click on the whole row.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        waitFor("sari's profile", () -> main.getFragment() instanceof UserProfileFragment);
        waitShown(main, "Suka keroncong");
    }

    @Test
    public void markAllReadReloadsTheListAllRead() throws Exception {
        MainActivity main = main();
        RecyclerView list = open(main);
        main.findViewById(R.id.btn_mark_read).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count stays 2 and both rows read as read after the reload.
        waitFor("all read", () -> list.getAdapter().getItemCount() == 2 && read(list, 0) && read(list, 1));
    }

    @Test
    public void followFromANotificationRowIsKeptByTheServer() throws Exception {
        MainActivity main = main();
        RecyclerView list = open(main);
        assertTrue(row(list, 1).findViewById(R.id.btn_follow).isShown());
        row(list, 1).findViewById(R.id.btn_follow).performClick();
        // Each poll lays the window out again, so the row shows its rebound state after the follow
        // request returns.
        waitFor("following", () -> {
            layout(main.getWindow().getDecorView());
            return row(list, 1).findViewById(R.id.btn_unfollow).isShown();
        });
        main.onBackPressed();
        // Leaving and reopening reloads from the server, so the unfollow button shows that the
        // follow was kept.
        RecyclerView again = open(main);
        assertTrue(row(again, 1).findViewById(R.id.btn_unfollow).isShown());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageWithoutSkippingOne() throws Exception {
        // sari comments on andi's post 20 times: 22 notifications, a page of 20 and then 2
        String token = JsonParser.parseString(post("accounts/login", null, "{\"username\":\"sari\",\"password\":\"sari123\"}"))
                .getAsJsonObject().get("id").getAsString();
        // Each comment posted as sari on post 1 adds one notification for the logged-in user,
        // giving 22 rows in all.
        for (int i = 0; i < 20; i++) post("feeds/comments/1", token, "{\"content\":\"Komentar " + i + "\"}");
        MainActivity main = main();
        RecyclerView list = open(main, 20);
        // Scrolling to row 19, the last of the first page, is what asks for the next page.
        list.scrollToPosition(19);
        waitFor("the second page", () -> {
            // Each poll advances the main looper by 100 ms and lays out again, so the scroll is
            // handled and the loaded rows are bound.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            layout(main.getWindow().getDecorView());
            return !((ActivitiesAdapter) list.getAdapter()).isLoading() && list.getAdapter().getItemCount() > 20;
        });
        // Exactly 22 rows: the second page added its 2 rows without skipping a page or repeating
        // rows.
        assertEquals(22, list.getAdapter().getItemCount());
    }

    private String post(String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).post(RequestBody.create(MediaType.parse("application/json"), json));
        // Sends the JSON body and adds the Authorization header only when a token is given; it
        // returns the response body text as read synchronously.
        return new OkHttpClient().newCall(token == null ? request.build() : request.header("Authorization", token).build()).execute().body().string();
    }
}
