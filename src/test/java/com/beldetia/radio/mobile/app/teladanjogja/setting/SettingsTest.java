/*
 * Checks the settings screen in three ways: two switches that persist through SettingUtil, an
 * account answer that arrives after the screen has closed, and the layout dialog that picks which
 * home tab the app opens on. open() goes through the drawer and waits for the logged-in label
 * before any switch is read.
 */
package com.beldetia.radio.mobile.app.teladanjogja.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.Switch;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.HomeFragmentTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.setting.dialog.Layout.LayoutSetting;

import org.junit.Test;

public class SettingsTest extends BrowsingTest {

    private static void open(MainActivity main) {
        drawer(main, R.id.menu_settings);
        waitFor("the settings", () -> main.getFragment() instanceof SettingFragment);
        // Waiting for the account label ensures the account has loaded, so the switches read
        // afterwards show their settled state.
        waitShown(main, "Logged in as andi");
    }

    private static Switch toggle(MainActivity main, int id) {
        // Returns null if the id is not in the current view tree.
        return main.findViewById(id);
    }

    @Test
    public void theTwoSwitchesAreSavedAndShownOnTheNextVisit() throws Exception {
        MainActivity main = main();
        open(main);
        // Starting state is popup on and auto-play off. Each click below flips one of them.
        assertTrue(toggle(main, R.id.switch_free_popup).isChecked());
        assertFalse(toggle(main, R.id.switch_auto_play).isChecked());
        toggle(main, R.id.switch_free_popup).performClick();
        toggle(main, R.id.switch_auto_play).performClick();
        // The preferences change at click time, before the screen is left.
        assertFalse(SettingUtil.getNotifPlayer(main));
        assertTrue(SettingUtil.getAutoPlayOpen(main));

        main.onBackPressed();
        open(main);
        assertFalse(toggle(main, R.id.switch_free_popup).isChecked());
        assertTrue(toggle(main, R.id.switch_auto_play).isChecked());

        // left again before the account answers, the late answer is passed over
        main.onBackPressed();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        // The menu action and the back press are queued as fragment transactions. Executing each
        // one at once closes the screen before the account request can answer.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getFragment() instanceof SettingFragment);
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        // About one second of wall-clock time is allowed for the late answer to arrive. No
        // assertion follows, so the test only requires that the answer is handled without an
        // error.
        long answered = System.currentTimeMillis() + 1000;
        waitFor("the account's answer", () -> System.currentTimeMillis() > answered);
    }

    @Test
    public void theLayoutDialogPicksTheHomeTabTheAppOpensOn() throws Exception {
        MainActivity main = main();
        open(main);
        main.findViewById(R.id.setting_layout).performClick();
        // A one-element array lets the lambda keep the dialog it finds for use after the wait.
        LayoutSetting[] dialog = new LayoutSetting[1];
        // The dialog is a framework fragment found under the tag "Layout". getDialog() stays null
        // until its dialog has been created, so both conditions are polled.
        waitFor("the layout dialog", () -> (dialog[0] = (LayoutSetting) main.getFragmentManager().findFragmentByTag("Layout")) != null
                && dialog[0].getDialog() != null);
        tap(dialog[0].getDialog().getWindow().getDecorView(), "Radio");
        // Picking an entry must also dismiss the dialog.
        assertFalse(dialog[0].getDialog() != null && dialog[0].getDialog().isShowing());

        // the next start (past the location permission request) opens home on the picked tab
        Activity login = launch();
        // started() and next() follow the launched login activity to the activity it starts. For a
        // signed-in account that is MainActivity.
        waitFor("the signed-in start", () -> started(login));
        MainActivity again = (MainActivity) next(login);
        waitFor("home", () -> again.getFragment() instanceof HomeFragmentTest);
        // The tab index the home fragment opened on is mapped through SettingUtil's menu list to a
        // display name. That name must be the picked one, and it must also be the toolbar title.
        int tab = ((HomeFragmentTest) again.getFragment()).getCurrentItem();
        assertEquals("Radio", SettingUtil.getMenu(again).get(tab).getmDisplayName());
        assertEquals("Radio", again.getTitle().toString());
    }
}
