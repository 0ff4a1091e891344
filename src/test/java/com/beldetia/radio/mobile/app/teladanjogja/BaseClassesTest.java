/*
 * Tests for the shared base classes. Each case builds the smallest working subclass it needs from
 * the nested helpers and drives it under Robolectric. The fragment and adapter cases read their
 * results straight back from views, the fragment manager and an adapter observer. The session
 * cases call AuthenticationUtils, whose results arrive through callbacks. The helpers capture each
 * result in an AtomicReference and wait on it with waitFor. An app login must run first, because
 * its access token is an argument to every account login.
 */
package com.beldetia.radio.mobile.app.teladanjogja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.exception.HttpRequestException;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginAppResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VersionSettings;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The rules of the shared base classes that the jobs rest on: the fragment stack and back, the
 * list adapter, the saved settings and the session (member, guest, signed out).
 */
public class BaseClassesTest extends AppTest {

    /** A screen on BaseActivity with only main_frame. */
    public static class FrameActivity extends BaseActivity {
        /**
         * The theme is applied before super.onCreate, so it is in place while the base class sets
         * up. The content is a bare FrameLayout with the id main_frame, which is where
         * startFragment places screens and where shown() looks for them.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.main_frame);
            setContentView(frame);
        }

        /**
         * Left empty, and the queue getter returns null, because no test here uses the player or
         * its queue.
         */
        @Override
        public void miniMizePlayer() {
        }

        @Override
        public RecyclerView getQueueRecycler() {
            return null;
        }
    }

