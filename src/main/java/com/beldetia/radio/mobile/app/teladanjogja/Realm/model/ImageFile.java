/*
 * Stores a raw byte array in Realm under a string id, which is the primary key, so each id holds
 * at most one ImageFile. It has no conversion helpers: callers fill id and data through the
 * setters, which go through the realmGet$/realmSet$ methods a Realm proxy overrides.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import io.realm.ImageFileRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ImageFile extends RealmObject implements ImageFileRealmProxyInterface {

    @PrimaryKey
    private String id;
    /**
     * The constructor sets no default, so data stays null until setData is called.
     */
    private byte[] data;

    public ImageFile(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public byte[] getData() {
        return realmGet$data();
    }

    public void setData(byte[] data) {
        realmSet$data(data);
    }

    @Override
    public byte[] realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$data(byte[] data) {
        this.data = data;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }
}
