// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk; sign-in is a service not
// rebuilt here): only the members this app calls.
// A login takes the Facebook account of this device from a setting: the default
// SharedPreferences string "facebook_token" is the access token the login hands over. When it is
// unset or empty, the login fails with a FacebookException, as it does with no account to sign in.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    public static final String PREF_FACEBOOK_TOKEN = "facebook_token";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Answers the registered callback on the main thread, after this call returns.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final String token = PreferenceManager.getDefaultSharedPreferences(activity).getString(PREF_FACEBOOK_TOKEN, null);
        final FacebookCallback<LoginResult> target = callback;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    target.onError(new FacebookException("No Facebook account on this device (setting " + PREF_FACEBOOK_TOKEN + " is unset)"));
                } else {
                    target.onSuccess(new LoginResult(new AccessToken(token, "")));
                }
            }
        });
    }

    /**
     * Nothing is kept between logins (each one reads the setting again), so there is nothing to
     * forget.
     */
    public void logOut() {
    }
}
