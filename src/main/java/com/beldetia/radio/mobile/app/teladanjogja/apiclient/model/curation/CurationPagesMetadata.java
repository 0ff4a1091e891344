/*
 * Gson reads each section of a curation page into one of these. Sections nest to any depth, since
 * childs holds further sections of the same type. The fields come only from JSON and are read
 * through getters; the exception is data, which is filled through setData. Defaults on almost
 * every field keep a section usable when its JSON leaves keys out.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a curation page: how it is drawn (viewType, layout), what it shows (dataFilter,
 * or child sections), and which model fields fill its text lines (dynamicField1..3, with the
 * maximum line count of each in dynamicField1Row..3Row).
 */
public class CurationPagesMetadata {

    @SerializedName("id")
    @Expose
    private String id = "";

    @SerializedName("name")
    @Expose
    private String name = "";

    @SerializedName("viewType")
    @Expose
    private String viewType = "";

    @SerializedName("layout")
    @Expose
    private String layout = "";

    @SerializedName("curationPageId")
    @Expose
    private String curationPageId = "";

    @SerializedName("sourceContentId")
    @Expose
    private String sourceContentId = "";

    /**
     * Defaults to true, so a section counts as having a header unless its JSON says "withHeader":
     * false.
     */
    @SerializedName("withHeader")
    @Expose
    private boolean withHeader = true;

    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName("hasMore")
    @Expose
    private boolean hasMore = false;

    /**
     * Empty when the section has no "childs", so walking the children needs no null check for an
     * absent key.
     */
    @SerializedName("childs")
    @Expose
    private List<CurationPagesMetadata> childs = new ArrayList<>();

    /**
     * Starts as a DataFilter whose four fields are all null, so a section without "dataFilter"
     * still returns an object, but its getContentType() gives null.
     */
    @SerializedName("dataFilter")
    @Expose
    private DataFilter dataFilter = new DataFilter();

    @SerializedName("dynamicField1")
    @Expose
    private String mDynamicField1 = null;

    @SerializedName("dynamicField2")
    @Expose
    private String mDynamicField2 = null;

    @SerializedName("dynamicField3")
    @Expose
    private String mDynamicField3 = null;

    /**
     * A string, not a number: it is "1" when absent, and a "3" from the JSON comes back as "3",
     * which must be parsed before it is used as a count.
     */
    @SerializedName("dynamicField1Row")
    @Expose
    private String mDynamicField1Row = "1";

    @SerializedName("dynamicField2Row")
    @Expose
    private String mDynamicField2Row = "1";

    @SerializedName("dynamicField3Row")
    @Expose
    private String mDynamicField3Row = "1";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getViewType() {
        return viewType;
    }

    public String getLayout() {
        return layout;
    }

    public String getCurationPageId() {
        return curationPageId;
    }

    public String getSourceContentId() {
        return sourceContentId;
    }

    public boolean isWithHeader() {
        return withHeader;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<CurationPagesMetadata> getChilds() {
        return childs;
    }

    public DataFilter getDataFilter() {
        return dataFilter;
    }

    public String getmDynamicField1() {
        return mDynamicField1;
    }

    public String getmDynamicField2() {
        return mDynamicField2;
    }

    public String getmDynamicField3() {
        return mDynamicField3;
    }

    public String getmDynamicField1Row() {
        return mDynamicField1Row;
    }

    public String getmDynamicField2Row() {
        return mDynamicField2Row;
    }

    public String getmDynamicField3Row() {
        return mDynamicField3Row;
    }

    /**
     * The items fetched for this section; never null, empty until they are set. Not part of the
     * JSON.
     */
    private transient List<? extends BaseModel> data = new ArrayList<>();

    public List<? extends BaseModel> getData() {
        return data;
    }

    /**
     * Replaces the list as a whole; passing null would make getData() return null.
     */
    public void setData(List<? extends BaseModel> data) {
        this.data = data;
    }
}
