package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body that rewrites a playlist: the entries to delete (by playlist content id) and the new
 * order, where a kept entry is named by its playlist content id and a new one by its content id.
 */
public class UpsertPlaylist {

    @SerializedName("deleteContent")
    @Expose
    private List<String> deleteContent;

    @SerializedName("upsertContent")
    @Expose
    private List<UpsertContent> upsertContent;

    public void setDeleteContent(List<String> deleteContent) {
        this.deleteContent = deleteContent;
    }

    public void setUpsertContent(List<UpsertContent> upsertContent) {
        this.upsertContent = upsertContent;
    }

    public class UpsertContent {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("contentId")
        @Expose
        private String contentId;

        public void setId(String id) {
            this.id = id;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }
    }
}
