/*
 * Tests that items added from the home tabs appear in the Library tab under each type.
 * addToLibrary opens an item's actions, picks "Add to library" through action, and waits until the
 * server's favorites table holds the account's row for that type and id. pick then switches the
 * Library's drop-down to one type and waits for a known title in the list. The single test adds
 * one item of each of five types first, then walks the drop-down positions.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.CardTwoAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.ListThreeAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.ScrollFlatCircleAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.ScrollFlatSquareAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;

/** The Library tab: the account's favourites of each type, and what was just added to it. */
public class LibraryTest extends HomeScreens {

    /** Opens the item's actions (long press or its "more" button) and picks "Add to library". */
    private void addToLibrary(MainActivity main, View pressed, String type, String id) {
        // performLongClick returns false when no listener consumed the long press; the plain click
        // then covers views such as a "more" button, which open the actions on a tap.
        if (!pressed.performLongClick()) {
            pressed.performClick();
        }
        waitFor("the item's actions", () -> action(main, "Add to library") != null);
        // The action is looked up again rather than reused from the wait, because rows can be
        // rebound in between.
        action(main, "Add to library").performClick();
        // Account 1 is the signed-in account; the add counts only once a favorite with that
        // content type and id is stored.
        waitFor(type + " " + id + " in the library", () -> !server.store().find("favorites", f -> f.get("accountId").getAsString().equals("1")
                && f.get("contentType").getAsString().equals(type) && f.get("contentId").getAsString().equals(id)).isEmpty());
    }

    private static View action(MainActivity main, String title) {
        // Returns null while no dialog tagged "dialog" has a view, so the wait in addToLibrary
        // keeps trying.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialog == null || dialog.getView() == null) {
            return null;
        }
        RecyclerView actions = dialog.getView().findViewById(R.id.rv_content);
        // Only rows currently attached to the list are searched.
        for (int i = 0; i < actions.getChildCount(); i++) {
            // texts ends each line with a newline, so the row must show exactly the title and
            // nothing else.
            if (texts(actions.getChildAt(i)).equals(title + "\n")) {
                return actions.getChildAt(i).findViewById(R.id.btn);
            }
        }
        return null;
    }

    /** Picks the type in the library's drop-down and returns what its list shows once loaded. */
    private static String pick(View library, int position, String name) {
        // Tapping the title opens the drop-down; rv_spinner rows 1 to 6 select the types checked
        // in the test.
        library.findViewById(R.id.tv_library_title).performClick();
        row(library.findViewById(R.id.rv_spinner), position).findViewById(R.id.tv_title).performClick();
        RecyclerView list = library.findViewById(R.id.rv_library);
        // The name is a title expected in that type's list; the wait ends once it is shown.
        waitFor(name, () -> texts(list).contains(name));
        return texts(library.findViewById(R.id.tv_library_title));
    }

    @Test
    public void theLibraryListsTheFavouritesOfEveryTypeWithWhatWasJustAdded() throws Exception {
        MainActivity main = main();
        View hits = tab(main, TAB_HITS);
        // The second ScrollFlatSquareAdapter list on Hits supplies a playlist and the first an
        // album; each item type is opened from its own view (btn, img_more, layout_main).
        addToLibrary(main, row(list(hits, ScrollFlatSquareAdapter.class, 1), 0).findViewById(R.id.btn), "Playlist", "301");
        addToLibrary(main, row(list(hits, ScrollFlatSquareAdapter.class, 0), 1).findViewById(R.id.btn), "Album", "2");
        addToLibrary(main, row(list(tab(main, TAB_RADIO), ListThreeAdapter.class), 0).findViewById(R.id.img_more), "RadioContent", "203");
        View discover = tab(main, TAB_DISCOVER);
        addToLibrary(main, row(list(discover, ScrollFlatCircleAdapter.class), 0).findViewById(R.id.btn), "Artist", "1");
        addToLibrary(main, row(list(discover, CardTwoAdapter.class), 0).findViewById(R.id.layout_main), "Upload", "101");

        View library = tab(main, TAB_LIBRARY);
        // Before any pick, the library shows playlists.
        waitFor("the playlists", () -> texts(library.findViewById(R.id.rv_library)).contains("Keroncong Sore"));
        assertEquals("Songs\n", pick(library, 1, "Yogyakarta"));
        assertEquals("Artists\n", pick(library, 2, "Gesang"));
        assertEquals("Albums\n", pick(library, 3, "Kota Kenangan"));
        // For positions 4 to 6 only the listed content is checked, not the drop-down's title.
        pick(library, 4, "Jogja FM");
        pick(library, 5, "Langgam Pagi: Waljinah");
        pick(library, 6, "Rekaman Gamelan Kampung");
        assertTrue(library.findViewById(R.id.btn_create_new).isShown());
    }
}
