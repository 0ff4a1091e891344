package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The text of a notification (title follows the sender names), and for a chat message the
 * sender's username and the room it was sent in.
 */
public class NotificationMessage {

    @SerializedName("title")
    @Expose
    private String title = "";

    @SerializedName("username")
    @Expose
    private String username = "";

    @SerializedName("data")
    @Expose
    private Data data;

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public Data getData() {
        return data;
    }

    /**
     * The chat room of a message; roomType is "Radio" (roomId is then the radio id) or "direct".
     */
    public static class Data {

        @SerializedName("roomId")
        @Expose
        private String roomId;

        @SerializedName("roomType")
        @Expose
        private String roomType;

        public String getRoomId() {
            return roomId;
        }

        public String getRoomType() {
            return roomType;
        }
    }
}
