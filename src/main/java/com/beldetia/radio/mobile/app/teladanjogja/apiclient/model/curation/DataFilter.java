package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * What a curation section shows: the content type and the server's selection (dataProp, kept as
 * the JSON the server sent), and the page asked for. It is sent back as it came, with limit and
 * offset set, to fetch the section's items.
 */
@Parcel
public class DataFilter {

    @SerializedName("contentType")
    @Expose
    String contentType;

    @SerializedName("dataProp")
    @Expose
    @ParcelPropertyConverter(DataFilterGSONConverter.class)
    JsonObject dataProp;

    @SerializedName("limit")
    @Expose
    String limit;

    @SerializedName("offset")
    @Expose
    String offset;

    public DataFilter() {
    }

    public String getContentType() {
        return contentType;
    }

    public JsonObject getDataProp() {
        return dataProp;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
