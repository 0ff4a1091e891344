/*
 * Gson body for editing a playlist. Its string fields stay null until set, so Gson's default
 * settings leave them out of the body. The primitive isPrivate is always sent, as false unless
 * setPrivate is called.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body that edits a playlist.
 */
public class PlaylistRwquest {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * A primitive cannot be null, so this key always appears in the body.
     */
    @SerializedName("isPrivate")
    @Expose
    private boolean isPrivate = false;

    @SerializedName("caption")
    @Expose
    private String caption;

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
