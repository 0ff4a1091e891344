/*
 * Stores an uploaded audio item as a Realm object and converts it to and from the API Upload
 * entity. clone builds a new unmanaged copy from an Upload, fill overwrites an existing instance,
 * managed or not, with the same fields, and getUpload goes the other way. Images and owner are
 * kept as their own Realm types: they go in through ImagesData.clone and OwnerData.clone and come
 * out through getImages and getOwner. None of the three conversions touches isPrivate, createdAt
 * or updatedAt.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UploadedData extends RealmObject {

    /**
     * Realm primary key, so each stored UploadedData needs a distinct id; clone copies it straight
     * from Upload.getId.
     */
    @PrimaryKey
    String id;
    String name;
    int duration;
    boolean isPrivate;
    String caption;
    String audio;
    int playCount;
    int favoriteCount;
    String accountId;
    String createdAt;
    String updatedAt;
    ImagesData images = null;
    OwnerData owner;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads them back.
     */
    public UploadedData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public ImagesData getImages() {
        return images;
    }

    public void setImages(ImagesData images) {
        this.images = images;
    }

    public OwnerData getOwner() {
        return owner;
    }

    public void setOwner(OwnerData owner) {
        this.owner = owner;
    }

    /**
     * Returns a new unmanaged object that belongs to no Realm until it is stored, so changing it
     * leaves any stored object with the same id as it was.
     */
    public static UploadedData clone(Upload upload) {

        UploadedData data = new UploadedData();
        data.setId(upload.getId());
        data.setAudio(upload.getAudio());
        data.setAccountId(upload.getAccountId());
        data.setCaption(upload.getCaption());
        data.setDuration(upload.getDuration());
        data.setFavoriteCount(upload.getFavoriteCount());
        data.setName(upload.getName());
        data.setPlayCount(upload.getPlayCount());
        // The nested values go through each type's own clone, so the Upload's images and owner are
        // turned into their Realm forms instead of being assigned directly.
        data.setImages(ImagesData.clone(upload.getImages()));
        data.setOwner(OwnerData.clone(upload.getOwner()));

        return data;
    }


    /**
     * Overwrites the same fields as clone on an existing object. On a managed object this must run
     * inside a Realm write transaction, and the id, its primary key, is kept: Realm refuses to
     * change it.
     */
    public void fill(Upload upload) {

        if (!isManaged()) {
            this.setId(upload.getId());
        }
        this.setAudio(upload.getAudio());
        this.setAccountId(upload.getAccountId());
        this.setCaption(upload.getCaption());
        this.setDuration(upload.getDuration());
        this.setFavoriteCount(upload.getFavoriteCount());
        this.setName(upload.getName());
        this.setPlayCount(upload.getPlayCount());
        this.setImages(ImagesData.clone(upload.getImages()));
        this.setOwner(OwnerData.clone(upload.getOwner()));
    }

    /**
     * Builds a fresh Upload from this object's fields. Images and owner must both be set, because
     * getImages() and getOwner() are dereferenced without a check and a null one throws
     * NullPointerException.
     */
    public Upload getUpload() {
        Upload upload = new Upload();
        upload.setId(this.getId());
        upload.setAudio(this.getAudio());
        upload.setAccountId(this.getAccountId());
        upload.setCaption(this.getCaption());
        upload.setDuration(this.getDuration());
        upload.setFavoriteCount(this.getFavoriteCount());
        upload.setName(this.getName());
        upload.setPlayCount(this.getPlayCount());
        upload.setImages(this.getImages().getImages());
        upload.setOwner(this.getOwner().getOwner());

        return upload;
    }

}
