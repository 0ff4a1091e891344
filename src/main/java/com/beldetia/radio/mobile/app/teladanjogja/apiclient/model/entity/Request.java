/*
 * Listener request mapped by Gson, usable both as a body and as a reply item. Each string starts
 * as "", and because Gson sends empty strings, an unset field goes out as "" rather than being
 * left out.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One listener request (message) sent to a radio.
 */
public class Request {

    /**
     * Id of the radio the request is addressed to.
     */
    @SerializedName("radioId")
    @Expose
    private String radioId = "";

    @SerializedName("content")
    @Expose
    private String content = "";

    @SerializedName("sender")
    @Expose
    private String sender = "";

    /**
     * Single image URL as sent.
     */
    @SerializedName("image")
    @Expose
    private String image = "";

    public String getRadioId() {
        return radioId;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
