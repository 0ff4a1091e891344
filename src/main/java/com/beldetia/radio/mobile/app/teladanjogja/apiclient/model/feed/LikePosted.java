package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a like or of a comment edit.
 */
public class LikePosted {

    @SerializedName("feedId")
    @Expose
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
