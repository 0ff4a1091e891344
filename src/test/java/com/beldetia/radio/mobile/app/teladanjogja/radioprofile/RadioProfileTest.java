/*
 * Drives the radio profile screen against the test server: reaching a radio through search,
 * checking its details, hosts, shows and contents, opening the more-info lists, and following a
 * radio from the second profile variant. openJogjaFm is reused by the rundown tests. It returns
 * only when the profile fragment, the radio's own data and its show and host lists are all on
 * screen, and later clicks on the profile's buttons rely on that. Each test starts from main() and
 * ends by checking either the screen or the server's stored records.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.moreinfo.RadioMoreInfoFragment;

import org.junit.Test;

public class RadioProfileTest extends BrowsingTest {

    /** Opens Jogja FM as a listener finds it: search, then its row. */
    static MainActivity openJogjaFm(MainActivity main) {
        // Search first renders a "Top Results" section, and the radio's row can only be tapped
        // once that section is on screen.
        search(main, "Jogja FM");
        waitShown(main, "Top Results");
        tap(main, "Jogja FM");
        // The tap swaps fragments asynchronously, so the fragment type is polled rather than
        // asserted once.
        waitFor("the radio profile", () -> main.getFragment() instanceof RadioProfileFragment);
        // the radio itself, which the rundown button needs, comes in its own answer
        waitFor("the radio loaded", () -> "Jogja FM".contentEquals(((TextView) main.getFragment().getView().findViewById(R.id.tv_radio_name)).getText()));
        // A show name and then a host name confirm that the show and host lists, which load
        // separately from the radio, have arrived.
        waitShown(main, "Malam Kenangan");
        waitShown(main, "Rina");
        return main;
    }

    @Test
    public void radioFromSearchShowsItsProfileHostsShowsAndContents() throws Exception {
        MainActivity main = openJogjaFm(main());
        waitShown(main, "Jogja Pagi: Kabar Malioboro");
        waitShown(main, "Siang Santai");
        String shown = shown(main);
        for (String text : new String[]{"101.7 FM", "Jl. Malioboro 1", "Siang Santai", "Malam Kenangan: Edisi Koes Plus"}) {
            assertTrue(text + " in\n" + shown, shown.contains(text));
        }
        // Three is the number of shows this radio has in the fixture. The contents text checked
        // above comes from a different list.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_shows)).getAdapter().getItemCount());
    }

    @Test
    public void moreInfoListsTheHostsAndLoadsTheContents() throws Exception {
        MainActivity main = openJogjaFm(main());
        // The hosts button opens the more-info fragment. Going back, the code waits for a show
        // title before looking up the contents button, because findViewById only finds it once the
        // profile is shown again.
        main.findViewById(R.id.btn_more_hosts).performClick();
        waitFor("the hosts", () -> main.getFragment() instanceof RadioMoreInfoFragment);
        waitShown(main, "Rina");
        main.onBackPressed();
        waitShown(main, "Malam Kenangan");
        main.findViewById(R.id.btn_more_contents).performClick();
        // The contents list fills after the fragment's view exists, so the null-view check guards
        // the cast chain. Two entries are expected for this radio.
        waitFor("the contents", () -> main.getFragment() instanceof RadioMoreInfoFragment && main.getFragment().getView() != null
                && ((RecyclerView) main.getFragment().getView().findViewById(R.id.rv_content)).getAdapter().getItemCount() == 2);
        waitShown(main, "Malam Kenangan: Edisi Koes Plus");
    }

    @Test
    public void secondVariantFollowsTheRadioAndShowsItsCuration() throws Exception {
        MainActivity main = main();
        // CustomProject.pageRadioProfile picks the first variant in this build: the second is opened directly
        main.startFragment(RadioProfileFragment2.newInstance("2"));
        // Waits for the curation label, which shows that the second variant's layout has rendered.
        waitShown(main, "SIARAN ULANG");
        // The follow button is shown only after the server has answered with the current follow
        // state, so the click waits for it.
        waitFor("the follow state from the server", () -> shows(main, R.id.btn_follow));
        main.findViewById(R.id.btn_follow).performClick();
        waitFor("followed", () -> shows(main, R.id.btn_unfollow));
        // Exactly one favorites record must exist with content id "2" and type "Radio". This
        // proves the follow was stored once and keyed by the id passed to newInstance.
        assertEquals(1, server.store().find("favorites", f -> "2".equals(f.get("contentId").getAsString())
                && "Radio".equals(f.get("contentType").getAsString())).size());
    }
}
