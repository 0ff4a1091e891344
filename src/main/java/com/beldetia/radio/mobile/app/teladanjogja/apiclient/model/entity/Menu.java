package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One home tab. type is "social", "library" or "curationPage"; for a curation page, id is the
 * page id and dynamic asks for the app's own version of the page.
 */
public class Menu {

    @SerializedName("id")
    @Expose
    private String mId = "";

    @SerializedName("displayName")
    @Expose
    private String mDisplayName = "";

    @SerializedName("type")
    @Expose
    private String mType = "";

    @SerializedName("dynamic")
    @Expose
    private boolean mDynamic = false;

    public String getmId() {
        return mId;
    }

    public void setId(String Id) {
        this.mId = Id;
    }

    public String getmDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String DisplayName) {
        this.mDisplayName = DisplayName;
    }

    public String getmType() {
        return mType;
    }

    public void setType(String Type) {
        this.mType = Type;
    }

    public boolean isDynamic() {
        return mDynamic;
    }

    public void setDynamic(boolean Dynamic) {
        this.mDynamic = Dynamic;
    }
}
