/*
 * Tests that signing in registers the device's push token as an installation of that user on the
 * test server. signInAndRegister signs in, checks which screen follows, takes the service start
 * that LoginActivity queued, and runs RegistrationIntentService on it directly. registered then
 * looks for an installation with that token and user id that also has sessionAt. The first test
 * also refreshes the token; the second checks that launching again reaches home without storing a
 * second installation for the same token.
 */
package com.beldetia.radio.mobile.app.teladanjogja.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.GCM.MyInstanceIDListenerService;
import com.beldetia.radio.mobile.app.teladanjogja.GCM.RegistrationIntentService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The push token of this device, registered as an installation of the signed-in user. */
public class InstallationTest extends AppTest {

    /** Signs in and runs the token registration that the login started. */
    private Activity signInAndRegister(String user, String password, Class<?> screen) throws Exception {
        Activity next = signIn(user, password);
        assertEquals(screen, next.getClass());
        // The registration service is started by the login activity, not the screen that follows,
        // so its queue is the one read here.
        Activity login = LoginActivity.loginActivity;
        Intent service = shadowOf(login).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread; the stored installation is
        // still waited for afterwards.
        Robolectric.buildIntentService(RegistrationIntentService.class, service).handleIntent();
        return login;
    }

    private boolean registered(String token, String userId) {
        // An installation without sessionAt does not count as registered.
        return !server.store().find("installations", i -> token.equals(i.get("deviceToken").getAsString())
                && userId.equals(i.get("userId").getAsString()) && i.has("sessionAt")).isEmpty();
    }

    @Test
    public void pushTokenIsRegisteredForTheNewUserWhoStaysOnThePreferences() throws Exception {
        Activity login = signInAndRegister("sari", "sari123", PreferenceActivity.class);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, AuthenticationUtils.getDeviceTokenSaved());
        waitFor("the installation", () -> registered(token, "2"));

        // a new token (the old one was dropped) is registered as well
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(FirebaseInstanceId.PREF_TOKEN).commit();
        // With the stored token removed, the refresh path runs and the next token read must differ
        // from the first.
        Robolectric.setupService(MyInstanceIDListenerService.class).onTokenRefresh();
        String refreshed = FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(token, refreshed);
        waitFor("the new installation", () -> registered(refreshed, "2"));
        assertEquals(refreshed, AuthenticationUtils.getDeviceTokenSaved());
        // No screen may follow the preferences one, so that user stays there.
        assertNull("sari stays on the preferences", shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void signedInUserStartsStraightIntoHomeThroughTheInstallationCheck() throws Exception {
        signInAndRegister("andi", "andi123", MainActivity.class);
        String token = AuthenticationUtils.getDeviceTokenSaved();
        waitFor("the installation", () -> registered(token, "1"));

        // getNextStartedActivity removes each recorded start, so the loop empties the queue; its
        // body is empty on purpose.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the first session started (home, its permission request) is done with
        }
        // A second launch of the app, which must start home without showing the login form.
        Activity start = launch();
        waitFor("home", () -> shadowOf(start).peekNextStartedActivity() != null);
        Activity main = next(start);
        assertEquals(MainActivity.class, main.getClass());
        // Exactly one installation for this token, so the second launch did not add a duplicate.
        assertEquals(1, server.store().find("installations", i -> token.equals(i.get("deviceToken").getAsString())).size());
    }
}
