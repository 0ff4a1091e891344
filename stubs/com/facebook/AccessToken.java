// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk; sign-in is a service not
// rebuilt here): only the members this app calls.
package com.facebook;

/**
 * The Facebook access token a login gives; the app sends it to its own server to sign in.
 */
public final class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
