// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; phone sign-in is a service
// not rebuilt here): only the members this app calls.
package com.facebook.accountkit;

/**
 * Why a login failed.
 */
public class AccountKitError {

    private final String message;

    public AccountKitError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
