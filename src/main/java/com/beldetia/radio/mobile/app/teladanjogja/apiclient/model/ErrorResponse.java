/*
 * Maps the JSON key "error" to an Error object. getError returns null when the key is absent.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("error")
    @Expose
    private Error mError;

    public Error getError() {
        return mError;
    }
}
