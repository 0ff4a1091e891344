/*
 * Declares accessor pairs for one playlist entry. Each entry has its own id, the playlistId it
 * belongs to and an int order, and refers to its content both by contentId and contentType strings
 * and by three typed links: music, uploaded and radio content.
 */
package io.realm;

import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.RadioContentData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.UploadedData;

public interface MusicPlaylistRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$playlistId();
    public void realmSet$playlistId(String value);
    /**
     * Position is an int; nothing in these accessors keeps order values unique or contiguous.
     */
    public int realmGet$order();
    public void realmSet$order(int value);
    public String realmGet$contentId();
    public void realmSet$contentId(String value);
    /**
     * The type is a free String, held next to the three typed links declared below.
     */
    public String realmGet$contentType();
    public void realmSet$contentType(String value);
    public MusicData realmGet$musicData();
    public void realmSet$musicData(MusicData value);
    public UploadedData realmGet$uploadedData();
    public void realmSet$uploadedData(UploadedData value);
    public RadioContentData realmGet$radioContent();
    public void realmSet$radioContent(RadioContentData value);
}
