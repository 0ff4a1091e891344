/*
 * Holds the fields of an app login response: app id, ttl, creation time and access token, each
 * mapped by Gson from the JSON key of the same name. Each field also has a setter, so the object
 * can be built by hand as well. Both MediaWrapper hooks are empty.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;

public class LoginAppResponse extends BaseModel {

    @SerializedName("appId")
    @Expose
    private String mAppId;

    /**
     * Read as a long. It stays 0 when the key is absent, and nothing here converts it to a unit or
     * an expiry time.
     */
    @SerializedName("ttl")
    @Expose
    private long mTtl;

    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    @SerializedName("created")
    @Expose
    private String mCreated;

    /**
     * Returned as stored; this class does not check or format the value.
     */
    @SerializedName("accessToken")
    @Expose
    private String mAccessToken;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public long getTtl() {
        return mTtl;
    }

    public void setTtl(long mTtl) {
        this.mTtl = mTtl;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String mCreated) {
        this.mCreated = mCreated;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    @Override
    public void MediaWrapper() {

    }

    @Override
    public void MediaWrapper(Context context) {

    }
}
