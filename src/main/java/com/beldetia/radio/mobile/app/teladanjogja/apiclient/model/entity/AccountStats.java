/*
 * Holds how many followers and followed accounts an account has, as read from JSON. Both counts
 * start at 0, so a response that leaves one out reads as zero.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Follower and following counts of an account.
 */
public class AccountStats {

    @SerializedName("followers")
    @Expose
    private Integer followers = 0;

    @SerializedName("followings")
    @Expose
    private Integer followings = 0;

    public Integer getFollowers() {
        return followers;
    }

    public void setFollowers(Integer followers) {
        this.followers = followers;
    }

    public Integer getFollowings() {
        return followings;
    }

    public void setFollowings(Integer followings) {
        this.followings = followings;
    }
}
