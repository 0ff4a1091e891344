/*
 * Gson fills an admin flag and a list of role names for one account, and the setters let callers
 * change either.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Roles of an account on one radio; "radioadmin" makes the account a chat editor.
 */
public class AccountCurrentRoles {

    /**
     * Boxed: it stays false when the key is absent, but an explicit JSON null leaves null here,
     * which throws if unboxed.
     */
    @SerializedName("admin")
    @Expose
    private Boolean admin = false;

    /**
     * Empty, not null, when the reply has no "rolesName".
     */
    @SerializedName("rolesName")
    @Expose
    private List<String> rolesName = new ArrayList<>();

    public Boolean getAdmin() {
        return admin;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public List<String> getRolesName() {
        return rolesName;
    }

    public void setRolesName(List<String> rolesName) {
        this.rolesName = rolesName;
    }
}
