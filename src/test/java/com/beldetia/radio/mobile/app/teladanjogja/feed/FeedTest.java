package com.beldetia.radio.mobile.app.teladanjogja.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.LikeFragment;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.TimelineFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedTest extends SocialAppTest {

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void socialTabListsOwnAndFollowedPostsNewestFirst() throws Exception {
        RecyclerView feed = socialFeed(main());
        row(feed, 0); // a layout asks for the next page, before the last row's time
        waitFor("the end of the feed", () -> ((SocialFeedAdapter) feed.getAdapter()).isNoMoreData());
        // andi follows nobody: his two posts, newest first, once; sari's post is not his to see
        assertEquals(2, feed.getAdapter().getItemCount());
        assertEquals("Jogja FM", text(row(feed, 0), R.id.tv_title));
        assertEquals("Dengarkan Jogja Pagi bersama saya", text(row(feed, 0), R.id.tv_caption));
        assertEquals("Yogyakarta", text(row(feed, 1), R.id.tv_title));
        assertEquals(" Setuju, selalu bikin kangen!", text(row(feed, 1), R.id.tv_comment_top_content));
        assertEquals("View all 1 comments", text(row(feed, 1), R.id.tv_more_comment));
    }

    @Test
    public void commenterNameOpensTheirTimeline() throws Exception {
        MainActivity main = main();
        row(socialFeed(main), 1).findViewById(R.id.tv_comment_top_username).performClick();
        UserProfileFragment profile = opened(main, UserProfileFragment.class);
        waitFor("the timeline tab", () -> timeline(profile) != null);
        RecyclerView list = timeline(profile).getView().findViewById(R.id.rv_content);
        waitFor("sari's posts", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Rekaman Gamelan Kampung", text(row(list, 0), R.id.tv_title));
    }

    private static Fragment timeline(UserProfileFragment profile) {
        for (Fragment f : profile.getChildFragmentManager().getFragments()) {
            if (f instanceof TimelineFragment && f.getView() != null) return f;
        }
        return null;
    }

    @Test
    public void likeThenUnlikeChangesTheCountAndTheStore() throws Exception {
        RecyclerView feed = socialFeed(main());
        row(feed, 0).findViewById(R.id.btn_favorite).performClick();
        waitFor("count 1", () -> text(row(feed, 0), R.id.tv_favorites).equals("1"));
        assertEquals(1, server.store().find("likes", l -> l.get("feedId").getAsString().equals("3")
                && l.get("accountId").getAsString().equals("1")).size());

        row(feed, 0).findViewById(R.id.btn_favorite).performClick();
        waitFor("count 0", () -> text(row(feed, 0), R.id.tv_favorites).equals("0"));
        assertTrue(server.store().find("likes", l -> l.get("feedId").getAsString().equals("3")).isEmpty());
    }

    @Test
    public void likeCountListsLikersAndOpensTheirProfile() throws Exception {
        MainActivity main = main();
        row(socialFeed(main), 1).findViewById(R.id.tv_favorites).performClick();
        LikeFragment likes = opened(main, LikeFragment.class);
        RecyclerView list = (RecyclerView) view(likes, R.id.rv_content);
        waitFor("the liker", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Sari Lestari", text(row(list, 0), R.id.tv_name));

        row(list, 0).findViewById(R.id.tv_name).performClick();
        UserProfileFragment profile = opened(main, UserProfileFragment.class);
        assertEquals("2", profile.getArguments().getString(UserProfileFragment.EXTRA_USER));
    }

    @Test
    public void feedNotificationOpensTheSinglePostWhichCanBeLiked() throws Exception {
        main();
        Intent push = new Intent(context, MainActivity.class).setAction(BaseActivity.ACTION_PLAY)
                .putExtra(BaseActivity.KEY_TYPE, 20).putExtra(BaseActivity.KEY_ID, "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        SingleFeedFragment post = opened(main, SingleFeedFragment.class);
        waitFor("the post", () -> ((TextView) view(post, R.id.tv_title)).getText().toString().equals("Rekaman Gamelan Kampung"));
        assertEquals("Sari Lestari", ((TextView) view(post, R.id.tv_feed_title)).getText().toString());
        assertEquals("Rekaman latihan gamelan kemarin", ((TextView) view(post, R.id.tv_caption)).getText().toString());

        view(post, R.id.btn_favorite).performClick();
        waitFor("count 1", () -> ((TextView) view(post, R.id.tv_favorites)).getText().toString().equals("1"));
        assertEquals(1, server.store().find("likes", l -> l.get("feedId").getAsString().equals("2")).size());
    }
}
