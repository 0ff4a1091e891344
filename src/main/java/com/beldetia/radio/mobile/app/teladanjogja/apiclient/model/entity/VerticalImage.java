/*
 * Holds one vertical image address read from the JSON field verticalImage720, empty by default;
 * the package-private field lets VerticalImage$$Parcelable copy it directly.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VerticalImage {

    @Expose
    @SerializedName("verticalImage720")
    String verticalImage720 = "";

    public VerticalImage() {
    }

    public String getVerticalImage720() {
        return verticalImage720;
    }

    public void setVerticalImage720(String verticalImage720) {
        this.verticalImage720 = verticalImage720;
    }

}
