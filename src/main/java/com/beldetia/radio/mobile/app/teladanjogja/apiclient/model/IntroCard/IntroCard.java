/*
 * Carries the text, picture and colour of one intro slide, either read from JSON by Gson or filled
 * in through the setters.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.IntroCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One slide of the first-run intro.
 */
public class IntroCard {

    /**
     * Each field starts as "", so a slide whose JSON lacks a key still returns "" rather than
     * null; an explicit JSON null does replace the default with null.
     */
    @SerializedName("title")
    @Expose
    private String title = "";

    @SerializedName("description")
    @Expose
    private String description = "";

    @SerializedName("image")
    @Expose
    private String image = "";

    /**
     * Kept as the string the server sent; nothing here parses it.
     */
    @SerializedName("backgroundColor")
    @Expose
    private String backgroundColor = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
