package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of an image upload: the stored image address.
 */
public class ImageResponse {

    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
