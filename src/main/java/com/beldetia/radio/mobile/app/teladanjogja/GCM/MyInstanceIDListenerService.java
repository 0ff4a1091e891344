package com.beldetia.radio.mobile.app.teladanjogja.GCM;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.beldetia.radio.mobile.app.teladanjogja.main.LoginActivity;

/**
 * Receives Firebase instance-ID token changes, including the first token, and passes them on to
 * the login screen.
 */
public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "MyInstanceIDLS";

    /**
     * Called if InstanceID token is updated, including when the token is initially generated.
     */
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Hands the token to the login screen, if it exists, so it can register the app.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // The token is only passed on while LoginActivity.loginActivity is set; otherwise this
        // refresh is dropped.
        if (LoginActivity.loginActivity!=null)
        {
            LoginActivity.loginActivity.registerApp(token);
        }
    }

}
