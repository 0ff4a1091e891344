/*
 * Holds one account's settings as Gson maps them to and from JSON: eight notification switches,
 * one further boolean flag, and string identifiers and timestamps. Each field is a plain value
 * with a getter and setter and no validation. Callers read or flip flags and then serialize the
 * object again. Nothing here requires a call order, and no state is shared beyond the instance.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;

/**
 * Overrides both MediaWrapper methods of BaseModel, so it can be passed wherever a BaseModel is
 * expected.
 */
public class AccountSettings extends BaseModel {
    @SerializedName("modisLarisAds")
    @Expose
    private boolean mModisLarisAds;
    /**
     * The notification flags are independent: each setter writes only its own field, so enabling
     * one never changes another.
     */
    @SerializedName("notificationMixUpdated")
    @Expose
    private boolean mNotificationMixUpdated;
    @SerializedName("notificationRadioContentUpdated")
    @Expose
    private boolean mNotificationRadioContentUpdated;
    @SerializedName("notificationNews")
    @Expose
    private boolean mNotificationNews;
    @SerializedName("notificationDirectShare")
    @Expose
    private boolean mNotificationDirectShare;
    @SerializedName("notificationFollowed")
    @Expose
    private boolean mNotificationFollowed;
    @SerializedName("notificationFavorited")
    @Expose
    private boolean mNotificationFavorited;
    @SerializedName("notificationUploadUpdated")
    @Expose
    private boolean mNotificationUploadUpdated;
    @SerializedName("notificationPlaylistUpdated")
    @Expose
    private boolean mNotificationPlaylistUpdated;
    /**
     * String fields stay null when their key is absent, so callers should check before using them.
     */
    @SerializedName("id")
    @Expose
    private String mId;
    @SerializedName("accountId")
    @Expose
    private String mAccountId;
    /**
     * Timestamps are kept as the raw strings received, with no parsing or format check. Changing a
     * flag does not touch updatedAt.
     */
    @SerializedName("createdAt")
    @Expose
    private String mCreatedAt;
    @SerializedName("updatedAt")
    @Expose
    private String mUpdatedAt;

    public boolean isNotificationDirectShare() {
        return mNotificationDirectShare;
    }

    public void setNotificationDirectShare(boolean notificationDirectShare) {
        mNotificationDirectShare = notificationDirectShare;
    }

    public boolean isNotificationFollowed() {
        return mNotificationFollowed;
    }

    public void setNotificationFollowed(boolean notificationFollowed) {
        mNotificationFollowed = notificationFollowed;
    }

    public boolean isNotificationFavorited() {
        return mNotificationFavorited;
    }

    public void setNotificationFavorited(boolean notificationFavorited) {
        mNotificationFavorited = notificationFavorited;
    }

    public boolean isNotificationUploadUpdated() {
        return mNotificationUploadUpdated;
    }

    public void setNotificationUploadUpdated(boolean notificationUploadUpdated) {
        mNotificationUploadUpdated = notificationUploadUpdated;
    }

    public boolean isNotificationPlaylistUpdated() {
        return mNotificationPlaylistUpdated;
    }

    public void setNotificationPlaylistUpdated(boolean notificationPlaylistUpdated) {
        mNotificationPlaylistUpdated = notificationPlaylistUpdated;
    }

    public boolean isNotificationMixUpdated() {
        return mNotificationMixUpdated;
    }

    public void setNotificationMixUpdated(boolean notificationMixUpdated) {
        mNotificationMixUpdated = notificationMixUpdated;
    }

    public boolean isNotificationRadioContentUpdated() {
        return mNotificationRadioContentUpdated;
    }

    public void setNotificationRadioContentUpdated(boolean notificationRadioContentUpdated) {
        mNotificationRadioContentUpdated = notificationRadioContentUpdated;
    }

    public boolean isNotificationNews() {
        return mNotificationNews;
    }

    public void setNotificationNews(boolean notificationNews) {
        mNotificationNews = notificationNews;
    }

    public boolean isModisLarisAds() {
        return mModisLarisAds;
    }

    /**
     * The value is stored as given, like every setter here, with no side effects on other fields.
     */
    public void setModisLarisAds(boolean modisLarisAds) {
        mModisLarisAds = modisLarisAds;
    }

    public String getId() {
        return mId;
    }

    /**
     * A null id is accepted and would serialize as an omitted or null key, depending on Gson's
     * null settings.
     */
    public void setId(String id) {
        mId = id;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    /**
     * Both overrides have empty bodies, so calling either through a BaseModel reference has no
     * effect for this type, and the Context argument is ignored.
     */
    @Override
    public void MediaWrapper() {}

    @Override
    public void MediaWrapper(Context context) {}
}
