/*
 * Stores a byte array in Realm under a string id, the primary key, together with the isComplite
 * flag. It has no conversion helpers: callers set id, data and the flag through the setters, which
 * go through the realmGet$/realmSet$ methods a Realm proxy overrides. Because id is the primary
 * key, each id holds at most one MusicFile.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import io.realm.MusicFileRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class MusicFile extends RealmObject implements MusicFileRealmProxyInterface {

    @PrimaryKey
    private String id;
    /**
     * The constructor sets no default, so data stays null until setData is called.
     */
    private byte[] data;
    /**
     * A Java boolean field, so the flag is false until setComplite(true) is called.
     */
    private boolean isComplite;

    public MusicFile(){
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

    public boolean isComplite() {
        return realmGet$isComplite();
    }

    /**
     * Writes the same value that isComplite() reads, both through the realmGet$/realmSet$
     * isComplite pair.
     */
    public void setComplite(boolean complite) {
        realmSet$isComplite(complite);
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
    public boolean realmGet$isComplite() {
        return isComplite;
    }

    @Override
    public void realmSet$data(byte[] data) {
        this.data = data;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isComplite(boolean isComplite) {
        this.isComplite = isComplite;
    }
}
