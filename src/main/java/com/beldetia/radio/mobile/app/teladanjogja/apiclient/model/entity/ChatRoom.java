/*
 * Holds one conversation entry as Gson reads it: room id, time, last message, and the other
 * party's name and images. There are no setters, so these values come only from the JSON or the
 * field defaults.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.MessageChatObject;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;

import java.util.Date;

/**
 * One direct-message room of the reader: the other party's name and images, the last message and
 * its time ("d").
 */
public class ChatRoom extends BaseModel {

    @SerializedName("roomId")
    @Expose
    private String roomId = "";

    /**
     * When "d" is missing, Gson keeps this initializer, so the time then reads as the moment the
     * object was built.
     */
    @SerializedName("d")
    @Expose
    private Date d = new Date();

    /**
     * Has no default, so it is null when the JSON carries no last message.
     */
    @SerializedName("lastMessage")
    @Expose
    private MessageChatObject lastMessage;

    @SerializedName("dynamicName")
    @Expose
    private DynamicName dynamicName = new DynamicName();

    @SerializedName("dynamicImages")
    @Expose
    private Images dynamicImages = new Images();

    public String getRoomId() {
        return roomId;
    }

    public Date getD() {
        return d;
    }

    public MessageChatObject getLastMessage() {
        return lastMessage;
    }

    public DynamicName getDynamicName() {
        return dynamicName;
    }

    public Images getDynamicImages() {
        return dynamicImages;
    }

    @Override
    public void MediaWrapper() {
    }

    @Override
    public void MediaWrapper(Context context) {
    }

    /**
     * Maps the nested "dynamicName" object; its name is "" when absent.
     */
    public static class DynamicName {

        @SerializedName("name")
        @Expose
        private String name = "";

        public String getName() {
            return name;
        }
    }
}
