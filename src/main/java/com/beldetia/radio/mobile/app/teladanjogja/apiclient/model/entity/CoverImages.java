/*
 * Holds the URLs of an entity's wide cover in three widths plus a placeholder, as Gson reads it
 * and Parceler carries it. Every field starts as "", so a size the JSON leaves out reads as an
 * empty string rather than null.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Wide cover images of an entity. The fields are read directly by the models (e.g.
 * getImages().getCoverImages().coverImage300), so they stay package-visible.
 */
@Parcel
public class CoverImages {

    @SerializedName("coverImage300")
    @Expose
    String coverImage300 = "";

    @SerializedName("coverImage640")
    @Expose
    String coverImage640 = "";

    @SerializedName("coverImage1280")
    @Expose
    String coverImage1280 = "";

    @SerializedName("placeholder")
    @Expose
    String placeholder = "";

    /**
     * Gson and Parceler create instances through this no-argument constructor and then fill the
     * fields.
     */
    public CoverImages() {
    }

    public String getCoverImage300() {
        return coverImage300;
    }

    public void setCoverImage300(String coverImage300) {
        this.coverImage300 = coverImage300;
    }

    public String getCoverImage640() {
        return coverImage640;
    }

    public void setCoverImage640(String coverImage640) {
        this.coverImage640 = coverImage640;
    }

    public String getCoverImage1280() {
        return coverImage1280;
    }

    public void setCoverImage1280(String coverImage1280) {
        this.coverImage1280 = coverImage1280;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
}
