/*
 * Gathers the profile fields to change, one setter each, and Gson writes them as the request body;
 * there are no getters.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body that completes or updates an account's profile. Fields left null are not sent.
 */
public class UpdateRequest {

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("birthday")
    @Expose
    private String birthday;

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * Holds a picture reference as a plain string; no upload happens here.
     */
    @SerializedName("profilePicture")
    @Expose
    private String profilePicture;

    /**
     * Setting "" is not the same as leaving a field unset: an empty string is not null, so it is
     * sent as an empty value.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }
}
