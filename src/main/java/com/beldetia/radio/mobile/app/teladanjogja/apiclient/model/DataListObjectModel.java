/*
 * A Gson-mapped list item that keeps its payload as a raw JsonObject together with a contentType
 * string and an autoplay flag. Both MediaWrapper hooks are empty, so getMediaWrapper returns only
 * what setMediaWrapper stored.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataListObjectModel extends BaseModel {

    /**
     * The default runs through the implicit no-arg constructor, so a JSON object without this key
     * leaves an empty string rather than null.
     */
    @SerializedName("contentType")
    @Expose
    private String contentType = "";

    /**
     * Kept unparsed so callers can choose a concrete type from contentType later. It stays null
     * when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private JsonObject data = null;

    @SerializedName("autoplay")
    @Expose
    private boolean autoplay = false;

    @Override
    public void MediaWrapper() {

    }

    @Override
    public void MediaWrapper(Context context) {

    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }
}
