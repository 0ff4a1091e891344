/*
 * Represents a radio station in the preference lists. Gson fills the exposed fields from JSON,
 * Parceler carries the model through its generated wrapper, and the BasePreferenceModel overrides
 * supply the title, image and child list that the rows show. A click goes through onItemClick,
 * which sends an add or a remove request depending on isSelected; the outcome of that request sets
 * the new isSelected value, which is then passed to the callback. The fields are package-private
 * so the generated wrapper in this package can read and assign them directly.
 */
package com.beldetia.radio.mobile.app.teladanjogja.preference.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AppService;
import com.beldetia.radio.mobile.app.teladanjogja.preference.PreferenceCallback;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Parcel
public class PreferenceRadioModel extends BasePreferenceModel {

    public static final String TITLE_SPACER = "SVARASVARASAVRASAVRA";

    /**
     * Exposed string fields start as empty strings, so their getters return an empty string rather
     * than null for keys that Gson never sets.
     */
    @SerializedName("id_suararadio")
    @Expose
    String mIdSuararadio = "";
    @SerializedName("name")
    @Expose
    String mName = "";
    @SerializedName("website")
    @Expose
    String mWebsite = "";
    /**
     * Only images defaults to null, and getImages substitutes an empty Images for it.
     */
    @SerializedName("images")
    @Expose
    Images images = null;
    @SerializedName("stream_1")
    @Expose
    String mStream1 = "";
    @SerializedName("stream_2")
    @Expose
    String mStream2 = "";
    @SerializedName("stat_stream_1")
    @Expose
    String mStatStream1 = "";
    @SerializedName("stat_stream_2")
    @Expose
    String mStatStream2 = "";
    @SerializedName("city")
    @Expose
    String mCity = "";
    @SerializedName("frequency")
    @Expose
    String mFrequency = "";
    @SerializedName("band")
    @Expose
    String mBand = "";
    @SerializedName("category")
    @Expose
    String mCategory = "";
    @SerializedName("phone_live")
    @Expose
    String mPhoneLive = "";
    @SerializedName("sms_number")
    @Expose
    String mSmsNumber = "";
    @SerializedName("api_url")
    @Expose
    String mApiUrl = "";
    @SerializedName("facebook_app_id")
    @Expose
    String mFacebookAppId = "";
    @SerializedName("facebook_page_id")
    @Expose
    String mFacebookPageId = "";
    @SerializedName("twitter_id")
    @Expose
    String mTwitterId = "";
    /**
     * Boxed so it can hold null, which the parcel wrapper encodes with its own -1 marker; it
     * starts as false.
     */
    @SerializedName("enabled")
    @Expose
    Boolean mEnabled = false;
    @SerializedName("id")
    @Expose
    String mId = "";
    @SerializedName("createdAt")
    @Expose
    String mCreatedAt = "";
    @SerializedName("updatedAt")
    @Expose
    String mUpdatedAt = "";
    @SerializedName("address")
    @Expose
    String mAddress = "";

    /**
     * Starts as an empty list rather than null, so addChildren can append to it straight away.
     */
    List<PreferenceRadioModel> children = new ArrayList<>();

    /**
     * Local selection state: onItemClick reads it to choose the request, and the request callbacks
     * overwrite it with the server's answer.
     */
    boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getIdSuararadio() {
        return mIdSuararadio;
    }

