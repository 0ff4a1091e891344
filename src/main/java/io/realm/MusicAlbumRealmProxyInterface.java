/*
 * Declares accessors that pair a musicId string and an albumId string with a direct link to the
 * matching MusicData object.
 */
package io.realm;

import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicData;

public interface MusicAlbumRealmProxyInterface {
    public String realmGet$musicId();
    public void realmSet$musicId(String value);
    public String realmGet$albumId();
    public void realmSet$albumId(String value);
    public MusicData realmGet$musicData();
    public void realmSet$musicData(MusicData value);
}
