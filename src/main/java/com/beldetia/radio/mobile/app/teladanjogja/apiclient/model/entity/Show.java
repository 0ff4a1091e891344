/*
 * Holds one show's schedule and display text as Gson maps it from JSON: each field is bound to a
 * key by @SerializedName, and @Expose matters when Gson is set to honour it. The @Parcel
 * annotation marks the class for Parceler, and Show$$Parcelable reads and writes these
 * package-private fields directly. The getters and setters pass values through without checks.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;

import org.parceler.Parcel;

/**
 * Show$$Parcelable.read calls the implicit no-argument constructor and then overwrites every
 * field, so the defaults below do not survive unparceling.
 */
@Parcel
public class Show extends BaseModel {

    /**
     * Unlike the strings, this field starts as null, so callers must check it before use.
     */
    @Expose
    @SerializedName("images")
    Images mImages = null;

    /**
     * When Gson builds the object through the no-argument constructor, a key missing from the JSON
     * leaves the field at "" rather than null.
     */
    @Expose
    @SerializedName("name")
    String mName = "";

    @Expose
    @SerializedName("description")
    String mDescription = "";

    /**
     * Dates and times are kept as raw strings and are not parsed here.
     */
    @Expose
    @SerializedName("from_date")
    String mFromDate = "";

    @Expose
    @SerializedName("to_date")
    String mToDate = "";

    @Expose
    @SerializedName("start_time")
    String mStartTime = "";

    @Expose
    @SerializedName("finish_time")
    String mFinishTime = "";

    @Expose
    @SerializedName("acara_id")
    String mAcaraId = "";

    @Expose
    @SerializedName("week_id")
    String mWeekId = "";

    @Expose
    @SerializedName("days")
    String mDays = "";

    @Expose
    @SerializedName("cover_art")
    String mCoverArt = "";

    @Expose
    @SerializedName("cover")
    String mCover = "";

    @Expose
    @SerializedName("id")
    String mId = "";

    /**
     * Unlike the snake_case keys above, this JSON key is camelCase.
     */
    @Expose
    @SerializedName("radioId")
    String mRadioId = "";

    /**
     * Returns the stored reference, so changes made through it are visible on this Show.
     */
    public Images getImages() {
        return mImages;
    }

    public void setImages(Images mImages) {
        this.mImages = mImages;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getFromDate() {
        return mFromDate;
    }

    public void setFromDate(String fromDate) {
        this.mFromDate = fromDate;
    }

    public String getToDate() {
        return mToDate;
    }

    public void setToDate(String toDate) {
        this.mToDate = toDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public String getFinishTime() {
        return mFinishTime;
    }

    public void setFinishTime(String finishTime) {
        this.mFinishTime = finishTime;
    }

    public String getAcaraId() {
        return mAcaraId;
    }

    public void setAcaraId(String acaraId) {
        this.mAcaraId = acaraId;
    }

    public String getWeekId() {
        return mWeekId;
    }

    public void setWeekId(String weekId) {
        this.mWeekId = weekId;
    }

    public String getDays() {
        return mDays;
    }

    public void setDays(String days) {
        this.mDays = days;
    }

    public String getCoverArt() {
        return mCoverArt;
    }

    public void setCoverArt(String coverArt) {
        this.mCoverArt = coverArt;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getRadioId() {
        return mRadioId;
    }

    public void setRadioId(String radioId) {
        this.mRadioId = radioId;
    }

    /**
     * Both BaseModel hook overrides have empty bodies, so calling either one leaves a Show
     * unchanged.
     */
    @Override
    public void MediaWrapper() {}

    @Override
    public void MediaWrapper(Context context) {}
}
