/*
 * Gson-mapped set of image URLs for one entity, which Parceler can also pack into a Bundle or
 * Intent. Because a public no-arg constructor exists, Gson calls it before filling fields, so
 * every key missing from the JSON keeps its default: an empty string for each URL and a fresh
 * object for each nested group. A key sent as JSON null still overwrites that default with null,
 * which is why callers such as Owner test the images reference before reading it. The @Expose
 * marks only matter when the Gson instance is built to skip unexposed fields.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Square images (64 to 640 px), the wide 640 image, the original, the placeholders and the
 * wide cover images of an entity. A new Images holds empty strings and empty nested objects.
 */
@Parcel
public class Images {

    /**
     * 64 px square, read by the getCoverImageSmall helpers of Owner, NotificationFrom and
     * Notification.
     */
    @SerializedName("image64")
    @Expose
    String image64 = "";

    /**
     * 150 px square, read by Owner.getCoverImageMedium.
     */
    @SerializedName("image150")
    @Expose
    String image150 = "";

    @SerializedName("image300")
    @Expose
    String image300 = "";

    @SerializedName("image640")
    @Expose
    String image640 = "";

    @SerializedName("imagew640")
    @Expose
    String imagew640 = "";

    @SerializedName("imageOri")
    @Expose
    String imageOri = "";

    @SerializedName("placeholder")
    @Expose
    String placeholder = "";

    @SerializedName("placeholderWide")
    @Expose
    String placeholderWide = "";

    /**
     * Starts as an empty object so chained reads do not hit null when the key is absent.
     */
    @SerializedName("coverImages")
    @Expose
    CoverImages coverImages = new CoverImages();

    @SerializedName("verticalImage")
    @Expose
    VerticalImage verticalImage = new VerticalImage();

    /**
     * Needed by Parceler to rebuild the object, and makes Gson apply the field defaults above.
     */
    public Images() {
    }

    public String getImage64() {
        return image64;
    }

    public void setImage64(String image64) {
        this.image64 = image64;
    }

    public String getImage150() {
        return image150;
    }

    public void setImage150(String image150) {
        this.image150 = image150;
    }

    public String getImage300() {
        return image300;
    }

    public void setImage300(String image300) {
        this.image300 = image300;
    }

    public String getImage640() {
        return image640;
    }

    public void setImage640(String image640) {
        this.image640 = image640;
    }

    public String getImagew640() {
        return imagew640;
    }

    public void setImagew640(String imagew640) {
        this.imagew640 = imagew640;
    }

    public String getImageOri() {
        return imageOri;
    }

    public void setImageOri(String imageOri) {
        this.imageOri = imageOri;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getPlaceholderWide() {
        return placeholderWide;
    }

    public void setPlaceholderWide(String placeholderWide) {
        this.placeholderWide = placeholderWide;
    }

    public CoverImages getCoverImages() {
        return coverImages;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setCoverImages(CoverImages coverImages) {
        this.coverImages = coverImages;
    }

    public VerticalImage getVerticalImage() {
        return verticalImage;
    }

    public void setVerticalImage(VerticalImage verticalImage) {
        this.verticalImage = verticalImage;
    }
}
