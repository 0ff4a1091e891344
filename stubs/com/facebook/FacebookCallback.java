// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk; sign-in is a service not
// rebuilt here): only the members this app calls.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
