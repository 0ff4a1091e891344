/*
 * Holds one radio app's settings as read from JSON by Gson: its name, primary colour, images, API
 * URL and chat options. It also holds a website and a RadioApps value that carry no @Expose or
 * @SerializedName annotations.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadioApp {
    @SerializedName("name")
    @Expose
    String name = "";

    @SerializedName("colorPrimary")
    @Expose
    String colorPrimary = "-";

    @SerializedName("images")
    @Expose
    Images images = null;

    @SerializedName("api_url")
    @Expose
    String mApiUrl;

    /**
     * A primitive int, so an absent key leaves 0 and it can never be null.
     */
    @SerializedName("chatWriteLimit")
    @Expose
    int chatWriteLimit = 0;

    /**
     * This flag and enableChatRead are kept as strings, not booleans, so callers must interpret
     * their values.
     */
    @SerializedName("enableChat")
    @Expose
    String enableChat;

    @SerializedName("enableChatRead")
    @Expose
    String enableChatRead;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnableChatRead() {
        return enableChatRead;
    }

    public void setEnableChatRead(String enableChatRead) {
        this.enableChatRead = enableChatRead;
    }

    public int getChatWriteLimit() {
        return chatWriteLimit;
    }

    public void setChatWriteLimit(int chatWriteLimit) {
        this.chatWriteLimit = chatWriteLimit;
    }

    public String getEnableChat() {
        return enableChat;
    }

    public void setEnableChat(String enableChat) {
        this.enableChat = enableChat;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public String getmApiUrl() {
        return mApiUrl;
    }

    public void setmApiUrl(String mApiUrl) {
        this.mApiUrl = mApiUrl;
    }

    public String getColorPrimary() {
        return colorPrimary;
    }

    public void setColorPrimary(String colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    String website = "";
    RadioApps apps = new RadioApps();


    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public RadioApps getApps() {
        return apps;
    }

    public void setApps(RadioApps apps) {
        this.apps = apps;
    }
}
