/*
 * Gson-mapped schedule entry with a name, a description and a cover URL. Each field defaults to ""
 * when its key is missing.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One program of a radio's day.
 */
public class RadioProgram {

    @SerializedName("name")
    @Expose
    private String name = "";

    @SerializedName("description")
    @Expose
    private String description = "";

    /**
     * Image URL as sent, not an Images set.
     */
    @SerializedName("cover")
    @Expose
    private String cover = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
