/*
 * Tests andi's Social tab and the screens reached from it: paging to the end of the feed, play
 * buttons, likes, liker and commenter profiles, a post opened from a push intent, and posting,
 * editing and deleting comments. Each test starts a MainActivity with main() and checks the UI
 * against records read with stored. Rows are read by position, so the tests rely on the feed order
 * given in the class comment.
 */
package com.beldetia.radio.mobile.app.teladanjogja.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.CommentFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.LikeFragment;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.RadioProfileFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.TimelineFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** andi's Social tab lists his own two posts: row 0 his radio post, row 1 his music post with sari's like and comment. */
public class FeedTest extends SocialAppTest {

    @Test
    public void socialTabListsOwnAndFollowedPostsNewestFirstOnce() throws Exception {
        RecyclerView feed = socialFeed(main());
        row(feed, 0); // a layout asks for the next page, before the last row's time
        // The count is checked only after paging ends, so a later page cannot change it.
        waitFor("the end of the feed", () -> ((SocialFeedAdapter) feed.getAdapter()).isNoMoreData());
        assertEquals(2, feed.getAdapter().getItemCount()); // sari's post is not for andi, who follows nobody
        assertEquals("Jogja FM", text(row(feed, 0), R.id.tv_title));
        assertEquals("Yogyakarta", text(row(feed, 1), R.id.tv_title));
        // Sari's single comment on the music post gives the count of 1 here.
        assertEquals("View all 1 comments", text(row(feed, 1), R.id.tv_more_comment));
    }

    @Test
    public void playOnAPostActsAsItsContentsTap() throws Exception {
        MainActivity main = main();
        RecyclerView feed = socialFeed(main);
        // The music post plays directly; the big player's title proves it.
        row(feed, 1).findViewById(R.id.btn_play).performClick();
        waitFor("the song in the player", () -> playing(main).equals("Yogyakarta"));
        // a radio's tap opens its profile, which plays it from its own button
        row(feed, 0).findViewById(R.id.btn_play).performClick();
        // The radio post's tap opens the profile of radio "1" instead of playing.
        assertEquals("1", opened(main, RadioProfileFragment.class).getArguments().getString(RadioProfileFragment.EXTRA_RADIO_ID));
    }

    /** The title in the player. */
    private static String playing(MainActivity main) {
        // Reads the title from the big player's layout, not from the mini player.
        return text(main.findViewById(R.id.layout_big_player), R.id.text_title);
    }

    @Test
    public void commenterNameOpensTheirTimeline() throws Exception {
        MainActivity main = main();
        row(socialFeed(main), 1).findViewById(R.id.tv_comment_top_username).performClick();
        UserProfileFragment profile = opened(main, UserProfileFragment.class);
        RecyclerView[] list = new RecyclerView[1];
        // The child fragments are scanned on each check, because the timeline fragment and its
        // view may appear only after the profile loads.
        waitFor("sari's posts", () -> {
            for (Fragment f : profile.getChildFragmentManager().getFragments()) {
                if (f instanceof TimelineFragment && f.getView() != null) list[0] = (RecyclerView) view(f, R.id.rv_content);
            }
            return list[0] != null && list[0].getAdapter().getItemCount() == 1;
        });
        // Sari has one post, her upload.
        assertEquals("Rekaman Gamelan Kampung", text(row(list[0], 0), R.id.tv_title));
    }

    @Test
    public void likeThenUnlikeChangesTheCountAndTheStore() throws Exception {
        RecyclerView feed = socialFeed(main());
        row(feed, 0).findViewById(R.id.btn_favorite).performClick();
        // The radio post, feed 3, starts with no likes, so one tap must show 1 and store andi's
        // like.
        waitFor("count 1", () -> text(row(feed, 0), R.id.tv_favorites).equals("1"));
        assertEquals(1, stored("likes", "feedId", "3", "accountId", "1").size());
        row(feed, 0).findViewById(R.id.btn_favorite).performClick();
        waitFor("count 0", () -> text(row(feed, 0), R.id.tv_favorites).equals("0"));
        // After the second tap, no like of any account may remain on feed 3.
        assertTrue(stored("likes", "feedId", "3").isEmpty());
    }

