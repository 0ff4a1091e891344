package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app record: its curation pages, its intro and logo (appParam) and its ads zones.
 */
public class AppResponse {

    @SerializedName("curationPages")
    @Expose
    private CurationPages curationPages;

    @SerializedName("appParam")
    @Expose
    private AppParam appParam;

    @SerializedName("adsPlaceholder")
    @Expose
    private AdsPlaceholder adsPlaceholder;

    public CurationPages getCurationPages() {
        return curationPages;
    }

    public AppParam getAppParam() {
        return appParam;
    }

    public AdsPlaceholder getAdsPlaceholder() {
        return adsPlaceholder;
    }

    public static class AdsPlaceholder {

        @SerializedName("zones")
        @Expose
        private Zones zones;

        public Zones getZones() {
            return zones;
        }
    }

    /**
     * Ads zone ids; audio is the zone of the audio adverts.
     */
    public static class Zones {

        @SerializedName("audio")
        @Expose
        private String audio;

        public String getAudio() {
            return audio;
        }
    }
}
