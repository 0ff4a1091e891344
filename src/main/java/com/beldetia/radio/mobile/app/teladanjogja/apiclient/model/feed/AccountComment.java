/*
 * Comment author mapped by Gson from a comment reply. Strings default to "" and the nested Images
 * to an empty object when their keys are absent, but a JSON null replaces either with null. Unlike
 * Owner, this class has no null-safe image helper, so callers reading getImages() must allow for
 * null.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The author of a comment.
 */
public class AccountComment {

    @SerializedName("id")
    @Expose
    private String id = "";

    @SerializedName("firstName")
    @Expose
    private String firstName = "";

    @SerializedName("lastName")
    @Expose
    private String lastName = "";

    @SerializedName("username")
    @Expose
    private String username = "";

    /**
     * Single picture URL, separate from the sized set in images.
     */
    @SerializedName("profilePicture")
    @Expose
    private String profilePicture = "";

    @SerializedName("images")
    @Expose
    private Images images = new Images();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    /**
     * Returns the stored reference, which may be null.
     */
    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }
}
