/*
 * Declares accessor pairs for a playlist record: string id, name, caption and accountId, a boolean
 * isPrivate flag, links to an OwnerData and an ImagesData, and three int counters. The entries of
 * a playlist are not linked here; they refer back to it through their playlistId.
 */
package io.realm;

import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ImagesData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.OwnerData;

public interface PlaylistDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$caption();
    public void realmSet$caption(String value);
    /**
     * A primitive boolean, so it is never null and reads false when unset.
     */
    public boolean realmGet$isPrivate();
    public void realmSet$isPrivate(boolean value);
    public OwnerData realmGet$owner();
    public void realmSet$owner(OwnerData value);
    public ImagesData realmGet$image();
    public void realmSet$image(ImagesData value);
    /**
     * Play, favorite and content counts are primitive ints, defaulting to zero rather than null.
     */
    public int realmGet$playCount();
    public void realmSet$playCount(int value);
    public int realmGet$favoriteCount();
    public void realmSet$favoriteCount(int value);
    public int realmGet$contentCount();
    public void realmSet$contentCount(int value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
}
