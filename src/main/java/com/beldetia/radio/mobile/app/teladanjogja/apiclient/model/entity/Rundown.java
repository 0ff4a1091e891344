/*
 * Aired rundown entry mapped by Gson. The timestamp is kept exactly as the server sends it, with
 * no parsing to a date here, so any ordering or formatting falls to the caller.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One aired item of a radio's rundown; type is "SONG", "ADVS_AUDIO" or "SOUND".
 */
public class Rundown {

    @SerializedName("timestamp")
    @Expose
    private String timestamp = "";

    @SerializedName("content")
    @Expose
    private String content = "";

    /**
     * Compared as a plain string, so case must match the server's values.
     */
    @SerializedName("type")
    @Expose
    private String type = "";

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
