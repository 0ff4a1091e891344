package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a cover-art upload: the stored image address.
 */
public class UploadCoverArtResponse {

    @SerializedName("coverArt")
    @Expose
    private String coverArt;

    public String getCoverArt() {
        return coverArt;
    }
}
