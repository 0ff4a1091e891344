package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of items of one content type. ServiceGenerator's Gson reads it through
 * DataListModelDeserializer, which builds each dataList item as the class contentType names.
 */
public class DataListModel<T> {

    @SerializedName("contentType")
    @Expose
    private String contentType = "";

    /**
     * Starts empty, so a reply without "dataList" gives an empty page rather than null.
     */
    @SerializedName("dataList")
    @Expose
    private List<T> dataList = new ArrayList<>();

    /**
     * Boxed: null when the reply does not say whether more pages follow.
     */
    @SerializedName("hasNext")
    @Expose
    private Boolean hasNext = null;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public Boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }
}
