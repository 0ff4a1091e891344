/*
 * Tests the ways into the app from the login screen: password, skip as guest, the social and phone
 * sign-ins, and a session ended at the server. loginScreen turns the intro off and launches, then
 * waits for the form; after waits for and builds the next started activity. setting stores the
 * values the social and phone sign-ins are checked with. Each test ends by checking the started
 * screen, the saved session in AuthenticationUtils, or the server's store. The last test ends the
 * session through a direct POST to the server and expects a forced logout notice after the next
 * resume.
 */
package com.beldetia.radio.mobile.app.teladanjogja.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogShowFreePopup;
import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** The ways into the app from the login screen, and the session ending under it. */
public class SignInTest extends AppTest {

    private Activity loginScreen() throws Exception {
        // Set before launch, so the launcher goes straight to the login form instead of the intro.
        AuthenticationUtils.setShowIntro(false);
        Activity login = launch();
        waitFor("the login form", () -> shows(login, R.id.btn_login));
        return login;
    }

    private static Activity after(Activity login) throws Exception {
        // The wait ends once login has started something; next then builds that activity.
        waitFor("the screen after login", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    private void setting(String key, String value) {
        // commit writes the value synchronously, so it is in place before the login screen starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    @Test
    public void passwordLoginReachesTheHomeScreen() throws Exception {
        MainActivity main = main();
        // Account 1 is the password login used by main().
        assertEquals("1", AuthenticationUtils.getLoggeInUserId(context));
        assertFalse(AuthenticationUtils.isGuest(context));
        String shown = screen(main);
        assertTrue(shown, shown.contains("Social"));
    }

    @Test
    public void wrongPasswordSaysSoAndReportsTheFailedLogin() throws Exception {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_username)).setText("andi");
        ((EditText) login.findViewById(R.id.et_password)).setText("salah");
        login.findViewById(R.id.btn_login).performClick();
        // The toast must be the refusal, and no screen may follow.
        waitFor("the refusal", () -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(AuthenticationUtils.isLoggedIn(context));
        // The failed login is reported with the typed username in the report's email field.
        waitFor("the LOGIN_FAILED report", () -> !server.store().find("reports",
                r -> "andi".equals(r.get("email").getAsString()) && "LOGIN_FAILED".equals(r.get("type").getAsString())).isEmpty());
    }

    @Test
    public void skipEntersAsGuestAndOffersThePreferences() throws Exception {
        Activity login = loginScreen();
        // Skip signs in as a new guest and opens the preferences screen.
        login.findViewById(R.id.txt_skip).performClick();
        Activity next = after(login);
        assertEquals(PreferenceActivity.class, next.getClass());
        assertTrue(AuthenticationUtils.isLoggedIn(context) && AuthenticationUtils.isGuest(context));
        String guestId = AuthenticationUtils.getLoggeInUserId(context);
        // The guest id must belong to a stored account that has the guest field.
        assertFalse(server.store().find("accounts", a -> guestId.equals(a.get("id").getAsString()) && a.has("guest")).isEmpty());
    }

    @Test
    public void facebookLoginSignsInTheAccountOfTheToken() throws Exception {
        // This token belongs to a known account; the test below uses one the server does not know.
        setting("facebook_token", "fb-token-andi");
        Activity login = loginScreen();
        login.findViewById(R.id.login_button).performClick();
        assertEquals(MainActivity.class, after(login).getClass());
        assertEquals("1", AuthenticationUtils.getLoggeInUserId(context));
    }

    @Test
    public void facebookTokenTheServerDoesNotKnowFails() throws Exception {
        setting("facebook_token", "fb-token-unknown");
        Activity login = loginScreen();
        login.findViewById(R.id.login_button).performClick();
        // The refusal shows on the login screen itself, and no other screen starts.
        waitFor("the refusal", () -> screen(login).contains("Login with Facebook failed"));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(AuthenticationUtils.isLoggedIn(context));
    }

    @Test
    public void facebookSignInEndingInAnErrorSaysSoAndTheFormStillLogsIn() throws Exception {
        Activity login = loginScreen();
        // no Facebook account on this device: the sign-in ends in an error
        login.findViewById(R.id.login_button).performClick();
        // The form is used only after the failure is shown, so its login runs after the failed
        // sign-in.
        waitFor("the failure", () -> screen(login).contains("Failed Login."));
        ((EditText) login.findViewById(R.id.et_username)).setText("andi");
        ((EditText) login.findViewById(R.id.et_password)).setText("andi123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class, after(login).getClass());
    }

    @Test
    public void phoneLoginSignsInTheAccountOfTheCode() throws Exception {
        setting("accountkit_code", "ak-code-sari");
        Activity login = loginScreen();
        // The phone button starts AccountKitActivity for a result.
        login.findViewById(R.id.txtLoginNumber).performClick();
        ShadowActivity.IntentForResult kit = shadowOf(login).getNextStartedActivityForResult();
        // Robolectric records a start for a result in both queues, so the plain one is emptied
        // here; otherwise after() would see this start instead of the screen that follows.
        shadowOf(login).getNextStartedActivity();
        assertEquals(AccountKitActivity.class.getName(), kit.intent.getComponent().getClassName());
        // The screen runs with the same intent, and its result code and data are handed back to
        // login as the real result.
        Activity phone = Robolectric.buildActivity(AccountKitActivity.class, kit.intent).setup().get();
        shadowOf(login).receiveResult(kit.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        // sari has picked no preferences yet
        assertEquals(PreferenceActivity.class, after(login).getClass());
        assertEquals("2", AuthenticationUtils.getLoggeInUserId(context));
    }

    @Test
    public void sessionEndedAtTheServerLogsOutWithTheNotice() throws Exception {
        Activity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_username)).setText("andi");
        ((EditText) login.findViewById(R.id.et_password)).setText("andi123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("main", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        waitFor("home", () -> main.get().getFragment() != null);

        // the session is ended elsewhere (signed out on another device)
        HttpURLConnection logout = (HttpURLConnection) new URL(server.baseUrl() + "accounts/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("Authorization", AuthenticationUtils.getToken(context));
        // Any 2xx status passes: for example 204 / 100 is 2.
        assertEquals(2, logout.getResponseCode() / 100);

        // The pause and resume cycle comes after the server has ended the session; the login
        // screen is then expected to start.
        main.pause().resume();
        Intent[] started = new Intent[1];
        waitFor("the login screen", () -> {
            // Each read removes one recorded start, so starts of other screens are skipped until
            // LoginActivity shows up.
            started[0] = shadowOf(main.get()).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null && LoginActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        Intent intent = started[0];
        // getIntExtra gives 0 when the extra is missing, so the assertion fails then.
        assertEquals(LoginActivity.MODE_FORCE_LOGOUT, intent.getIntExtra("mode", 0));
        AppCompatActivity again = (AppCompatActivity) Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The notice is a dialog tagged "dialog" on the new login screen.
        waitFor("the notice", () -> again.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment notice = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(notice instanceof DialogShowFreePopup);
        // It cannot be cancelled, and the form below it must still be shown with the session
        // cleared.
        assertFalse(notice.isCancelable());
        assertTrue(notice.getDialog().isShowing());
        assertFalse(AuthenticationUtils.isLoggedIn(context));
        assertTrue(shows(again, R.id.btn_login));
    }
}
