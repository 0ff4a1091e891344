/*
 * Collects profile data, credentials and an app-id wrapper through one setter per field, for Gson
 * to write as the sign-up body. There are no getters, so Java callers can only write to it.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a sign-up. Fields left null are not sent.
 */
public class SignUpRequest {

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("birthday")
    @Expose
    private String birthday;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("username")
    @Expose
    private String username;

    /**
     * Held and sent as plain text exactly as set; nothing here hashes or checks it.
     */
    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("userParam")
    @Expose
    private UserParam userParam;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserParam(UserParam userParam) {
        this.userParam = userParam;
    }

    /**
     * UserParam is an inner, non-static class, so it can only be created through an instance like
     * this one. The object returned is not part of the body until it is passed to setUserParam.
     */
    public UserParam newUserParam() {
        return new UserParam();
    }

    /**
     * The app the account signs up from.
     */
    public class UserParam {

        /**
         * Written as the appId key inside the "userParam" object of the body.
         */
        @SerializedName("appId")
        @Expose
        private String appId;

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
