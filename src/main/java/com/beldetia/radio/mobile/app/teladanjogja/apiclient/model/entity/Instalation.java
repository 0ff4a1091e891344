/*
 * Gson body and reply for registering a device to receive pushes. Unlike most models here, every
 * field starts null, and Gson's default settings leave null fields out when serializing, so a body
 * carries only the keys that were set.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A push installation: the device token of this app for a user.
 */
public class Instalation {

    /**
     * Stays null until set or read from a reply.
     */
    @SerializedName("id")
    @Expose
    private String id = null;

    @SerializedName("deviceToken")
    @Expose
    private String deviceToken = null;

    @SerializedName("deviceType")
    @Expose
    private String deviceType = null;

    @SerializedName("appId")
    @Expose
    private String appId = null;

    @SerializedName("userId")
    @Expose
    private String userId = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
