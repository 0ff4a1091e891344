/*
 * Declares realmGet$/realmSet$ accessor pairs for an artist record: string id, name, genre,
 * source, description and accountId, plus one linked ImagesData object.
 */
package io.realm;

import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ImagesData;

public interface ArtistDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$genre();
    public void realmSet$genre(String value);
    public String realmGet$source();
    public void realmSet$source(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * Images are a link to a separate ImagesData object rather than a string field.
     */
    public ImagesData realmGet$images();
    public void realmSet$images(ImagesData value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
}