    public void setIdSuararadio(String idSuararadio) {
        mIdSuararadio = idSuararadio;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setWebsite(String website) {
        mWebsite = website;
    }

    public String getStream1() {
        return mStream1;
    }

    public void setStream1(String stream1) {
        mStream1 = stream1;
    }

    public String getStream2() {
        return mStream2;
    }

    public void setStream2(String stream2) {
        mStream2 = stream2;
    }

    public String getStatStream1() {
        return mStatStream1;
    }

    public void setStatStream1(String statStream1) {
        mStatStream1 = statStream1;
    }

    public String getStatStream2() {
        return mStatStream2;
    }

    public void setStatStream2(String statStream2) {
        mStatStream2 = statStream2;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getFrequency() {
        return mFrequency;
    }

    public void setFrequency(String frequency) {
        mFrequency = frequency;
    }

    public String getBand() {
        return mBand;
    }

    public void setBand(String band) {
        mBand = band;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public String getPhoneLive() {
        return mPhoneLive;
    }

    public void setPhoneLive(String phoneLive) {
        mPhoneLive = phoneLive;
    }

    public String getSmsNumber() {
        return mSmsNumber;
    }

    public void setSmsNumber(String smsNumber) {
        mSmsNumber = smsNumber;
    }

    public String getApiUrl() {
        return mApiUrl;
    }

    public void setApiUrl(String apiUrl) {
        mApiUrl = apiUrl;
    }

    public String getFacebookAppId() {
        return mFacebookAppId;
    }

    public void setFacebookAppId(String facebookAppId) {
        mFacebookAppId = facebookAppId;
    }

    public String getFacebookPageId() {
        return mFacebookPageId;
    }

    public void setFacebookPageId(String facebookPageId) {
        mFacebookPageId = facebookPageId;
    }

    public String getTwitterId() {
        return mTwitterId;
    }

    public void setTwitterId(String twitterId) {
        mTwitterId = twitterId;
    }

    public Boolean getEnabled() {
        return mEnabled;
    }

    public void setEnabled(Boolean enabled) {
        mEnabled = enabled;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    /**
     * Returning a new empty Images when none is set keeps getImage from dereferencing null. The
     * fresh object is not stored, so only setImages keeps one.
     */
    public Images getImages() {
        return images == null ? new Images() : images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    @Override
    public String getTitle() {
        return mName;
    }

    /**
     * Radio entries report a fixed white whatever the station data says.
     */
    @Override
    public String getColor() {
        return "#ffffff";
    }

    @Override
    public String getImage() {
        return getImages().getImage300();
    }

    @Override
    public List<? extends BasePreferenceModel> getChildren() {
        return children;
    }

    /**
     * hasMore returns false and showMore returns an empty list, so a radio entry never offers
     * extra items.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public List<? extends BasePreferenceModel> showMore() {
        return new ArrayList<>();
    }

    /**
     * Builds a new authenticated service on every click. A selected station is removed and an
     * unselected one is added, and the result arrives later through callback.
     */
    @Override
    public void onItemClick(Context context, final PreferenceCallback callback) {
        AppService appService = ServiceGenerator.createServiceWithAuth(AppService.class, context);
        if(isSelected) removePreference(context, appService, callback);
        else addPreference(context, appService, callback);
    }

    /**
     * Sends both logged-in user ids, the type "radio" and this station's mId. Only a successful
     * response marks the station selected; an error status or a network failure leaves it
     * unselected, and in every case the callback receives the resulting state.
     */
    private void addPreference(Context context, AppService appService, final PreferenceCallback callback){
        Call<Void> call = appService.setPreference(AuthenticationUtils.getLoggeInUserId(context), AuthenticationUtils.getLoggeInAppUserId(context),"radio", mId);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("Add Preference", response.message());
                if(response.isSuccessful()){
                    isSelected = true;
                }else{
                    isSelected = false;
                }
                callback.onComplate(isSelected);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("Add Preference", String.valueOf(t.getMessage()));
                isSelected = false;
                callback.onComplate(isSelected);
            }
        });
    }

    /**
     * Works as the inverse of addPreference: success clears the selection, while an error response
     * or a failure keeps it. For example, clicking a selected station when the server answers with
     * an error status leaves isSelected true and calls onComplate(true).
     */
    private void removePreference(Context context, AppService appService, final PreferenceCallback callback){
        Call<Void> call = appService.removePreference(AuthenticationUtils.getLoggeInUserId(context), AuthenticationUtils.getLoggeInAppUserId(context),"radio", mId);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("remove Preference", response.message());
                if(response.isSuccessful()){
                    isSelected = false;
                }else{
                    isSelected = true;
                }
                callback.onComplate(isSelected);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("remove Preference", String.valueOf(t.getMessage()));
                isSelected = true;
                callback.onComplate(isSelected);
            }
        });
    }

    /**
     * Appends instead of replacing, so passing the same list twice adds its entries twice.
     */
    public void addChildren(List<PreferenceRadioModel> model){
        children.addAll(model);
    }
}
