/*
 * Keeps three cover image strings in Realm and converts them to and from the API's CoverImages
 * entity. clone copies the three values into a new unmanaged object, and getCoverImages copies
 * them back into a new CoverImages; ImagesData calls both for its coverImages link. Access goes
 * through realmGet$/realmSet$ so a Realm proxy can back the values with the database.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.CoverImages;

import io.realm.CoverImagesDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CoverImagesData extends RealmObject implements CoverImagesDataRealmProxyInterface {

    String coverImage300;
    String coverImage640;
    String coverImage1280;

    public CoverImagesData(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each value starts as an empty string rather than null, so a new instance holds three
        // empty strings until set.
        realmSet$coverImage300("");
        realmSet$coverImage640("");
        realmSet$coverImage1280("");
    }

    public String getCoverImage300() {
        return realmGet$coverImage300();
    }

    public void setCoverImage300(String coverImage300) {
        realmSet$coverImage300(coverImage300);
    }

    public String getCoverImage640() {
        return realmGet$coverImage640();
    }

    public void setCoverImage640(String coverImage640) {
        realmSet$coverImage640(coverImage640);
    }

    public String getCoverImage1280() {
        return realmGet$coverImage1280();
    }

    public void setCoverImage1280(String coverImage1280) {
        realmSet$coverImage1280(coverImage1280);
    }

    /**
     * cov must be non-null; a null string inside it replaces the empty default with null.
     */
    public static CoverImagesData clone(CoverImages cov){
        CoverImagesData c = new CoverImagesData();
        c.setCoverImage300(cov.getCoverImage300());
        c.setCoverImage640(cov.getCoverImage640());
        c.setCoverImage1280(cov.getCoverImage1280());
        return c;
    }

    /**
     * Always returns a new CoverImages, so changing the result does not touch this object or any
     * stored data.
     */
    public CoverImages getCoverImages(){
        CoverImages coverImages = new CoverImages();
        coverImages.setCoverImage300(getCoverImage300());
        coverImages.setCoverImage640(getCoverImage640());
        coverImages.setCoverImage1280(getCoverImage1280());
        return coverImages;
    }

    /**
     * Field accessors for an unmanaged instance; a Realm proxy overrides them.
     */
    @Override
    public String realmGet$coverImage1280() {
        return coverImage1280;
    }

    @Override
    public String realmGet$coverImage300() {
        return coverImage300;
    }

    @Override
    public String realmGet$coverImage640() {
        return coverImage640;
    }

    @Override
    public void realmSet$coverImage1280(String coverImage1280) {
        this.coverImage1280 = coverImage1280;
    }

    @Override
    public void realmSet$coverImage300(String coverImage300) {
        this.coverImage300 = coverImage300;
    }

    @Override
    public void realmSet$coverImage640(String coverImage640) {
        this.coverImage640 = coverImage640;
    }
}
