/*
 * Wraps the request text in a "message" field for Gson to send; it is fixed once constructed, as
 * there is no setter.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.Radio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a song request to a radio.
 */
public class SendRequest {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public SendRequest(String message) {
        this.message = message;
    }
}
