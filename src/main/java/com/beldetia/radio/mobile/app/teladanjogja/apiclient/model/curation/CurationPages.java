/*
 * Holds three page references read from JSON by Gson, one each for the hits, radio and discover
 * pages, as strings that callers fetch with the getters or replace with the setters.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;

public class CurationPages extends BaseModel{
    @Override
    public void MediaWrapper(Context context) {

    }

    @Override
    public void MediaWrapper() {

    }

    @Expose
    @SerializedName("hitsPage")
    private String mHitsPage;
    @Expose
    @SerializedName("radioPage")
    private String mRadioPage;
    @Expose
    @SerializedName("discoverPage")
    private String mDiscoverPage;

    public String getHitsPage() {
        return mHitsPage;
    }

    public void setHitsPage(String hitsPage) {
        mHitsPage = hitsPage;
    }

    public String getRadioPage() {
        return mRadioPage;
    }

    public void setRadioPage(String radioPage) {
        mRadioPage = radioPage;
    }

    public String getDiscoverPage() {
        return mDiscoverPage;
    }

    public void setDiscoverPage(String discoverPage) {
        mDiscoverPage = discoverPage;
    }
}
