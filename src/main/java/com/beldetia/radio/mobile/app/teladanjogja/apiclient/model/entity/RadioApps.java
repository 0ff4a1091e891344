/*
 * Radio's parent app as sent by the API, also passable through Parceler. The store links sit in
 * the nested ExternalUrl, which starts as an empty object, so getExternalUrl().getAndroid() yields
 * "" when the key is absent, but null when the reply sends "externalUrl": null.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The app a radio belongs to. A null id means the radio belongs to no app.
 */
@Parcel
public class RadioApps {

    /**
     * Starts null rather than "", so a reply that omits the key reads the same as one that names
     * no app.
     */
    @SerializedName("id")
    @Expose
    String id = null;

    @SerializedName("name")
    @Expose
    String name = "";

    @SerializedName("packageName")
    @Expose
    String packageName = "";

    @SerializedName("fullPackageName")
    @Expose
    String fullPackageName = "";

    /**
     * Replaced by null if the reply sends a JSON null.
     */
    @SerializedName("externalUrl")
    @Expose
    ExternalUrl externalUrl = new ExternalUrl();

    public RadioApps() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFullPackageName() {
        return fullPackageName;
    }

    public void setFullPackageName(String fullPackageName) {
        this.fullPackageName = fullPackageName;
    }

    public ExternalUrl getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(ExternalUrl externalUrl) {
        this.externalUrl = externalUrl;
    }

    /**
     * Store links of the radio's own app.
     */
    @Parcel
    public static class ExternalUrl {

        @SerializedName("android")
        @Expose
        String android = "";

        /**
         * Needed by Parceler, and makes Gson apply the "" default.
         */
        public ExternalUrl() {
        }

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }
    }
}
