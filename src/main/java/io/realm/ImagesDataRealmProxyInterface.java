/*
 * Declares realmGet$/realmSet$ accessor pairs for an image set: several string image fields told
 * apart by suffix, and a link to a CoverImagesData object.
 */
package io.realm;

import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.CoverImagesData;

public interface ImagesDataRealmProxyInterface {
    /**
     * Each image field is an independent nullable-typed String; nothing here ties one to another.
     */
    public String realmGet$image64();
    public void realmSet$image64(String value);
    public String realmGet$image150();
    public void realmSet$image150(String value);
    public String realmGet$image300();
    public void realmSet$image300(String value);
    public String realmGet$image640();
    public void realmSet$image640(String value);
    public String realmGet$imagew640();
    public void realmSet$imagew640(String value);
    /**
     * Cover images are a nested object link, not another string.
     */
    public CoverImagesData realmGet$coverImages();
    public void realmSet$coverImages(CoverImagesData value);
}
