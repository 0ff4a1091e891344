/*
 * Tests for the home tabs and their curation pages, driven through MainActivity with HomeScreens'
 * tab, list, row and texts helpers against the seeded test server. They check the pager's titles
 * and starting tab, the Hits page's first song row and its section names, "see all" opening a
 * MoreFragment with the whole section, and following and unfollowing a listener from Discover. The
 * follow and unfollow results are checked both in the server's store and in the toasts.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.CurationAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.GridOneLineAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.ListThreeAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.more.MoreFragment;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home tabs and the curation pages in them: sections, "see all", follow. */
public class CurationTest extends HomeScreens {

    @Test
    public void homeTabsFollowTheSavedMenusAndAPageShowsItsSections() throws Exception {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.view_pager);
        String titles = "";
        // Each title is followed by a space, so the expected string ends with one.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles += pager.getAdapter().getPageTitle(i) + " ";
        }
        assertEquals("Social Discover Hits Radio Library ", titles);
        // The pager starts on the first tab, Social.
        assertEquals(0, pager.getCurrentItem());

        View hits = tab(main, TAB_HITS);
        assertEquals("Hits", main.getTitle().toString());
        // The first list under the Hits page with a ListThreeAdapter is the song section whose
        // first row is checked below.
        RecyclerView songs = list(hits, ListThreeAdapter.class);
        View first = row(songs, 0);
        // the most played first, with its artist and album
        assertEquals("Yogyakarta\nKla Project\nKota Kenangan\n", texts(first));
        // each line keeps the section's own line count (the album line 2, the artist line 1)
        assertEquals(1, ((TextView) first.findViewById(R.id.tv_artist)).getMaxLines());
        assertEquals(2, ((TextView) first.findViewById(R.id.tv_album)).getMaxLines());
        // The outer list's CurationAdapter holds one entry per section; the song section is entry
        // 0, and the two named ones follow it.
        CurationAdapter sections = (CurationAdapter) list(hits, CurationAdapter.class).getAdapter();
        // Waits for exactly three sections, since they may arrive after the first one is shown.
        waitFor("the page's three sections", () -> sections.getItemCount() == 3);
        assertEquals("Album Pilihan", sections.get(1).getName());
        assertEquals("Playlist Pilihan", sections.get(2).getName());
    }

    @Test
    public void seeAllListsTheWholeSection() throws Exception {
        MainActivity main = main();
        RecyclerView sections = list(tab(main, TAB_HITS), CurationAdapter.class);
        // btn_more on section row 0 is its "see all" button.
        row(sections, 0).findViewById(R.id.btn_more).performClick();

        waitFor("the section's page", () -> main.getFragment() instanceof MoreFragment);
        assertEquals("LAGU TERPOPULER", main.getTitle().toString());
        RecyclerView all = main.getFragment().getView().findViewById(R.id.rv_content);
        // The page must list all six songs, and row 5 (the last one) is looked up to show the
        // whole section is there, not just its preview.
        waitFor("all its songs", () -> all.getAdapter().getItemCount() == 6);
        assertTrue(texts(row(all, 5)).startsWith("Gambang Suling"));
    }

    @Test
    public void followAndUnfollowAListenerFromTheDiscoverPage() throws Exception {
        MainActivity main = main();
        RecyclerView listeners = list(tab(main, TAB_DISCOVER), GridOneLineAdapter.class);
        // Row 1 of the listener grid; tv_below holds the name shown under the picture.
        View sari = row(listeners, 1);
        assertEquals("Sari Lestari\n", texts(sari.findViewById(R.id.tv_below)));

        // The first tap on btn only reveals btn_follow, which is then tapped.
        sari.findViewById(R.id.btn).performClick();
        waitFor("the follow button", () -> sari.findViewById(R.id.btn_follow).isShown());
        sari.findViewById(R.id.btn_follow).performClick();
        // Follower 1 is the signed-in account and 2 the followed listener; the follow counts once
        // the server has stored it.
        waitFor("the follow stored", () -> !server.store().find("follows", f -> f.get("followerId").getAsString().equals("1")
                && f.get("followingId").getAsString().equals("2")).isEmpty());
        waitFor("the toast", () -> "You are now following Sari Lestari".equals(ShadowToast.getTextOfLatestToast()));

        sari.findViewById(R.id.btn).performClick();
        sari.findViewById(R.id.btn).performClick();
        waitFor("the unfollow button", () -> sari.findViewById(R.id.btn_unfollow).isShown());
        sari.findViewById(R.id.btn_unfollow).performClick();
        waitFor("the toast", () -> "You unfollowed Sari Lestari".equals(ShadowToast.getTextOfLatestToast()));
        // Stronger than checking the one pair: no follow by account 1 may remain at all.
        assertTrue(server.store().find("follows", f -> f.get("followerId").getAsString().equals("1")).isEmpty());
    }
}
