/*
 * Stores a set of image strings plus a link to a CoverImagesData in Realm, and converts them to
 * and from the API's Images entity. clone builds a new unmanaged object and also clones the cover
 * images; getImages copies the values back into a new Images and converts the cover link with
 * CoverImagesData.getCoverImages. AlbumData, ArtistData and MusicData each use these two methods
 * for their images field. Accessors go through realmGet$/realmSet$ so a Realm proxy can back them
 * with the database.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images;

import io.realm.ImagesDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ImagesData extends RealmObject implements ImagesDataRealmProxyInterface {

    String image64;
    String image150;
    String image300;
    String image640;
    String imagew640;
    /**
     * Single link to another Realm object, null until it is set.
     */
    CoverImagesData coverImages;

    public ImagesData(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The five strings default to empty strings and the cover link to null; getImages
        // dereferences that link, so it must be set before that call.
        realmSet$image64("");
        realmSet$image150("");
        realmSet$image300("");
        realmSet$image640("");
        realmSet$imagew640("");
        realmSet$coverImages(null);
    }

    public String getImage64() {
        return realmGet$image64();
    }

    public void setImage64(String image64) {
        realmSet$image64(image64);
    }

    public String getImage150() {
        return realmGet$image150();
    }

    public void setImage150(String image150) {
        realmSet$image150(image150);
    }

    public String getImage300() {
        return realmGet$image300();
    }

    public void setImage300(String image300) {
        realmSet$image300(image300);
    }

    public String getImage640() {
        return realmGet$image640();
    }

    public void setImage640(String image640) {
        realmSet$image640(image640);
    }

    public String getImagew640() {
        return realmGet$imagew640();
    }

    public void setImagew640(String imagew640) {
        realmSet$imagew640(imagew640);
    }

    public CoverImagesData getCoverImages() {
        return realmGet$coverImages();
    }

    public void setCoverImages(CoverImagesData coverImages) {
        realmSet$coverImages(coverImages);
    }

    /**
     * img and its cover images must be non-null, because CoverImagesData.clone reads from the
     * object it is given.
     */
    public static ImagesData clone(Images img){
        ImagesData imagesData = new ImagesData();
        imagesData.setImage64(img.getImage64());
        imagesData.setImage150(img.getImage150());
        imagesData.setImage300(img.getImage300());
        imagesData.setImage640(img.getImage640());
        imagesData.setImagew640(img.getImagew640());
        // The cover images get their own new CoverImagesData, so the whole image tree is copied
        // rather than shared.
        imagesData.setCoverImages(CoverImagesData.clone(img.getCoverImages()));
        return imagesData;
    }

    /**
     * Reverse of clone. It throws NullPointerException when coverImages is null, for example on an
     * instance made with the no-argument constructor and never given one.
     */
    public Images getImages(){
        Images images = new Images();
        images.setImage64(getImage64());
        images.setImage150(getImage150());
        images.setImage300(getImage300());
        images.setImage640(getImage640());
        images.setImagew640(getImagew640());
        images.setCoverImages(getCoverImages().getCoverImages());

        return images;
    }

    /**
     * Field accessors for an unmanaged instance; a Realm proxy overrides them.
     */
    @Override
    public CoverImagesData realmGet$coverImages() {
        return coverImages;
    }

    @Override
    public String realmGet$image150() {
        return image150;
    }

    @Override
    public String realmGet$image300() {
        return image300;
    }

    @Override
    public String realmGet$image64() {
        return image64;
    }

    @Override
    public String realmGet$image640() {
        return image640;
    }

    @Override
    public String realmGet$imagew640() {
        return imagew640;
    }

    @Override
    public void realmSet$coverImages(CoverImagesData coverImages) {
        this.coverImages = coverImages;
    }

    @Override
    public void realmSet$image150(String image150) {
        this.image150 = image150;
    }

    @Override
    public void realmSet$image300(String image300) {
        this.image300 = image300;
    }

    @Override
    public void realmSet$image64(String image64) {
        this.image64 = image64;
    }

    @Override
    public void realmSet$image640(String image640) {
        this.image640 = image640;
    }

    @Override
    public void realmSet$imagew640(String imagew640) {
        this.imagew640 = imagew640;
    }
}
