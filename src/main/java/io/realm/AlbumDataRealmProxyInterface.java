/*
 * Declares a getter and setter pair for each stored field of an album record, in the
 * realmGet$/realmSet$ form through which Realm reads and writes model fields. Ids, names, genre
 * and accountId are plain strings.
 */
package io.realm;

import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ArtistData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ImagesData;

public interface AlbumDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Artists are a RealmList of ArtistData, so one album links to many artist objects rather than
     * holding their names.
     */
    public RealmList<ArtistData> realmGet$artists();
    public void realmSet$artists(RealmList<ArtistData> value);
    public ImagesData realmGet$images();
    public void realmSet$images(ImagesData value);
    public String realmGet$genre();
    public void realmSet$genre(String value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
}
