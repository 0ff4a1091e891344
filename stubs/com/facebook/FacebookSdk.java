// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk; sign-in is a service not
// rebuilt here): only the members this app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * The stand-in needs no set-up: each login reads its setting when it runs.
     */
    public static void sdkInitialize(Context context) {
    }
}
