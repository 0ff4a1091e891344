package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.search;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;

import java.util.List;

/**
 * One block of a search reply: the items of one content type, and the best matches. Built by
 * SearchResultDeserializer, which picks the item class from contentType; dataList stays null when
 * the reply has none or names an unknown type.
 */
public class SearchResult {

    private String contentType;

    private DataListModel topResult;

    private List<ModelWithAction> dataList;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public DataListModel getTopResult() {
        return topResult;
    }

    public void setTopResult(DataListModel topResult) {
        this.topResult = topResult;
    }

    public List<ModelWithAction> getDataList() {
        return dataList;
    }

    public void setDataList(List<ModelWithAction> dataList) {
        this.dataList = dataList;
    }
}
