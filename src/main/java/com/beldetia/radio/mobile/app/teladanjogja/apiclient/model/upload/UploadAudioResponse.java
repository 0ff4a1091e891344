package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of an audio upload: the stored audio address.
 */
public class UploadAudioResponse {

    @SerializedName("audio")
    @Expose
    private String audio;

    public String getAudio() {
        return audio;
    }
}
