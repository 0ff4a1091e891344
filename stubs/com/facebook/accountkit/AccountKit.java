// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; phone sign-in is a service
// not rebuilt here): only the members this app calls.
package com.facebook.accountkit;

import android.content.Context;

public final class AccountKit {

    private AccountKit() {
    }

    /**
     * The stand-in needs no set-up: AccountKitActivity reads its setting when it runs.
     */
    public static void initialize(Context context) {
    }
}
