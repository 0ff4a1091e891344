// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; phone sign-in is a service
// not rebuilt here): only the members this app calls.
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL, PHONE
}
