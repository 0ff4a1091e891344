/*
 * Gson-mapped feed comment, as returned when a feed's comments are listed or a new comment is
 * posted. It holds the text, an edit flag, its own, feed and account ids, two timestamps and a
 * nested account object, each tied to a JSON key by @SerializedName.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NewComment {

    @Expose
    @SerializedName("content")
    private String mContent;
    @Expose
    @SerializedName("isEdited")
    private boolean mIsEdited;
    @Expose
    @SerializedName("id")
    private String mId;
    /**
     * Both timestamps start at the time the object is built, so a response that omits them still
     * yields non-null dates.
     */
    @Expose
    @SerializedName("createdAt")
    private Date mCreatedAt = new Date();
    @Expose
    @SerializedName("updatedAt")
    private Date mUpdatedAt = new Date();
    @Expose
    @SerializedName("feedId")
    private String mFeedId;
    @Expose
    @SerializedName("accountId")
    private String mAccountId;

    public boolean isEdited() {
        return mIsEdited;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setEdited(boolean mIsEdited) {
        this.mIsEdited = mIsEdited;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public String getFeedId() {
        return mFeedId;
    }

    public void setFeedId(String feedId) {
        mFeedId = feedId;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    /**
     * Maps the nested JSON object "account", kept apart from the plain "accountId" string above.
     */
    @Expose
    @SerializedName("account")
    private AccountComment mAccountComment;

    public AccountComment getAccountComment() {
        return mAccountComment;
    }

    public void setAccountComment(AccountComment account) {
        mAccountComment = account;
    }

}
