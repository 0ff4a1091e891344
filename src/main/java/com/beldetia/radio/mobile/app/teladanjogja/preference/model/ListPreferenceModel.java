package com.beldetia.radio.mobile.app.teladanjogja.preference.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One preference page from the server, built by PreferenceListSerializer: the entries of one
 * content type ("radio" or "ttxtree") and the user's current choices.
 */
public class ListPreferenceModel {
    private String contentType = "";
    /**
     * Empty, not null, when the page's content type has no entry class.
     */
    private List<BasePreferenceModel> dataList = new ArrayList<>();
    private List<CurrentPreferences> currentPreferences;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<BasePreferenceModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<BasePreferenceModel> dataList) {
        this.dataList = dataList;
    }

    public void setCurrentPreferences(List<CurrentPreferences> currentPreferences) {
        this.currentPreferences = currentPreferences;
    }

    /**
     * One preference the user already has; value is the chosen entry's id.
     */
    public static class CurrentPreferences {
        @SerializedName("value")
        String value;
    }
}
