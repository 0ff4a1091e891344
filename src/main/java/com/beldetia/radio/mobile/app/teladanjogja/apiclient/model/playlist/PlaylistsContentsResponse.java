/*
 * Gson-mapped entry of a playlist's contents: one item with its chart position (rank, oldRank,
 * rankStatus), its display order, its own, playlist and content ids, and a music, radio content or
 * upload object alongside a contentType string. It overrides ModelWithAction's media and image
 * members with no-op or empty results and exposes its own "id" through getId.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;

public class PlaylistsContentsResponse extends ModelWithAction {

    /**
     * Primitive int, so a missing "rank" key leaves 0 and a rank of 0 cannot be told apart from an
     * absent one; oldRank behaves the same.
     */
    @Expose
    @SerializedName("rank")
    private int rank;

    @Expose
    @SerializedName("oldRank")
    private int oldRank;

    @Expose
    @SerializedName("rankStatus")
    private String rankStatus;

    /**
     * Boxed, unlike rank, so an absent "order" stays null; unboxing getOrder() into an int then
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("order")
    private Integer order;

    @Expose
    @SerializedName("music")
    private Music mMusic;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("playlistId")
    private String playlistId;
    @Expose
    @SerializedName("contentId")
    private String contentId;
    @Expose
    @SerializedName("contentType")
    private String mContentType;

    @Expose
    @SerializedName("radioContent")
    private RadioContent mRadioContent;

    @Expose
    @SerializedName("upload")
    private Upload mUpload;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getOldRank() {
        return oldRank;
    }

    public void setOldRank(int oldRank) {
        this.oldRank = oldRank;
    }

    public String getRankStatus() {
        return rankStatus;
    }

    public void setRankStatus(String rankStatus) {
        this.rankStatus = rankStatus;
    }

    public Integer getOrder(){
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * Both MediaWrapper overloads do nothing, so calling either leaves this entry unchanged.
     */
    @Override
    public void MediaWrapper() {

    }

    @Override
    public void MediaWrapper(Context context) {

    }

    /**
     * Returns an empty string rather than null, so callers can use the result without a null
     * check.
     */
    @Override
    public String getPlaceholder() {
        return "";
    }

    /**
     * Builds a new Images on every call, so two calls give different objects and changes to one
     * result are not kept.
     */
    @Override
    public Images getImages() {
        return new Images();
    }

    /**
     * Returns this entry's own "id", not the playlistId or contentId.
     */
    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Music getMusic() {
        return mMusic;
    }

    public void setMusic(Music music) {
        mMusic = music;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public RadioContent getRadioContent() {
        return mRadioContent;
    }

    public void setRadioContent(RadioContent radioContent) {
        mRadioContent = radioContent;
    }

    public Upload getUpload() {
        return mUpload;
    }

    public void setUpload(Upload upload) {
        mUpload = upload;
    }

}
