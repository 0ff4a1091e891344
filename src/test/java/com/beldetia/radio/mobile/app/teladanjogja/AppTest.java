package com.beldetia.radio.mobile.app.teladanjogja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.Player.PlaybackService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.stub.server.ApiStandIn;
import com.wdullaer.materialdatetimepicker.date.MonthView;
import com.wdullaer.materialdatetimepicker.date.YearPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Every test runs the app under Robolectric against a fresh API stand-in on a free port, reached
 * through the app's one setting, the "api_base_url" preference.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiStandIn server;
    private ServiceController<PlaybackService> playback;
    protected Context context;

    @Before
    public void startStandIn() throws Exception {
        server = ApiStandIn.start(0);
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("api_base_url", server.baseUrl()).commit();
        // the phone's binder: activities that bind the player get the real service
        playback = Robolectric.buildService(PlaybackService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, PlaybackService.class), playback.get().onBind(null));
    }

    @After
    public void stopStandIn() {
        playback.destroy();
        server.stop();
    }

    /** Starts the launcher activity the way the phone does: through the manifest's launch intent. */
    protected Activity launch() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /**
     * Signs in through the login screen as the user would (intro already seen) and returns the
     * screen the app opens next (MainActivity, or PreferenceActivity for a user with no preferences).
     */
    protected Activity signIn(String username, String password) throws Exception {
        AuthenticationUtils.setShowIntro(false);
        Activity login = launch();
        waitFor("the login form", () -> shows(login, R.id.btn_login));
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the screen after login", () -> started(login));
        return next(login);
    }

    /** Signs in as andi (who has picked preferences) and waits until the home screen is shown. */
    protected MainActivity main() throws Exception {
        Activity main = signIn("andi", "andi123");
        assertEquals(MainActivity.class, main.getClass());
        waitFor("home", () -> ((MainActivity) main).getFragment() != null);
        return (MainActivity) main;
    }

    /** True once the activity has started a screen of the app (other requests are passed over). */
    protected static boolean started(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).peekNextStartedActivity()) != null && intent.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return intent != null;
    }

    /** Launches the activity that the given one started last, as the phone would. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent;
        do { // requests without a component (e.g. a permission request) are no screens of the app
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                fail("no activity started by " + from);
            }
        } while (intent.getComponent() == null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** True when the activity shows the view with that id. */
    protected static boolean shows(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Runs the main looper (where Retrofit and socket callbacks land) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + Long.getLong("wait.ms", 15000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // as on the phone, time passes: delayed posts and frame callbacks run (nothing is drawn)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the date field and, in the date picker that opens, picks the year from its year list,
     * then the day in the month shown (the current month), then OK, as the user does.
     */
    protected static void pickDate(Activity activity, EditText field, int year, int day) {
        field.requestFocus();
        waitFor("the date picker", () -> activity.getFragmentManager().findFragmentByTag("date") != null);
        View picker = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("date")).getDialog().getWindow().getDecorView();
        ListView years = (ListView) find(picker, view -> view instanceof YearPickerView);
        int position = 0;
        while (!String.valueOf(year).equals(String.valueOf(years.getAdapter().getItem(position)))) {
            position++;
        }
        years.performItemClick(years.getAdapter().getView(position, null, years), position, position);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        View[] shown = new View[1];
        waitFor("the month of that year", () -> (shown[0] = find(picker, view -> view instanceof MonthView && view.isShown()
                && ((MonthView) view).getYear() == year && ((MonthView) view).getMonth() == month)) != null);
        shown[0].getAccessibilityNodeProvider().performAction(day, AccessibilityNodeInfo.ACTION_CLICK, null);
        picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        waitFor("the date picker closed", () -> activity.getFragmentManager().findFragmentByTag("date") == null);
    }

    /** The first view under view (itself included) that passes the test, shown or not. */
    protected static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the screen shows: each shown text, and each shown list with its item count. */
    protected static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(view.isClickable() ? "[" + text + "]" : text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append("(").append(hint).append(")\n");
            }
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            out.append("list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append(" items:\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
