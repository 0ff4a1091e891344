/*
 * Models one curation entry parsed from JSON by Gson, holding text fields, a nested DataFilter, an
 * ordering number and ids linking it to a parent and to a curation page, each reachable through a
 * plain getter and setter pair.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;

public class Child extends BaseModel{
    @Override
    public void MediaWrapper(Context context) {

    }

    @Override
    public void MediaWrapper() {

    }
    @Expose
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("desc")
    private String mDesc;
    @Expose
    @SerializedName("viewType")
    private String mViewType;
    /**
     * Holds the JSON "parent" value; the field and its accessors keep the Pparent spelling, so
     * renaming them changes the Java API but not the JSON key.
     */
    @Expose
    @SerializedName("parent")
    private String mPparent;
    /**
     * Nested object that Gson builds from the "dataFilter" JSON value; it stays null when the key
     * is absent.
     */
    @Expose
    @SerializedName("dataFilter")
    private DataFilter mDataFilter;
    /**
     * Boxed Integer rather than int, so an entry whose JSON lacks "order" yields null from
     * getOrder, and unboxing that into an int would throw NullPointerException.
     */
    @Expose
    @SerializedName("order")
    private Integer mOrder;
    @Expose
    @SerializedName("id")
    private String mId;
    @Expose
    @SerializedName("curationPageId")
    private String mCurationPageId;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getViewType() {
        return mViewType;
    }

    public void setViewType(String viewType) {
        mViewType = viewType;
    }

    public String getPparent() {
        return mPparent;
    }

    public void setPparent(String pparent) {
        mPparent = pparent;
    }

    public DataFilter getDataFilter() {
        return mDataFilter;
    }

    public void setDataFilter(DataFilter dataFilter) {
        mDataFilter = dataFilter;
    }

    public Integer getOrder() {
        return mOrder;
    }

    public void setOrder(Integer order) {
        mOrder = order;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getCurationPageId() {
        return mCurationPageId;
    }

    public void setCurationPageId(String curationPageId) {
        mCurationPageId = curationPageId;
    }
}
