/*
 * Declares realmGet$/realmSet$ accessor pairs for a music track record. Apart from string fields
 * such as lyric, audio, source and accountId, it links to one AlbumData, a RealmList of ArtistData
 * and one ImagesData, so a track reaches its album, artists and images through object links.
 */
package io.realm;

import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.AlbumData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ArtistData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ImagesData;

public interface MusicDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * The artist is kept as a single String, separate from the artists list declared below, so the
     * two can be read independently.
     */
    public String realmGet$artist();
    public void realmSet$artist(String value);
    /**
     * One album link per track, in contrast to the many-valued artists list.
     */
    public AlbumData realmGet$album();
    public void realmSet$album(AlbumData value);
    public RealmList<ArtistData> realmGet$artists();
    public void realmSet$artists(RealmList<ArtistData> value);
    public String realmGet$genre();
    public void realmSet$genre(String value);
    public String realmGet$lyric();
    public void realmSet$lyric(String value);
    public String realmGet$audio();
    public void realmSet$audio(String value);
    public ImagesData realmGet$images();
    public void realmSet$images(ImagesData value);
    public String realmGet$source();
    public void realmSet$source(String value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
}
