// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid; a push service not rebuilt
// here): only the members this app calls.
// The token stands for this install: a random UUID made on first use and kept in the default
// SharedPreferences under "firebase_instance_id_token", so it stays the same until the app's data is
// cleared.
package com.google.firebase.iid;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class FirebaseInstanceId {

    public static final String PREF_TOKEN = "firebase_instance_id_token";

    private final Application application;

    private FirebaseInstanceId(Application application) {
        this.application = application;
    }

    /**
     * The instance of the running application (Firebase finds it through its own start-up
     * provider; the stand-in asks the framework for it each time, so it never outlives it).
     */
    public static FirebaseInstanceId getInstance() {
        Application application;
        try {
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
        if (application == null) {
            throw new IllegalStateException("No running application");
        }
        return new FirebaseInstanceId(application);
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
            String token = prefs.getString(PREF_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(PREF_TOKEN, token).apply();
            }
            return token;
        }
    }
}
