/*
 * Gson reads a login reply into these fields, and the setters let the app build or amend one
 * itself, for instance to carry the outcome of another service's login in statusCode and message.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a login: the access token ("id", LoopBack style) and the user id. statusCode and
 * message carry the outcome of a login through another service (Facebook, AccountKit).
 */
public class LoginResponse {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Stays 0 when the reply has no "ttl"; nothing here fixes its unit.
     */
    @SerializedName("ttl")
    @Expose
    private long ttl = 0;

    /**
     * Kept as the raw string that was sent; no date parsing happens here.
     */
    @SerializedName("created")
    @Expose
    private String created;

    @SerializedName("userId")
    @Expose
    private String userId;

    /**
     * Stays 0 when no "statusCode" was sent, which tells such a reply apart from one that carries
     * a real code.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode = 0;

    @SerializedName("message")
    @Expose
    private String message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
