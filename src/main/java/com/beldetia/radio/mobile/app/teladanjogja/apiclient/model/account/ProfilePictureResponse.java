/*
 * Holds the server's reply to a profile picture request: Gson fills the two fields from the
 * "profilePicture" and "message" keys, and callers read them through the getters, while the
 * BaseModel hooks are overridden with empty bodies.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;

public class ProfilePictureResponse extends BaseModel {
    @Override
    public void MediaWrapper(Context context) {

    }

    @Override
    public void MediaWrapper() {

    }

    @Expose
    @SerializedName("profilePicture")
    private String mProfilePicture;
    @Expose
    @SerializedName("message")
    private String mMessage;


   public String getMessage() {
        return mMessage;
    }

    public String getProfilePicture() {
        return mProfilePicture;
    }
}
