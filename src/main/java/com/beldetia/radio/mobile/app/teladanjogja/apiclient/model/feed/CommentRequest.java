/*
 * Gson-mapped request body holding a comment's text, sent as the JSON field "content" when a feed
 * comment is posted or edited.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentRequest {

    @Expose
    @SerializedName("content")
    private String mContent = "";

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

}
