package com.beldetia.radio.mobile.app.teladanjogja;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beldetia.radio.mobile.app.teladanjogja.main.LoginActivity;

import org.junit.Test;

/**
 * The start: the launcher from the manifest, on a fresh install. With -Dscreen.print=true (the
 * README's start command) it prints what the screen shows.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof LoginActivity);
        waitFor("the login form", () -> activity.findViewById(R.id.btn_login) != null
                && activity.findViewById(R.id.btn_login).isShown());
        String shown = screen(activity);
        if (Boolean.getBoolean("screen.print")) {
            System.out.println(shown);
        }
        assertTrue(shown, shown.contains("[Login]"));
    }
}
