/*
 * Stores in Realm a record keyed by musicId that pairs an albumId string with a link to a
 * MusicData. musicId is the primary key, so there is at most one such record per music id. Values
 * go through realmGet$/realmSet$ so a Realm proxy can back them with the database.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import io.realm.MusicAlbumRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class MusicAlbum extends RealmObject implements MusicAlbumRealmProxyInterface {

    @PrimaryKey
    String musicId;
    String albumId;
    /**
     * Link to a MusicData object; nothing here keeps musicId equal to that object's id, so callers
     * must set both.
     */
    MusicData musicData;

    /**
     * No defaults are set, so albumId and musicData stay null until assigned.
     */
    public MusicAlbum(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getMusicId() {
        return realmGet$musicId();
    }

    public void setMusicId(String musicId) {
        realmSet$musicId(musicId);
    }

    public String getAlbumId() {
        return realmGet$albumId();
    }

    public void setAlbumId(String albumId) {
        realmSet$albumId(albumId);
    }

    public MusicData getMusicData() {
        return realmGet$musicData();
    }

    public void setMusicData(MusicData musicData) {
        realmSet$musicData(musicData);
    }

    @Override
    public String realmGet$albumId() {
        return albumId;
    }

    @Override
    public MusicData realmGet$musicData() {
        return musicData;
    }

    @Override
    public String realmGet$musicId() {
        return musicId;
    }

    @Override
    public void realmSet$albumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public void realmSet$musicData(MusicData musicData) {
        this.musicData = musicData;
    }

    @Override
    public void realmSet$musicId(String musicId) {
        this.musicId = musicId;
    }
}
