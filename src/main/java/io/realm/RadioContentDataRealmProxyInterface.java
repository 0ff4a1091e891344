/*
 * Declares accessor pairs for a radio content item: string text fields, a category, audio and
 * source, the radioId it belongs to, accountId, a linked ImagesData, and numeric duration and
 * counters.
 */
package io.realm;

import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ImagesData;

public interface RadioContentDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$info();
    public void realmSet$info(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    /**
     * Duration here is a long, whereas the uploaded-content accessors declare duration as an int.
     */
    public long realmGet$duration();
    public void realmSet$duration(long value);
    public ImagesData realmGet$images();
    public void realmSet$images(ImagesData value);
    public String realmGet$audio();
    public void realmSet$audio(String value);
    public String realmGet$source();
    public void realmSet$source(String value);
    /**
     * The radio is referenced by a radioId string, not by an object link.
     */
    public String realmGet$radioId();
    public void realmSet$radioId(String value);
    /**
     * Counters are primitive ints and default to zero.
     */
    public int realmGet$playCount();
    public void realmSet$playCount(int value);
    public int realmGet$favoriteCount();
    public void realmSet$favoriteCount(int value);
    public String realmGet$accountId();
    public void realmSet$accountId(String value);
}
