/*
 * Host is a broadcaster record that Gson fills from JSON keys given by SerializedName and that
 * Parceler copies through Host$$Parcelable. Its fields are package-private so that class can read
 * and write them directly.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;

import org.parceler.Parcel;

@Parcel
public class Host extends BaseModel {

	/**
	 * The string fields start as the empty string, so a JSON key missing from a response leaves ""
	 * rather than null, as long as Gson builds Host through its no-argument constructor.
	 */
	@SerializedName("name")
	@Expose
	String mName = "";

	@SerializedName("voice")
	@Expose
	String mVoice = "";

	@SerializedName("sex")
	@Expose
	String mSex = "";

	@SerializedName("penyiar_id")
	@Expose
	String mPenyiarId = "";

	@SerializedName("picture")
	@Expose
	String mPicture = "";

	@SerializedName("id")
	@Expose
	String mId = "";

	@SerializedName("radioId")
	@Expose
	String mRadioId = "";

	/**
	 * Unlike the strings, images stays null when the JSON has no images key.
	 */
	@SerializedName("images")
	@Expose
	Images images = null;

	public Images getImages() {
		return images;
	}

	public void setImages(Images images) {
		this.images = images;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getVoice() {
		return mVoice;
	}

	public void setVoice(String voice) {
		this.mVoice = voice;
	}

	public String getSex() {
		return mSex;
	}

	public void setSex(String sex) {
		this.mSex = sex;
	}

	public String getPenyiarId() {
		return mPenyiarId;
	}

	public void setPenyiarId(String penyiarId) {
		this.mPenyiarId = penyiarId;
	}

	public String getPicture() {
		return mPicture;
	}

	public void setPicture(String picture) {
		this.mPicture = picture;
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
	 * Both MediaWrapper overrides do nothing for a Host.
	 */
	@Override
	public void MediaWrapper() {
	}

	@Override
	public void MediaWrapper(Context context) {

	}
}
