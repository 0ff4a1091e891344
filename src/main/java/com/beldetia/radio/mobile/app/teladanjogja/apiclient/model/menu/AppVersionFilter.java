/*
 * Request filter naming an app build, with both values fixed at construction. There are no
 * setters, and Gson's default settings drop a null field from the JSON it writes.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Which app build asks for the menus.
 */
public class AppVersionFilter {

    @SerializedName("version")
    @Expose
    private String version;

    @SerializedName("platform")
    @Expose
    private String platform;

    public String getVersion() {
        return version;
    }

    public String getPlatform() {
        return platform;
    }

    public AppVersionFilter(String version, String platform) {
        this.version = version;
        this.platform = platform;
    }
}
