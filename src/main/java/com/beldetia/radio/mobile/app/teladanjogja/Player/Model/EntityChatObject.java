/*
 * Model holding a list of mention entries, each with a string id, a list of integers and a string
 * u. Every field starts as an empty string or empty list rather than null, so getters return
 * non-null values until a setter passes null.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EntityChatObject {

    List<MentionChatObject> m = new ArrayList<>();

    public List<MentionChatObject> getM() {
        return m;
    }

    public void setM(List<MentionChatObject> m) {
        this.m = m;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing EntityChatObject
     * instance.
     */
    public class MentionChatObject {
        String id = "";
        @SerializedName("ix")
        @Expose
        List<Integer> ix = new ArrayList<>();
        String u = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<Integer> getIx() {
            return ix;
        }

        public void setIx(List<Integer> ix) {
            this.ix = ix;
        }

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }
    }
}
