/*
 * Owner account attached to a playlist, upload or post. Gson fills it from JSON, and Parceler can
 * pass it between screens through the no-arg constructor and the package-private fields. The two
 * cover helpers pick a square size from the nested Images and return "" when that object is null.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The account that owns a playlist, an upload or a feed post.
 */
@Parcel
public class Owner {

    @SerializedName("id")
    @Expose
    String id = "";

    @SerializedName("username")
    @Expose
    String username = "";

    @SerializedName("firstName")
    @Expose
    String firstName = "";

    @SerializedName("lastName")
    @Expose
    String lastName = "";

    @SerializedName("profilePicture")
    @Expose
    String profilePicture = "";

    /**
     * Can become null through a JSON null or setImages(null); the cover helpers below allow for
     * that.
     */
    @SerializedName("images")
    @Expose
    Images images = new Images();

    public Owner() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    /**
     * 64 px square, e.g. for a list avatar.
     */
    public String getCoverImageSmall() {
        return images != null ? images.getImage64() : "";
    }

    /**
     * 150 px square from the same Images object.
     */
    public String getCoverImageMedium() {
        return images != null ? images.getImage150() : "";
    }
}