    @Test
    public void likeCountListsLikersAndOpensTheirProfile() throws Exception {
        MainActivity main = main();
        row(socialFeed(main), 1).findViewById(R.id.tv_favorites).performClick();
        RecyclerView likers = (RecyclerView) view(opened(main, LikeFragment.class), R.id.rv_content);
        // The music post has a single liker, sari.
        waitFor("the liker", () -> likers.getAdapter().getItemCount() == 1);
        assertEquals("Sari Lestari", text(row(likers, 0), R.id.tv_name));
        row(likers, 0).findViewById(R.id.tv_name).performClick();
        // Tapping the liker opens profile "2", sari's account.
        assertEquals("2", opened(main, UserProfileFragment.class).getArguments().getString(UserProfileFragment.EXTRA_USER));
    }

    @Test
    public void feedNotificationOpensTheSinglePostWhichCanBeLikedAndPlayed() throws Exception {
        main();
        // Type 20 with id "2" opens a single post; the checks below show it is feed 2, sari's
        // upload.
        Intent push = new Intent(context, MainActivity.class).setAction(BaseActivity.ACTION_PLAY)
                .putExtra(BaseActivity.KEY_TYPE, 20).putExtra(BaseActivity.KEY_ID, "2");
        // A second activity is built from the push intent; the later asserts use this one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        View post = opened(main, SingleFeedFragment.class).getView();
        waitFor("the post", () -> text(post, R.id.tv_title).equals("Rekaman Gamelan Kampung"));
        assertEquals("Sari Lestari", text(post, R.id.tv_feed_title));
        post.findViewById(R.id.btn_favorite).performClick();
        waitFor("count 1", () -> text(post, R.id.tv_favorites).equals("1"));
        // The like is stored against feed 2 for andi, account 1.
        assertEquals(1, stored("likes", "feedId", "2", "accountId", "1").size());
        post.findViewById(R.id.btn_play).performClick();
        waitFor("the upload in the player", () -> playing(main).equals("Rekaman Gamelan Kampung"));
    }

    @Test
    public void postEditAndDeleteOwnCommentButNotAnothers() throws Exception {
        MainActivity main = main();
        row(socialFeed(main), 1).findViewById(R.id.tv_more_comment).performClick();
        RecyclerView comments = (RecyclerView) view(opened(main, CommentFragment.class), R.id.rv_content);
        waitFor("sari's comment", () -> comments.getAdapter().getItemCount() == 1);
        View theirs = row(comments, 0);
        // Tapping and long-pressing another account's comment must not open the editor.
        theirs.findViewById(R.id.tv_comment).performClick();
        theirs.findViewById(R.id.tv_comment).performLongClick();
        assertFalse(theirs.findViewById(R.id.edit_comment_layout).isShown());

        ((EditText) main.findViewById(R.id.edit_new_comment)).setText("Mantap");
        main.findViewById(R.id.img_new_comment).performClick();
        // The new comment goes to position 0, above sari's.
        waitFor("the new comment on top", () -> comments.getAdapter().getItemCount() == 2);
        assertEquals("Mantap", text(row(comments, 0), R.id.tv_comment));
        // Feed 1 is the music post, and the comment is stored under andi's account.
        assertEquals(1, stored("comments", "feedId", "1", "accountId", "1", "content", "Mantap").size());

        View mine = row(comments, 0);
        mine.findViewById(R.id.tv_comment).performClick();
        ((EditText) mine.findViewById(R.id.edit_comment)).setText("Mantap sekali");
        mine.findViewById(R.id.img_edit_comment).performClick();
        // The edit must be stored with isEdited true and also shown in the row.
        waitFor("the edit stored and shown", () -> stored("comments", "content", "Mantap sekali", "isEdited", "true").size() == 1
                && "Mantap sekali".equals(text(row(comments, 0), R.id.tv_comment)));
        assertTrue(row(comments, 0).findViewById(R.id.tv_edited).isShown());
        // opened again and cancelled, the editor holds the edited text, not the first one
        row(comments, 0).findViewById(R.id.tv_comment).performClick();
        row(comments, 0).findViewById(R.id.img_cancel_comment).performClick();
        assertEquals("Mantap sekali", ((EditText) row(comments, 0).findViewById(R.id.edit_comment)).getText().toString());

        row(comments, 0).findViewById(R.id.img_delete_comment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only andi's comment goes, so exactly one comment, sari's, stays listed.
        waitFor("the comment deleted", () -> stored("comments", "accountId", "1").isEmpty()
                && comments.getAdapter().getItemCount() == 1);
        assertEquals("Setuju, selalu bikin kangen!", text(row(comments, 0), R.id.tv_comment));
    }
}
