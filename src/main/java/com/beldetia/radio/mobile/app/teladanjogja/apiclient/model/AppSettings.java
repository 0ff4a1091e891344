package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Feature settings of the app. features.preferences lists the preference pages a user fills in
 * (type "radio" or "ttxtree"), in order; an empty list means the app has none.
 */
public class AppSettings {

    @SerializedName("features")
    @Expose
    private Features features = new Features();

    public Features getFeatures() {
        return features;
    }

    public static class Features {

        @SerializedName("preferences")
        @Expose
        private List<Preference> preferences = new ArrayList<>();

        public List<Preference> getPreferences() {
            return preferences;
        }
    }

    public static class Preference {

        @SerializedName("type")
        @Expose
        private String type = "";

        @SerializedName("title")
        @Expose
        private String title = "";

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}
