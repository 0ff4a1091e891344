/*
 * Wraps an AccountStats object that Gson reads from the JSON key "message". Both MediaWrapper
 * hooks are empty, so the inherited media state is used only through setMediaWrapper.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.AccountStats;

public class AccountStatsResponse  extends BaseModel {

    /**
     * Under this key the JSON carries an object, not a text message.
     */
    @SerializedName("message")
    @Expose
    private AccountStats  mAccountStats;

    public AccountStats getAccountStats() {
        return mAccountStats;
    }

    public void setAccountStats(AccountStats accountStats) {
        mAccountStats = accountStats;
    }

    @Override
    public void MediaWrapper() {

    }

    @Override
    public void MediaWrapper(Context context) {

    }
}
