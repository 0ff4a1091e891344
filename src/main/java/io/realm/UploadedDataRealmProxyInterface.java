/*
 * Declares accessor pairs for an uploaded content record: string id, name, caption, audio and
 * accountId, a boolean isPrivate flag, links to ImagesData and OwnerData, int duration and
 * counters, and createdAt and updatedAt timestamps. It mirrors the playlist model's owner, privacy
 * and counter fields.
 */
package io.realm;

import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ImagesData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.OwnerData;

public interface UploadedDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$caption();
    public void realmSet$caption(String value);
    public ImagesData realmGet$images();
    public void realmSet$images(ImagesData value);
    /**
     * Primitive boolean, so reads false when never set.
     */
    public boolean realmGet$isPrivate();
    public void realmSet$isPrivate(boolean value);
    public String realmGet$audio();
    public void realmSet$audio(String value);
    /**
     * The uploader is linked as an OwnerData object, the same type playlists use for their owner.
     */
    public OwnerData realmGet$owner();
    public void realmSet$owner(OwnerData value);
    /**
     * Duration is an int here, unlike the long used for radio content.
     */
    public int realmGet$duration();
    public void realmSet$duration(int value);
    public int realmGet$playCount();
    public void realmSet$playCount(int value);
    public int realmGet$favoriteCount();
    public void realmSet$favoriteCount(int value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
    /**
     * Creation and update times are stored as Strings, so no date parsing or ordering is done by
     * these accessors.
     */
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
}
