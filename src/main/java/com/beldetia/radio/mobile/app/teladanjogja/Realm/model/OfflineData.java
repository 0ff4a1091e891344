package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Marks one content id as taken offline, with the content type it was saved under. Keyed by id,
 * so saving the same item again leaves one row.
 */
public class OfflineData extends RealmObject {

    @PrimaryKey
    String id;
    String contentType;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public OfflineData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
