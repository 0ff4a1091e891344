/*
 * Covers the profile screens. It checks another account's profile with follow, unfollow, picture
 * and message; the followers and followings lists, including following from a row; the four
 * profile tabs; and changing and resetting the signed-in account's cover. openList() clicks a
 * count, then waits for the list fragment and an exact row count. sarisProfile() uses it to go
 * from the own followers list to that single follower's profile. follows() and account() read the
 * server's store, so each change on screen is checked against what was saved. Account id 1 is the
 * signed-in account and id 2 is its one follower.
 */
package com.beldetia.radio.mobile.app.teladanjogja.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogShowImage;
import com.beldetia.radio.mobile.app.teladanjogja.directMessage.DirectMessageFragment;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.playlist.PlaylistAppTest;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.FollowingsFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class UserProfileJobsTest extends PlaylistAppTest {

    /**
     * Reads the text of a view in the current screen by id. It throws if the id is absent, so
     * callers wait for the view first where needed.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * True when at least one follows record links these two account ids in this direction.
     */
    private boolean follows(String follower, String following) {
        return !server.store().find("follows", f -> follower.equals(f.get("followerId").getAsString())
                && following.equals(f.get("followingId").getAsString())).isEmpty();
    }

    /** Opens a count on the shown profile (R.id.tv_follower or tv_following) and waits for the list. */
    private RecyclerView openList(MainActivity main, int count, int rows) {
        // The count's text view is itself clickable and opens the list.
        main.findViewById(count).performClick();
        // The swipe container shows once the list fragment's view is in place, so the rv_content
        // lookup below finds this fragment's list.
        waitFor("the list", () -> main.getFragment() instanceof FollowingsFragment && shows(main, R.id.swipe_container));
        RecyclerView rv = main.findViewById(R.id.rv_content);
        // An exact count makes the wait cover the server load. A count of 0 waits for an empty
        // answer.
        waitFor(rows + " accounts", () -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** Own profile, then its followers list, then sari (andi's one follower). */
    private MainActivity sarisProfile() throws Exception {
        MainActivity main = main();
        openOwnProfile(main);
        // One follower is expected, and row 0 is that account.
        RecyclerView followers = openList(main, R.id.tv_follower, 1);
        row(followers, 0).performClick();
        // Both conditions are needed: the message button shows this is another account's profile,
        // and the name shows it has loaded.
        waitFor("sari's profile", () -> shows(main, R.id.btn_message) && text(main, R.id.tv_name).equals("Sari Lestari"));
        return main;
    }

    @Test
    public void anothersProfileFollowUnfollowAvatarAndMessage() throws Exception {
        MainActivity main = sarisProfile();
        // Before any follow the other account has 0 followers and a follow button.
        waitFor("her stats", () -> text(main, R.id.tv_follower).equals("0 Followers") && shows(main, R.id.btn_follow));
        assertEquals("@sari", text(main, R.id.tv_account_id));
        // It follows the signed-in account, so its own following count reads 1.
        assertEquals("1 Following", text(main, R.id.tv_following));

        main.findViewById(R.id.btn_follow).performClick();
        // Following raises the shown count to 1, swaps the button, and stores a record from id 1
        // to id 2.
        waitFor("her followers count rising", () -> text(main, R.id.tv_follower).equals("1 Followers") && shows(main, R.id.btn_unfollow));
        assertTrue(follows("1", "2"));
        main.findViewById(R.id.btn_unfollow).performClick();
        // Unfollowing reverses both the shown count and the stored record.
        waitFor("her followers count falling", () -> text(main, R.id.tv_follower).equals("0 Followers") && shows(main, R.id.btn_follow));
        assertTrue(!follows("1", "2"));

        main.findViewById(R.id.img_profile).performClick();
        // Tapping the avatar shows the picture in a dialog fragment tagged "dialog". It is
        // dismissed before the message button is clicked.
        waitFor("her picture", () -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof DialogShowImage);
        ((DialogShowImage) main.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();
        main.findViewById(R.id.btn_message).performClick();
        // The message button opens a direct conversation screen.
        waitFor("the conversation with her", () -> main.getFragment() instanceof DirectMessageFragment);
    }

    @Test
    public void followersAndFollowingsListsFollowFromARow() throws Exception {
        MainActivity main = main();
        openOwnProfile(main);
        // The signed-in account follows nobody at first, so its followings list is empty and shows
        // the empty text.
        waitFor("andi's stats", () -> text(main, R.id.tv_following).equals("0 Following"));
        openList(main, R.id.tv_following, 0);
        waitFor("the empty text", () -> screen(main).contains("Not following anyone yet"));
        main.onBackPressed();

        // Back on the profile, the follower count must be visible again before it is clicked.
        waitFor("the profile", () -> shows(main, R.id.tv_follower));
        RecyclerView followers = openList(main, R.id.tv_follower, 1);
        View sari = row(followers, 0);
        assertEquals("Sari Lestari", ((TextView) sari.findViewById(R.id.tv_name)).getText().toString());
        // The row is looked up afresh on each poll. Its follow button appears only once that row's
        // follow state is known.
        waitFor("her follow button", () -> row(followers, 0).findViewById(R.id.btn_follow).getVisibility() == View.VISIBLE);
        row(followers, 0).findViewById(R.id.btn_follow).performClick();
        // Both the stored record and the row's unfollow button must change.
        waitFor("followed", () -> follows("1", "2") && row(followers, 0).findViewById(R.id.btn_unfollow).getVisibility() == View.VISIBLE);
        main.onBackPressed();

        // The profile's following count now reflects the follow made from the row, and the
        // followings list then holds that one account.
        waitFor("andi following one", () -> shows(main, R.id.tv_following) && text(main, R.id.tv_following).equals("1 Following"));
        RecyclerView followings = openList(main, R.id.tv_following, 1);
        // The row's tv_caption holds the account handle.
        assertEquals("@sari", ((TextView) row(followings, 0).findViewById(R.id.tv_caption)).getText().toString());
    }

    @Test
    public void profileTabsTimelinePlaylistsUploadsHistory() throws Exception {
        MainActivity main = sarisProfile();
        // profileTab(main, i) selects tab i and returns its list. Indexes 0 to 3 are timeline,
        // playlists, uploads and history, the order the final screen text must show.
        RecyclerView timeline = profileTab(main, 0);
        waitFor("her posts", () -> timeline.getAdapter().getItemCount() == 1);
        assertTrue(screen(main), screen(main).contains("Rekaman latihan gamelan kemarin"));
        RecyclerView playlists = profileTab(main, 1);
        // Zero rows and the empty text are expected on the playlists tab.
        waitFor("her playlists (the private one hidden)", () -> playlists.getAdapter().getItemCount() == 0 && screen(main).contains("No content yet"));
        RecyclerView uploads = profileTab(main, 2);
        waitFor("her uploads", () -> uploads.getAdapter().getItemCount() == 1);
        // The single upload row is checked by its title.
        assertEquals("Rekaman Gamelan Kampung", ((TextView) row(uploads, 0).findViewById(R.id.tv_title)).getText().toString());
        profileTab(main, 3);
        // The (?s) flag lets .* span line breaks. The four tab names and the history's empty text
        // must appear in this order anywhere in the screen text.
        assertTrue(screen(main), screen(main).matches("(?s).*Timeline.*Playlists.*Uploads.*History.*No content yet.*"));
    }

    @Test
    public void changeAndResetOwnCover() throws Exception {
        MainActivity main = main();
        openOwnProfile(main);
        waitFor("andi's name", () -> text(main, R.id.tv_name).equals("Andi Wibowo"));
        main.findViewById(R.id.img_header).performClick();
        choose(main, "Reset cover");
        // Reset stores an empty header image on account 1 and shows a confirmation.
        waitFor("the cover reset", () -> "".equals(account("1").get("headerImage").getAsString()) && screen(main).contains("Cover reset"));

        // Storage permission is granted only before the change, which reads a picked file.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.img_header).performClick();
        choose(main, "Change cover");
        // The chooser intent started for a result is kept so the result can be delivered back to
        // that same request.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        File picture = new File(context.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A small 64×32 PNG is written to the cache directory and returned as the picked
            // picture.
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The new header path begins with files/accounts/, so the picture was uploaded and saved
        // on the account.
        waitFor("the new cover stored", () -> account("1").get("headerImage").getAsString().startsWith("files/accounts/")
                && screen(main).contains("Cover updated"));
    }

    /**
     * Returns the first accounts record with this id. get(0) throws if no record matches.
     */
    private JsonObject account(String id) {
        return server.store().find("accounts", a -> id.equals(a.get("id").getAsString())).get(0);
    }
}
