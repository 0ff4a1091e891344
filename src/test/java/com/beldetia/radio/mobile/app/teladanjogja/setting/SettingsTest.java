package com.beldetia.radio.mobile.app.teladanjogja.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.HomeFragmentTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.setting.dialog.Layout.LayoutSetting;

import org.junit.Test;

public class SettingsTest extends BrowsingTest {

    private static SettingFragment open(MainActivity main) {
        drawer(main, R.id.menu_settings);
        waitFor("the settings", () -> main.getFragment() instanceof SettingFragment);
        waitShown(main, "Logged in as andi");
        return (SettingFragment) main.getFragment();
    }

    private static Switch toggle(MainActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void theTwoSwitchesAreSavedAndShownOnTheNextVisit() throws Exception {
        MainActivity main = main();
        open(main);
        assertTrue(toggle(main, R.id.switch_free_popup).isChecked());
        assertFalse(toggle(main, R.id.switch_auto_play).isChecked());
        toggle(main, R.id.switch_free_popup).performClick();
        toggle(main, R.id.switch_auto_play).performClick();
        assertFalse(SettingUtil.getNotifPlayer(main));
        assertTrue(SettingUtil.getAutoPlayOpen(main));

        main.onBackPressed();
        open(main);
        assertFalse(toggle(main, R.id.switch_free_popup).isChecked());
        assertTrue(toggle(main, R.id.switch_auto_play).isChecked());
    }

    @Test
    public void theLayoutDialogPicksTheHomeTabTheAppOpensOn() throws Exception {
        MainActivity main = main();
        open(main);
        main.findViewById(R.id.setting_layout).performClick();
        waitFor("the layout dialog", () -> main.getFragmentManager().findFragmentByTag("Layout") != null
                && ((LayoutSetting) main.getFragmentManager().findFragmentByTag("Layout")).getDialog() != null);
        LayoutSetting dialog = (LayoutSetting) main.getFragmentManager().findFragmentByTag("Layout");
        tap(dialog.getDialog().getWindow().getDecorView(), "Radio");
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());

        // the next start opens home on the picked tab
        MainActivity again = (MainActivity) next(launchAndWait());
        waitFor("home", () -> again.getFragment() instanceof HomeFragmentTest);
        int tab = ((HomeFragmentTest) again.getFragment()).getCurrentItem();
        assertEquals("Radio", SettingUtil.getMenu(again).get(tab).getmDisplayName());
        assertEquals("Radio", again.getTitle().toString());
    }

    private android.app.Activity launchAndWait() throws Exception {
        android.app.Activity login = launch();
        waitFor("the signed-in start", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }
}
