package com.beldetia.radio.mobile.app.teladanjogja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beldetia.radio.mobile.app.teladanjogja.introCard.IntroActivity;
import com.beldetia.radio.mobile.app.teladanjogja.main.LoginActivity;

import org.junit.Test;

/**
 * The start: the launcher from the manifest, on a fresh install: the intro slides the app's
 * cards, then (Done) the login screen. With -Dscreen.print=true (the README's start
 * command) it prints what each screen shows.
 */
public class StartTest extends AppTest {

    @Test
    public void freshInstallShowsTheIntroThenTheLoginScreen() throws Exception {
        Activity launcher = launch();
        assertTrue(launcher instanceof LoginActivity);
        waitFor("the intro", () -> started(launcher));
        Activity intro = next(launcher);
        assertEquals(IntroActivity.class, intro.getClass());
        print("Intro", intro);
        intro.findViewById(R.id.btn_next).performClick();

        Activity login = next(intro);
        waitFor("the login form", () -> shows(login, R.id.btn_login));
        String shown = print("Login", login);
        assertTrue(shown, shown.contains("[Login]"));
    }

    private static String print(String title, Activity activity) {
        String shown = screen(activity);
        if (Boolean.getBoolean("screen.print")) {
            System.out.println("== " + title + " screen ==\n" + shown);
        }
        return shown;
    }
}
