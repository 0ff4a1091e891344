// Stand-in for Facebook Account Kit (com.facebook.android:account-kit-sdk; phone sign-in is a service
// not rebuilt here): only the members this app calls.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What AccountKitActivity returns, under the extra RESULT_KEY: an authorization code, a cancel,
 * or an error.
 */
public class AccountKitLoginResult implements Parcelable {

    public static final String RESULT_KEY = "account_kit_log_in_result";

    private final String authorizationCode;
    private final boolean cancelled;
    private final String error;

    public AccountKitLoginResult(String authorizationCode, boolean cancelled, String error) {
        this.authorizationCode = authorizationCode;
        this.cancelled = cancelled;
        this.error = error;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    public AccountKitError getError() {
        return error == null ? null : new AccountKitError(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorizationCode);
        dest.writeInt(cancelled ? 1 : 0);
        dest.writeString(error);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel source) {
            return new AccountKitLoginResult(source.readString(), source.readInt() == 1, source.readString());
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
