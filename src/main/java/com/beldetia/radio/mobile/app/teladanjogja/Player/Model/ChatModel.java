package com.beldetia.radio.mobile.app.teladanjogja.Player.Model;

import org.parceler.Parcel;
import org.parceler.Transient;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a chat list (radio chat and direct messages), built either from a message the server
 * sent (MessageChatObject) or locally for a message being sent. Parceler carries it to the chat
 * dialogs; the mention entity and the labels are display-only and are not carried.
 */
@Parcel
public class ChatModel {

    String fullname;
    String username;
    String content;
    String img;
    /**
     * "cht" for a chat message, "ann" for an announcement.
     */
    String type;
    /**
     * ISO 8601 date of the message; the oldest row's date is the paging offset for older messages.
     */
    String date;
    String userId;
    String radioId;
    String messageId;
    long time;
    String key;
    /**
     * 1 = sending, 2 = sent, 3 = failed. Rows from the server start at 0.
     */
    int mStatus;
    @Transient
    EntityChatObject entity;
    @Transient
    List<Label> labels = new ArrayList<>();

    /**
     * For Parceler, which fills the fields itself.
     */
    public ChatModel() {
    }

    /**
     * A message typed here and not yet acknowledged by the server: it has no message id yet.
     */
    public ChatModel(String fullname, String username, String content, String img, String type, String date,
                     String userId, String radioId, long time, String key, int status) {
        this.fullname = fullname;
        this.username = username;
        this.content = content;
        this.img = img;
        this.type = type;
        this.date = date;
        this.userId = userId;
        this.radioId = radioId;
        this.time = time;
        this.key = key;
        this.mStatus = status;
    }

    /**
     * A message as the server sent it.
     */
    public ChatModel(String fullname, String username, String content, String img, String type, String dateIso,
                     String userId, String radioId, String messageId, long time, EntityChatObject entity, String key) {
        this.fullname = fullname;
        this.username = username;
        this.content = content;
        this.img = img;
        this.type = type;
        this.date = dateIso;
        this.userId = userId;
        this.radioId = radioId;
        this.messageId = messageId;
        this.time = time;
        this.entity = entity;
        this.key = key;
    }

    public String getFullname() {
        return fullname;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getUserId() {
        return userId;
    }

    public String getRadioId() {
        return radioId;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTime() {
        return time;
    }

    public EntityChatObject getEntity() {
        return entity;
    }

    public String getKey() {
        return key;
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    /**
     * A badge shown beside the sender's name: its text and the names of its background and text
     * colors (see ChatAdapter.parseBackground and parseColor).
     */
    public class Label {
        String name;
        String background;
        String color;

        public Label(String name, String background, String color) {
            this.name = name;
            this.background = background;
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public String getBackground() {
            return background;
        }

        public String getColor() {
            return color;
        }
    }
}
