/*
 * Holds the "message" and "cover" strings from a cover-picture response. There are no setters, so
 * these values come only from deserialization. Both MediaWrapper hooks are empty.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;

public class CoverPictureResponse extends BaseModel {

    @SerializedName("message")
    @Expose
    private String mMessage;

    @SerializedName("cover")
    @Expose
    private String mCoverPicture;

    public String getMessage() {
        return mMessage;
    }

    public String getCoverPicture() {
        return mCoverPicture;
    }

    @Override
    public void MediaWrapper() {

    }

    @Override
    public void MediaWrapper(Context context) {

    }
}
