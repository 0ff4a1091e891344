/*
 * Holds the statusCode, name and message that Gson reads from an error reply's "error" object,
 * with getters only and no setters.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "error" object of an error reply.
 */
public class Error {

    /**
     * Stays 0 when the object has no "statusCode", so 0 means no code was sent.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode = 0;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("message")
    @Expose
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
