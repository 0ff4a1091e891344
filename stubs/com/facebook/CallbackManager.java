// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk; sign-in is a service not
// rebuilt here): only the members this app calls.
package com.facebook;

import android.content.Intent;

/**
 * Hands activity results to the SDK's pending requests. The stand-in's login answers without an
 * activity, so no result is ever its own.
 */
public interface CallbackManager {

    /**
     * @return whether the result belonged to a Facebook request
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
