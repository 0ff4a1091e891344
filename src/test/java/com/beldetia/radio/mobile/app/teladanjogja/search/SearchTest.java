/*
 * Exercises toolbar search through three screens: the all-category results with section rows and a
 * highlighted query, the see-all view of one category, and the empty result. search() expands the
 * toolbar's search action, submits the query, waits for the results fragment and returns its list.
 * Each test then polls that list's adapter, because results arrive after the screen does.
 */
package com.beldetia.radio.mobile.app.teladanjogja.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.home.HomeScreens;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.search.allcategory.SearchAllResultFragment;
import com.beldetia.radio.mobile.app.teladanjogja.search.singlecategory.SingleCategorySearchResultFragment;

import org.junit.Test;

/** Search from the toolbar: all categories at once, then one category. */
public class SearchTest extends HomeScreens {

    /** Types the query in the toolbar's search field and submits it; returns the result list. */
    private static RecyclerView search(MainActivity main, String query) {
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
        // The list is taken from the new fragment's view. Its adapter fills later, so callers wait
        // on the item count.
        waitFor("the results screen", () -> main.getFragment() instanceof SearchAllResultFragment);
        return main.getFragment().getView().findViewById(R.id.rv_content);
    }

    @Test
    public void searchFromTheToolbarFindsTheSongAndHighlightsTheQuery() throws Exception {
        MainActivity main = main();
        RecyclerView results = search(main, "Bengawan");
        // Three rows, one for each section that has a match: top result, music and album.
        waitFor("the results", () -> results.getAdapter().getItemCount() == 3);
        View top = row(results, 0);
        // the album is named exactly so
        assertEquals("Top Results\nBengawan\nGesang\n", texts(top));
        assertEquals("Music\nBengawan Solo\nGesang\nBengawan\n", texts(row(results, 1)));
        assertEquals("Album\nBengawan\nGesang\n", texts(row(results, 2)));
        CharSequence title = ((TextView) top.findViewById(R.id.tv_title)).getText();
        // Exactly one foreground-color span marks the matched query in the top result's title.
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void seeAllOfACategoryListsEveryMatch() throws Exception {
        MainActivity main = main();
        // A single letter is used so that several categories match at once.
        RecyclerView results = search(main, "a");
        waitFor("the results", () -> results.getAdapter().getItemCount() > 0);
        // the top result (@andi), three radios, then five songs of six
        View songs = row(results, 4);
        // Row 4 is the first song row given this layout: index 0 is the top result, 1 to 3 are the
        // radios, 4 to 8 are the five songs shown, and 9 is the first artist row.
        assertTrue(texts(songs), texts(songs).startsWith("Music\n"));
        assertTrue(texts(row(results, 9)).startsWith("Artist\n"));

        // Clicking the section's title area, not a song, opens the single-category screen.
        songs.findViewById(R.id.layout_title).performClick();
        waitFor("the songs screen", () -> main.getFragment() instanceof SingleCategorySearchResultFragment);
        assertEquals("Songs", main.getTitle().toString());
        RecyclerView all = main.getFragment().getView().findViewById(R.id.rv_content);
        // The category screen lists all six songs, one more than the five shown in the combined
        // list. The last one, at index 5, is checked by its title.
        waitFor("all six songs", () -> all.getAdapter().getItemCount() == 6);
        assertTrue(texts(row(all, 5)).startsWith("Gambang Suling"));
    }

    @Test
    public void searchWithoutMatchSaysNotFound() throws Exception {
        MainActivity main = main();
        search(main, "dangdut");
        // No row count is awaited here. The not-found text is searched for in the whole fragment
        // view.
        waitFor("not found", () -> texts(main.getFragment().getView()).contains("Not found"));
    }
}
