/*
 * Gson data holder for five string fields, each written under a fixed JSON key. @Expose marks
 * every field, so all five are kept even when Gson serialises only exposed fields. The setters
 * only assign, so any field may be left null.
 */
package com.beldetia.radio.mobile.app.teladanjogja.helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of POST reports: a crash or a failed login, kept in SettingUtil until it is sent.
 */
public class Report {

    /**
     * The key is fixed here, so renaming the field leaves the JSON unchanged.
     */
    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("device")
    @Expose
    private String device;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("accountId")
    @Expose
    private String accountId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
