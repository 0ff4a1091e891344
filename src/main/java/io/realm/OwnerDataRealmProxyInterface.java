/*
 * Declares accessor pairs for an owner record: string id, firstName, lastName and username, plus a
 * linked ImagesData object.
 */
package io.realm;

import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ImagesData;

public interface OwnerDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
    /**
     * Profile images are the same ImagesData type that the other models link to.
     */
    public ImagesData realmGet$images();
    public void realmSet$images(ImagesData value);
}
