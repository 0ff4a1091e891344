/*
 * Holds one curation section whose items are taxonomy terms: how it is shown (viewType), its
 * title, a DataFilter, a content type and the terms themselves. Only setters are declared, so the
 * fields are filled in one by one and nothing in this class reads them back.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.TtxModel;

import java.util.List;

/**
 * A curation section of taxonomy terms, built by TtxDatalistSerializer.
 */
public class TtxCurationModel {

    private String viewType;

    private String name;

    private DataFilter dataFilter;

    private String contentType;

    private List<TtxModel> dataList;

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDataFilter(DataFilter dataFilter) {
        this.dataFilter = dataFilter;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDataList(List<TtxModel> dataList) {
        this.dataList = dataList;
    }
}
