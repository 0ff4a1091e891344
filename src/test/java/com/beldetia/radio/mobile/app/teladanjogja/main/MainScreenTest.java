/*
 * Tests of MainActivity's shell on the seeded test server: the drawer header, logging out, and
 * intents from outside the app. home drains the starts the first screen made. open asserts that
 * the manifest routes an intent to LoginActivity, builds LoginActivity with that intent, and
 * returns the MainActivity it starts. page turns the fragment in main_frame into text, so the
 * tests can wait on what a link or a notification tap opened.
 */
package com.beldetia.radio.mobile.app.teladanjogja.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.activities.ActivitiesFragment;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumFragment;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.feed.SingleFeedFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.HomeScreens;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.CommentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's shell: the drawer, log out, links from outside the app and in it. */
public class MainScreenTest extends HomeScreens {

    /** What the screen in main_frame shows. */
    private static String page(MainActivity main) {
        // Returns an empty string while no fragment or view exists, so contains checks fail and
        // the wait goes on instead of throwing.
        return main.getFragment() == null || main.getFragment().getView() == null ? "" : texts(main.getFragment().getView());
    }

    private static String text(View parent, int id) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    @Test
    public void drawerHeaderShowsTheAccountAndItsFollowCounts() throws Exception {
        MainActivity main = main();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        // The header fills in after the account loads, so both the name and the counts are waited
        // for.
        waitFor("the account in the header", () -> text(header, R.id.tv_name).equals("Andi Wibowo"));
        waitFor("the stats in the header", () -> text(header, R.id.tv_follower).equals("1 Followers"));
        assertEquals("@andi", text(header, R.id.tv_username));
        assertEquals("0 Following", text(header, R.id.tv_following));
    }

    /** The home screen, past its own requests (the location permission). */
    private MainActivity home() throws Exception {
        MainActivity main = main();
        // Each call removes one recorded start, such as the location permission request, so later
        // peeks see only new starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // answered
        }
        return main;
    }

    @Test
    public void logOutFromTheDrawerOpensTheLoginScreen() throws Exception {
        MainActivity main = home();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_log_out, 0);
        // Log out has to start a new activity, and next then builds it.
        waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity login = next(main);
        assertEquals(LoginActivity.class, login.getClass());
        waitFor("the login form", () -> shows(login, R.id.btn_login));
        // The session must be cleared, not only the screen changed.
        assertFalse(AuthenticationUtils.isLoggedIn(context));
    }

    /** A share link tapped elsewhere: the manifest routes it to the launcher, which passes it on. */
    private MainActivity openLink(String link) throws Exception {
        home();
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** An intent from outside the app (a link, a push notification's tap), routed by the manifest. */
    private MainActivity open(Intent intent) throws Exception {
        // Fails the test as soon as the manifest routes the intent to any activity but
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup runs the activity through create, start and resume with the outside intent, as the
        // system would.
        Activity launcher = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        waitFor("the app's answer to the intent", () -> started(launcher));
        // The cast throws ClassCastException if the launcher forwarded to another screen.
        return (MainActivity) next(launcher);
    }

    @Test
    public void feedLinkOpensThatPost() throws Exception {
        MainActivity main = openLink("teladanjogja://links.host.example/feed/2");
        waitFor("the post", () -> main.getFragment() instanceof SingleFeedFragment && page(main).contains("Rekaman latihan gamelan kemarin"));
    }

    /** A push notification about andi's liked post, as tapped in the phone's notification list. */
    private static Intent push(String action, String notificationId) {
        // The content type Feed with id 1 points at the liked post; the notification id ties the
        // tap to a stored notification.
        return new Intent(action).putExtra("teladanjogja.content.type", "Feed").putExtra("teladanjogja.content.id", "1")
                .putExtra("teladanjogja.notification.id", notificationId);
    }

    @Test
    public void notificationTapsOpenTheListOrTheNotifiedPostWhichIsThenRead() throws Exception {
        home();
        // The id of a stored Feed notification is used so that its read flag can be checked later.
        String id = server.store().find("notifications", n -> "Feed".equals(n.get("contentType").getAsString())).get(0).get("id").getAsString();
        // The "notif" action opens the notification list; the "notif.detail" action below opens
        // the post itself.
        MainActivity list = open(push("teladanjogja.action.notif", id));
        waitFor("the notifications", () -> list.getFragment() instanceof ActivitiesFragment);

        MainActivity main = open(push("teladanjogja.action.notif.detail", id));
        waitFor("the post's comments", () -> main.getFragment() instanceof CommentFragment && page(main).contains("Setuju, selalu bikin kangen!"));
        // The tap must also mark the notification read on the server.
        waitFor("the notification read", () -> server.store().find("notifications",
                n -> id.equals(n.get("id").getAsString())).get(0).get("read").getAsBoolean());
    }

    @Test
    public void albumLinkOpensTheAlbumPageAndALinkWithoutItsIdTheHomeScreen() throws Exception {
        MainActivity main = openLink("teladanjogja://links.host.example/album/2");
        waitFor("the album page with its tracks", () -> page(main).contains("Tak Bisa ke Lain Hati"));
        assertTrue(main.getFragment() instanceof AlbumFragment);
        assertTrue(page(main).contains("Kota Kenangan"));
        // Without an album id the link still opens MainActivity, but not an album page.
        MainActivity home = open(new Intent(Intent.ACTION_VIEW, Uri.parse("teladanjogja://links.host.example/album")));
        assertFalse(home.getFragment() instanceof AlbumFragment);
    }

    @Test
    public void songLinkPlaysTheSongAfterTheAdWhoseTapOpensTheAdvertisedScreen() throws Exception {
        MainActivity main = openLink("teladanjogja://links.host.example/music/3");
        View cover = main.findViewById(R.id.layout_big_player).findViewById(R.id.img_cover_art);
        // The cover gets a click listener only once the ad is shown to a free member.
        waitFor("the free member's ad", cover::hasOnClickListeners);
        cover.performClick();
        // the ad links to an album in the app
        waitFor("the advertised album", () -> main.getFragment() instanceof AlbumFragment && page(main).contains("Jembatan Merah"));
        // After the ad is tapped, the linked song still reaches the player.
        waitFor("the song in the player", () -> text(main.findViewById(R.id.layout_big_player), R.id.text_title).equals("Yogyakarta"));
    }
}
