/*
 * Holds one page of chat messages as the API returns it, with hasNext telling whether another page
 * follows. The list starts empty, while hasNext stays null when the response omits it, which is
 * distinct from false.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.MessageChatObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of chat messages, newest first.
 */
public class ChatList {

    @SerializedName("dataList")
    @Expose
    private List<MessageChatObject> dataList = new ArrayList<>();

    @SerializedName("hasNext")
    @Expose
    private Boolean hasNext = null;

    public List<MessageChatObject> getDataList() {
        return dataList;
    }

    public void setDataList(List<MessageChatObject> dataList) {
        this.dataList = dataList;
    }

    public Boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }
}
