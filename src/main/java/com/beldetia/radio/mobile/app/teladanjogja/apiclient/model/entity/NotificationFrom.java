/*
 * Sender entry of a notification. Notification builds its sender names from username, and onClick
 * opens the profile by id. The images field is read only through the null-checked
 * getCoverImageSmall.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

/**
 * The account a notification comes from; followed tells whether the reader follows it.
 */
public class NotificationFrom {

    @SerializedName("id")
    @Expose
    private String id = "";

    @SerializedName("username")
    @Expose
    private String username = "";

    @SerializedName("images")
    @Expose
    private Images images = new Images();

    @SerializedName("followed")
    @Expose
    private boolean followed = false;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the 64 px square, or "" when images was set to null by a JSON null.
     */
    public String getCoverImageSmall() {
        return images != null ? images.getImage64() : "";
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * Changes only this local copy; nothing is sent to the server here.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /**
     * Opens the sender's profile.
     */
    public void onClick(@NonNull BaseActivity activity) {
        activity.startFragment(UserProfileFragment.newInstance(id));
    }
}
