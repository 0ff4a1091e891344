// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; phone sign-in is a service
// not rebuilt here): only the members this app calls.
// The phone login screen. The stand-in asks nothing: the phone number's verification is taken
// from a setting, the default SharedPreferences string "accountkit_code", which the activity
// returns at once as the authorization code (the app then signs in with it at its own server).
// When the setting is unset or empty, the login comes back cancelled. It must be declared in the
// manifest, as the real one is.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends Activity {

    public static final String PREF_ACCOUNTKIT_CODE = "accountkit_code";

    public enum ResponseType {
        CODE, TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration =
                getIntent().getParcelableExtra(AccountKitConfiguration.ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        String code = PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_ACCOUNTKIT_CODE, null);
        AccountKitLoginResult result;
        int resultCode;
        if (configuration == null || configuration.getResponseType() != ResponseType.CODE) {
            result = new AccountKitLoginResult(null, false, "This login answers with an authorization code only (ResponseType.CODE)");
            resultCode = RESULT_OK;
        } else if (code == null || code.isEmpty()) {
            result = new AccountKitLoginResult(null, true, null);
            resultCode = RESULT_CANCELED;
        } else {
            result = new AccountKitLoginResult(code, false, null);
            resultCode = RESULT_OK;
        }
        setResult(resultCode, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result));
        finish();
    }
}