    /**
     * Shows its "text" argument as a plain TextView, so shown() can tell which screen is on top.
     * Build it only through of(): without arguments, getArguments() is null and onCreateView
     * fails.
     */
    public static class TextFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText(getArguments().getString("text"));
            return view;
        }

        static TextFragment of(String text) {
            Bundle args = new Bundle();
            args.putString("text", text);
            TextFragment fragment = new TextFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void CallCallbackFinishLoadRemove() {
        }

        @Override
        public void deleteSelected(int position) {
        }
    }

    /**
     * The smallest concrete ListAdapter: each row is a TextView bound to get(position).
     */
    static class StringAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {
        StringAdapter(List<String> data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(get(position));
        }
    }

    /**
     * Idles the main looper first, because commit() runs its transaction later on that looper;
     * reading the frame earlier would see the previous screen. The cast assumes the fragment in
     * main_frame is a TextFragment.
     */
    private static String shown(BaseActivity activity) {
        idle();
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView();
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fragmentStackOpensClosesAndGoesBack() {
        // home is added without addToBackStack, so it stays under every started screen. The final
        // back stack count of 0 then shows that everything started later was popped.
        BaseActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        TextFragment home = TextFragment.of("home");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, home).commit();
        assertEquals("home", shown(activity));

        TextFragment album = TextFragment.of("album");
        activity.startFragment(album);
        assertEquals("album", shown(activity));
        assertSame(album, activity.getFragment());

        // Back returns to the screen below.
        activity.onBackPressed();
        assertEquals("home", shown(activity));

        // Closing a screen also closes what was opened above it.
        TextFragment post = TextFragment.of("post");
        activity.startFragment(post);
        activity.startFragment(TextFragment.of("select content"));
        assertEquals("select content", shown(activity));
        // post lies under "select content", so closing post removes both, and home is shown again.
        activity.finishFragment(post);
        assertEquals("home", shown(activity));

        // Null closes the screen on top.
        activity.startFragment(TextFragment.of("playlist"));
        assertEquals("playlist", shown(activity));
        activity.finishFragment(null);
        assertEquals("home", shown(activity));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void listAdapterKeepsItsListAndLeavesRemoveUnnotified() {
        List<String> data = new ArrayList<>(Arrays.asList("a", "b"));
        StringAdapter adapter = new StringAdapter(data);
        final List<String> events = new ArrayList<>();
        // Records only whole-list changes and insertions. Any other notice, such as a removal,
        // leaves events unchanged, which is what the check after remove relies on.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.add("changed");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                events.add("inserted " + positionStart + "+" + itemCount);
            }
        });

        // [a, b] plus "c" at the end gives "inserted 2+1". Then "first" at 0 gives "inserted 0+1".
        // The two-item list then goes in at index 4 of the four-item list, giving "inserted 4+2".
        adapter.add("c");
        adapter.add("first", 0);
        adapter.add(Arrays.asList("d", "e"));
        assertEquals(Arrays.asList("first", "a", "b", "c", "d", "e"), adapter.getAll());
        // The adapter works on the caller's own list, so changes made through the adapter also
        // appear in data.
        assertSame(data, adapter.getAll());
        assertEquals(6, adapter.getItemCount());
        assertEquals(Arrays.asList("inserted 2+1", "inserted 0+1", "inserted 4+2"), events);

        events.clear();
        // In [first, a, b, c, d, e], index 2 holds "b". After the removal, "c" moves into index 2.
        assertEquals("b", adapter.remove(2));
        assertTrue("remove leaves the notice to its caller", events.isEmpty());
        assertEquals("c", adapter.get(2));

        // Clearing sends one whole-list change rather than a removal for each item.
        adapter.clearAll();
        assertEquals(0, adapter.getItemCount());
        assertEquals(Arrays.asList("changed"), events);
    }

    @Test
    public void versionSettingsAreReadBackUnderTheNameTheyAreSavedWith() {
        // Nothing has been saved yet, so the menu version reads 0. Saving 7 and reading back 7
        // shows that saveAppSettings and getVersionSettings use the same stored name.
        assertEquals(0, SettingUtil.getVersionSettings(context).getMenuVersion());
        VersionSettings versionSettings = new VersionSettings();
        versionSettings.setMenuVersion(7);
        SettingUtil.saveAppSettings(context, versionSettings);
        assertEquals(7, SettingUtil.getVersionSettings(context).getMenuVersion());
    }

    private LoginAppResponse appLogin() {
        // The callback may run on another thread, so the response is passed back through an
        // AtomicReference and waitFor polls until it is set. The returned body supplies the access
        // token and app id that the later logins need.
        final AtomicReference<Response<LoginAppResponse>> result = new AtomicReference<>();
        AuthenticationUtils.appLogin(context, new Callback<LoginAppResponse>() {
            @Override
            public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                result.set(response);
            }

            @Override
            public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor("the app login", () -> result.get() != null);
        assertTrue(result.get().isSuccessful());
        return result.get().body();
    }

    private Object login(String username, String password, String appToken) {
        // Holds "ok" on success or the Throwable on failure, so the same helper serves both the
        // failed and the successful login.
        final AtomicReference<Object> result = new AtomicReference<>();
        AuthenticationUtils.login(username, password, context, appToken, new AuthenticationUtils.AuthenticationCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailure(Throwable t) {
                result.set(t);
            }
        });
        waitFor("the login", () -> result.get() != null);
        return result.get();
    }

    @Test
    public void memberSessionIsSavedAndReadBack() {
        // With no session saved, isGuest is true even though isLoggedIn is false.
        assertFalse(AuthenticationUtils.isLoggedIn(context));
        assertTrue("no session acts as a guest", AuthenticationUtils.isGuest(context));

        LoginAppResponse app = appLogin();
        assertTrue(AuthenticationUtils.isAppLoggedIn(context));
        assertEquals("1", AuthenticationUtils.getLoggeInAppUserId(context));

        // A wrong password fails with an HttpRequestException carrying 401, and no session is
        // saved.
        Object wrong = login("andi", "wrong", app.getAccessToken());
        assertTrue(wrong instanceof HttpRequestException);
        assertEquals(401, ((HttpRequestException) wrong).getStatusCode());
        assertFalse(AuthenticationUtils.isLoggedIn(context));

        // The same account with the right password is saved as a member: logged in, not a guest,
        // with a non-empty token and a "free" membership.
        assertEquals("ok", login("andi", "andi123", app.getAccessToken()));
        assertTrue(AuthenticationUtils.isLoggedIn(context));
        assertFalse(AuthenticationUtils.isGuest(context));
        assertEquals("1", AuthenticationUtils.getLoggeInUserId(context));
        assertFalse(AuthenticationUtils.getToken(context).isEmpty());
        assertEquals("free", AuthenticationUtils.getMembership(context).getPackageType());
    }

    @Test
    public void guestSessionIsAGuest() throws Exception {
        LoginAppResponse app = appLogin();
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Calls the Retrofit service synchronously with execute() instead of going through
        // AuthenticationUtils. The session is therefore saved by hand with saveLoginInformation
        // before the checks. The device id is the Android secure id.
        Response<LoginResponse> response = ServiceGenerator.createService(AccountsService.class)
                .loginGuest(deviceId, app.getAppId(), "android", null, app.getAccessToken()).execute();
        assertTrue(response.isSuccessful());
        AuthenticationUtils.saveLoginInformation(response.body(), context);

        assertTrue(AuthenticationUtils.isLoggedIn(context));
        assertTrue(AuthenticationUtils.isGuest(context));
        assertNotNull(AuthenticationUtils.getLoggeInUserId(context));
    }
}
