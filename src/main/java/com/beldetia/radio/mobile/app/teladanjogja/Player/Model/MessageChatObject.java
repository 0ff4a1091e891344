package com.beldetia.radio.mobile.app.teladanjogja.Player.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.Transient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A chat message in the form the server sends it, over the socket and in the message lists, with
 * one-letter keys.
 */
@Parcel
public class MessageChatObject {

    /**
     * Sender's full name.
     */
    @Expose
    @SerializedName("n")
    String n;
    /**
     * Sender's username.
     */
    @Expose
    @SerializedName("u")
    String u;
    /**
     * Message text.
     */
    @Expose
    @SerializedName("m")
    String m;
    /**
     * Sender's avatar address.
     */
    @Expose
    @SerializedName("i")
    String i;
    /**
     * "cht" for a chat message, "ann" for an announcement.
     */
    @Expose
    @SerializedName("t")
    String t;
    @Expose
    @SerializedName("d")
    Date d;
    /**
     * Sender's account id.
     */
    @Expose
    @SerializedName("aId")
    String aId;
    @Expose
    @SerializedName("radioId")
    String radioId;
    /**
     * Message id.
     */
    @Expose
    @SerializedName("id")
    String id;
    /**
     * Mentions: {"m": [{"id", "ix": [start, end], "u"}]}.
     */
    @Transient
    @Expose
    @SerializedName("e")
    EntityChatObject e;
    /**
     * The key the sending client gave the message, so it can match the server's copy to its
     * pending row.
     */
    @Expose
    @SerializedName("k")
    String k;
    /**
     * Badges beside the sender's name.
     */
    @Expose
    @SerializedName("l")
    List<L> l = new ArrayList<>();

    public MessageChatObject() {
    }

    public String getN() {
        return n;
    }

    public String getU() {
        return u;
    }

    public String getM() {
        return m;
    }

    public String getI() {
        return i;
    }

    public String getT() {
        return t;
    }

    public Date getD() {
        return d;
    }

    public String getaId() {
        return aId;
    }

    public String getRadioId() {
        return radioId;
    }

    public String getId() {
        return id;
    }

    public EntityChatObject getE() {
        return e;
    }

    public String getK() {
        return k;
    }

    public List<L> getL() {
        return l;
    }

    /**
     * A badge: text, background color name and text (foreground) color name.
     */
    @Parcel
    public static class L {
        @Expose
        @SerializedName("t")
        String t;
        @Expose
        @SerializedName("b")
        String b;
        @Expose
        @SerializedName("f")
        String f;

        public L() {
        }

        public String getT() {
            return t;
        }

        public String getB() {
            return b;
        }

        public String getF() {
            return f;
        }
    }
}
