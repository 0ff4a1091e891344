package com.beldetia.radio.mobile.app.teladanjogja.GCM;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.main.LoginActivity;

/**
 * Started by LoginActivity after a sign-in: fetches the push token, keeps it as the device token
 * and registers it with the server through the login screen, then tells the login screen
 * (REGISTRATION_COMPLETE) whether that went through (SENT_TOKEN_TO_SERVER).
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.i(TAG, "FCM Registration Token: " + token);

            // A token already saved was registered by LoginActivity itself; only a new one is sent.
            boolean isNew = token != null && !token.equals(AuthenticationUtils.getDeviceTokenSaved());
            if (token != null) {
                AuthenticationUtils.saveDeviceToken(token);
            }
            if (isNew) {
                sendRegistrationToServer(token);
            }
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, token != null).apply();
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }
        Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * As MyInstanceIDListenerService does: the login screen, while it is up, checks the
     * installation and registers the token for the logged-in user.
     */
    private void sendRegistrationToServer(String token) {
        if (LoginActivity.loginActivity != null) {
            LoginActivity.loginActivity.registerApp(token);
        }
    }
}
