/*
 * Comment data model. Gson fills it from JSON through the SerializedName keys, and
 * Comment$$Parcelable copies its fields to and from a Parcel. A newly built Comment has no null
 * fields, but the setters and deserialization can still store null.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;

import org.parceler.Parcel;

@Parcel
public class Comment extends BaseModel {
    /**
     * The fields are package-private because Comment$$Parcelable, in the same package, reads and
     * assigns them directly. Making them private would break that class.
     */
    @Expose
    @SerializedName("content")
    String mContent;
    @Expose
    @SerializedName("id")
    String mId;
    @Expose
    @SerializedName("createdAt")
    String mCreatedAt;
    @Expose
    @SerializedName("updatedAt")
    String mUpdatedAt;
    @Expose
    @SerializedName("feedId")
    String mFeedId;
    @Expose
    @SerializedName("accountId")
    String mAccountId;
    @Expose
    @SerializedName("account")
    Account mAccount;

    /**
     * These defaults only hold until something overwrites them. Comment$$Parcelable.read calls
     * this constructor and then assigns every field from the parcel.
     */
    public Comment() {
        mContent = "";
        mId = "";
        mCreatedAt = "";
        mUpdatedAt = "";
        mFeedId = "";
        mAccountId = "";
        mAccount = new Account();
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.mCreatedAt = createdAt;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public String getFeedId() {
        return mFeedId;
    }

    public void setFeedId(String feedId) {
        this.mFeedId = feedId;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    public Account getAccount() {
        return mAccount;
    }

    public void setAccount(Account account) {
        this.mAccount = account;
    }

    /**
     * Both MediaWrapper overrides are empty, so calling either one on a Comment changes no state.
     */
    @Override
    public void MediaWrapper() {

    }

    @Override
    public void MediaWrapper(Context context) {

    }

}
