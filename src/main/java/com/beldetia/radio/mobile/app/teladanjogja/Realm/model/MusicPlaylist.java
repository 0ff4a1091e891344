/*
 * Stores one playlist entry in Realm and turns it back into the API entry type. Each public getter
 * and setter goes through its realmGet$ or realmSet$ method, so a Realm-generated proxy subclass
 * can override those to read and write the database, while a plain instance uses the fields
 * directly. getPCR copies the scalar fields and whichever link is set into a new
 * PlaylistsContentsResponse.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistsContentsResponse;

import io.realm.MusicPlaylistRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * One stored playlist entry, keyed by the entry id, with the playlist id it belongs to. Only the
 * link matching contentType is set (musicData, uploadedData or radioContent); the other two stay
 * null.
 */
public class MusicPlaylist extends RealmObject implements MusicPlaylistRealmProxyInterface {

    /**
     * As the primary key, id must be unique among stored entries and identifies which one an
     * object stands for.
     */
    @PrimaryKey
    String id;
    String playlistId;
    /**
     * A primitive int, so an entry whose order was never set reads as 0 and getPCR passes 0 on.
     */
    int order;
    String contentId;
    String contentType;
    MusicData musicData;
    UploadedData uploadedData;
    RadioContentData radioContent;

    /**
     * No defaults: the three links stay null until one is set.
     */
    public MusicPlaylist(){
        // Only a Realm proxy subclass passes this check; an object made with new skips it and
        // stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reading through realmGet$ rather than the field lets a managed proxy return the stored value
     * instead of this object's field.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getPlaylistId() {
        return realmGet$playlistId();
    }

    public void setPlaylistId(String playlistId) {
        realmSet$playlistId(playlistId);
    }

    public int getOrder() {
        return realmGet$order();
    }

    /**
     * Callers pass the API's Integer order, which is unboxed here, so it must not be null.
     */
    public void setOrder(int order) {
        realmSet$order(order);
    }

    public String getContentId() {
        return realmGet$contentId();
    }

    public void setContentId(String contentId) {
        realmSet$contentId(contentId);
    }

    public String getContentType() {
        return realmGet$contentType();
    }

    public void setContentType(String contentType) {
        realmSet$contentType(contentType);
    }

    public MusicData getMusicData() {
        return realmGet$musicData();
    }

    /**
     * Setting one link leaves the other two as they were, so a caller switching content type must
     * clear them itself to keep only one set.
     */
    public void setMusicData(MusicData musicData) {
        realmSet$musicData(musicData);
    }

    public UploadedData getUploadedData() {
        return realmGet$uploadedData();
    }

    public void setUploadedData(UploadedData uploadedData) {
        realmSet$uploadedData(uploadedData);
    }

    public RadioContentData getRadioContent() {
        return realmGet$radioContent();
    }

    public void setRadioContent(RadioContentData radioContent) {
        realmSet$radioContent(radioContent);
    }

    /**
     * Rebuilds the API entry. Only the entity whose link is set is filled in; the others stay
     * null, as in an API entry of that content type.
     */
    public PlaylistsContentsResponse getPCR(){
        PlaylistsContentsResponse response = new PlaylistsContentsResponse();
        response.setId(getId());
        response.setPlaylistId(getPlaylistId());
        response.setOrder(getOrder());
        response.setContentId(getContentId());
        response.setContentType(getContentType());
        // The null checks keep the two unset links from throwing; with only musicData set, just
        // setMusic runs.
        if (getMusicData() != null)
            response.setMusic(getMusicData().getMusic());
        if (getUploadedData() != null)
            response.setUpload(getUploadedData().getUpload());
        if (getRadioContent() != null)
            response.setRadioContent(getRadioContent().getRadioCintent());
        return response;
    }

    /**
     * On an unmanaged instance these accessors are the only storage; a managed proxy overrides
     * them, so these bodies then do not run.
     */
    @Override
    public String realmGet$contentId() {
        return contentId;
    }

    @Override
    public String realmGet$contentType() {
        return contentType;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public MusicData realmGet$musicData() {
        return musicData;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public String realmGet$playlistId() {
        return playlistId;
    }

    @Override
    public RadioContentData realmGet$radioContent() {
        return radioContent;
    }

    @Override
    public UploadedData realmGet$uploadedData() {
        return uploadedData;
    }

    /**
     * Writing here on an unmanaged instance changes only the Java field and stores nothing in
     * Realm.
     */
    @Override
    public void realmSet$contentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void realmSet$contentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$musicData(MusicData musicData) {
        this.musicData = musicData;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$playlistId(String playlistId) {
        this.playlistId = playlistId;
    }

    @Override
    public void realmSet$radioContent(RadioContentData radioContent) {
        this.radioContent = radioContent;
    }

    @Override
    public void realmSet$uploadedData(UploadedData uploadedData) {
        this.uploadedData = uploadedData;
    }
}
