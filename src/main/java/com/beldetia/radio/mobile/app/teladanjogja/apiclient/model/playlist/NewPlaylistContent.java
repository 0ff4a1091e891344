package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body that adds contents (by id) to a playlist.
 */
public class NewPlaylistContent {

    @SerializedName("contents")
    @Expose
    private List<String> contents;

    public void setContents(List<String> contents) {
        this.contents = contents;
    }
}
