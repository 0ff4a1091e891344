/*
 * Gson fills the five strings of one advert, and the setters allow building or changing one in the
 * app.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One audio advert of an ads zone: its audio, the cover shown while it plays and the link the
 * cover opens.
 */
public class Ads {

    /**
     * Every field starts as "", so a getter returns "" rather than null when the advert's JSON
     * lacks that key; a missing audio, cover or link therefore shows up through isEmpty(), not as
     * null.
     */
    @SerializedName("id")
    @Expose
    private String id = "";

    @SerializedName("name")
    @Expose
    private String name = "";

    @SerializedName("audio")
    @Expose
    private String audio = "";

    @SerializedName("cover")
    @Expose
    private String cover = "";

    @SerializedName("link")
    @Expose
    private String link = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
