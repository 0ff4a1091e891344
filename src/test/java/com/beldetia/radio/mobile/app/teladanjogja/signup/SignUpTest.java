/*
 * Runs the login screen's sign-up and forgot-password forms against the test server. open() turns
 * off the intro, launches the app, waits for the login form and clicks one of its buttons. It then
 * waits for exactly one back-stack entry, which means the chosen form is showing. signUp() fills
 * the form with a fixed password and submits it. backAtLogin() is the success condition: an empty
 * back stack with the login button visible again.
 */
package com.beldetia.radio.mobile.app.teladanjogja.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.main.PreferenceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Registering from the login screen, and asking for a password reset. */
public class SignUpTest extends AppTest {

    /**
     * Set by open(). Every other helper reads views from it, so open() must run first in each
     * test.
     */
    private AppCompatActivity login;

    private void open(int button) throws Exception {
        // The intro is disabled before launch so that the launch lands on the login form.
        AuthenticationUtils.setShowIntro(false);
        login = (AppCompatActivity) launch();
        waitFor("the login form", () -> shows(login, R.id.btn_login));
        login.findViewById(button).performClick();
        // A back-stack count of 1 means the chosen form has been pushed over the login screen.
        waitFor("the form", () -> login.getSupportFragmentManager().getBackStackEntryCount() == 1);
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void signUp(String email, String username) {
        type(R.id.txt_email, email);
        type(R.id.txt_username, username);
        // Every sign-up uses the same password, so the later login can reuse it.
        type(R.id.txt_password, "budi123");
        login.findViewById(R.id.btn_signup).performClick();
    }

    private boolean backAtLogin() {
        FragmentManager manager = login.getSupportFragmentManager();
        // Both conditions are needed: the form has been popped and the login button is shown.
        return manager.getBackStackEntryCount() == 0 && shows(login, R.id.btn_login);
    }

    @Test
    public void signUpCreatesTheAccountThatThenSignsIn() throws Exception {
        open(R.id.btn_register);
        login.findViewById(R.id.btn_female).performClick();
        EditText birthday = login.findViewById(R.id.form_date);
        pickDate(login, birthday, 1995, 15);
        // The picker sets the year and day while the month stays at the current one. For a run in
        // July, for example, the expected text is 1995-7-15.
        String picked = "1995-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-15";
        assertEquals(picked, birthday.getText().toString());
        signUp("budi@example.com", "budi_99");
        waitFor("the login form again", this::backAtLogin);
        // The new account must be stored exactly once with each entered field, including the
        // gender from the female button and the same birthday text.
        assertEquals(1, server.store().find("accounts",
                a -> "budi_99".equals(a.get("username").getAsString()) && "budi@example.com".equals(a.get("email").getAsString())
                        && "female".equals(a.get("gender").getAsString()) && picked.equals(a.get("birthday").getAsString())).size());

        // The login form uses different field ids from the sign-up form, and the new account signs
        // in with the same credentials.
        type(R.id.et_username, "budi_99");
        type(R.id.et_password, "budi123");
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes by starting another activity. The wait ends once it is queued, and it
        // must be the preference screen.
        waitFor("the screen after login", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(PreferenceActivity.class, next(login).getClass());
    }

    @Test
    public void takenUsernameOrEmailIsRefusedWithItsMessage() throws Exception {
        open(R.id.btn_register);
        // The username is already taken and the email is new, so the username message is expected.
        signUp("budi@example.com", "andi");
        waitFor("the username message", () -> screen(login).contains("Username already exists"));
        // The second attempt reuses the same open form with a free username but a taken email.
        signUp("andi@example.com", "budi");
        waitFor("the email message", () -> screen(login).contains("Email already exists"));
        // No account was stored with the refused username, and the form stayed on the back stack.
        assertTrue(server.store().find("accounts", a -> "budi".equals(a.get("username").getAsString())).isEmpty());
        assertEquals(1, login.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void forgotPasswordRequestsAResetForTheEmail() throws Exception {
        open(R.id.btnForget);
        type(R.id.txt_email, "nobody@example.com");
        login.findViewById(R.id.btn_send).performClick();
        // An unknown email leaves the form open with a message, and the next send is made from
        // that same form.
        waitFor("the unknown e-mail message", () -> screen(login).contains("Email is not registered"));

        type(R.id.txt_email, "sari@example.com");
        login.findViewById(R.id.btn_send).performClick();
        // A registered email closes the form and shows the reset toast.
        waitFor("the login form again", this::backAtLogin);
        assertEquals("Check your email for the link to reset your password", ShadowToast.getTextOfLatestToast());
        // One reset record is stored for account id 2, the account that owns this email in the
        // fixture.
        assertEquals(1, server.store().find("passwordResets", r -> "2".equals(r.get("accountId").getAsString())).size());
    }
}
