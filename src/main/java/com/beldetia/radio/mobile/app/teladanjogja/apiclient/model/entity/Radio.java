/*
 * Models a radio station received as JSON. Gson fills the @Expose fields by their serialized
 * names, and Parceler copies the fields through Radio$$Parcelable. Most members are plain
 * accessors. The rest adapt the station to the shared ModelWithAction behaviour: display lines,
 * image choices taken from Images with fallbacks, navigation on click and long click, and string
 * lookups by field key. The two MediaWrapper methods pick a stream URL from the stream-auth
 * settings and, when that URL passes UrlUtil.verifyUrl, build a playable MediaWrapper and store it
 * on the model.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaBuilder;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.ActionDialog;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.RadioProfileFragment;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.RadioProfileFragment2;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class Radio extends ModelWithAction {
    /**
     * Joins the station id to the city or category inside the single artist and album strings
     * given to MediaBuilder.
     */
    public static final String TITLE_SPACER = "SVARASVARASAVRASAVRA";
    /**
     * Starts as an empty RadioApps, so getApps is non-null unless setApps stores null.
     * MediaWrapper(Context) compares its id with the logged-in app user in "appOnly" mode.
     */
    RadioApps apps = new RadioApps();
    /**
     * Read by both MediaWrapper methods, which handle "off", "appOnly" (only with a Context) and
     * "all". Any other value, including the default "all", uses the authenticated stream.
     */
    @Expose
    @SerializedName("enableStreamAuth")
    String mEnableStreamAuth = "all";
    @Expose
    @SerializedName("tagline")
    String mTagline = "";
    @Expose
    @SerializedName("description")
    String mDescription = "";
    @Expose
    @SerializedName("id_suararadio")
    String mIdSuararadio = "";
    @Expose
    @SerializedName("name")
    String mName = "";
    @Expose
    @SerializedName("website")
    String mWebsite = "";
    @Expose
    @SerializedName("stream_auth")
    String mStreamAuth = "";
    @Expose
    @SerializedName("stream_1")
    String mStream1 = "";
    @Expose
    @SerializedName("stream_2")
    String mStream2 = "";
    @Expose
    @SerializedName("stat_stream_1")
    String mStatStream1 = "";
    @Expose
    @SerializedName("stat_stream_2")
    String mStatStream2 = "";
    @Expose
    @SerializedName("logoWide")
    String mLogoWide = "";
    @Expose
    @SerializedName("city")
    String mCity = "";
    @Expose
    @SerializedName("frequency")
    String mFrequency = "";
    @Expose
    @SerializedName("band")
    String mBand = "";
    @Expose
    @SerializedName("category")
    String mCategory = "";
    @Expose
    @SerializedName("phone_live")
    String mPhoneLive = "";
    @Expose
    @SerializedName("sms_number")
    String mSmsNumber = "";
    @Expose
    @SerializedName("api_url")
    String mApiUrl = "";
    @Expose
    @SerializedName("facebook_app_id")
    String mFacebookAppId = "";
    @Expose
    @SerializedName("facebook_page_id")
    String mFacebookPageId = "";
    @Expose
    @SerializedName("twitter_id")
    String mTwitterId = "";
    /**
     * Boxed Boolean, so it can be null if the JSON supplies null; Radio$$Parcelable writes an
     * extra marker to keep that null.
     */
    @Expose
    @SerializedName("enabled")
    Boolean mEnabled = false;
    @Expose
    @SerializedName("id")
    String mId = "";
    @Expose
    @SerializedName("createdAt")
    String mCreatedAt = "";
    @Expose
    @SerializedName("updatedAt")
    String mUpdatedAt = "";
    @Expose
    @SerializedName("address")
    String mAddress = "";

    @Expose
    @SerializedName("curationPageId")
    String mCurationPageId = "";
    public String getmCurationPageId() {
        return mCurationPageId;
    }

    public void setmCurationPageId(String mCurationPageId) {
        this.mCurationPageId = mCurationPageId;
    }


    public RadioApps getApps() {
        return apps;
    }

    public void setApps(RadioApps apps) {
        this.apps = apps;
    }







    public String getmEnableStreamAuth() {
        return mEnableStreamAuth;
    }

    public void setmEnableStreamAuth(String mEnableStreamAuth) {
        this.mEnableStreamAuth = mEnableStreamAuth;
    }


    public String getmTagline() {
        return mTagline;
    }

    public void setmTagline(String mTagline) {
        this.mTagline = mTagline;
    }

    /**
     * Left null until set. getImages replaces a null with a new empty Images on every call, and
     * edits to that temporary object are not kept.
     */
    @SerializedName("images")
    @Expose
    Images images = null;

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    @Expose
    @SerializedName("facebookPageUrl")
    String facebookPageUrl = "";
    @Expose
    @SerializedName("facebookPageName")
    String facebookPageName = "";
    @Expose
    @SerializedName("twitterId")
    String twitterId = "";
    @Expose
    @SerializedName("twitterUrl")
    String twitterUrl = "";
    @Expose
    @SerializedName("instagramUrl")
    String instagramUrl = "";
    @Expose
    @SerializedName("instagramId")
    String instagramId = "";
    @Expose
    @SerializedName("youtubeUrl")
    String youtubeUrl = "";
    @Expose
    @SerializedName("youtubeId")
    String youtubeId = "";

    @Expose
    @SerializedName("facebookShowEnable")
    boolean facebookShowEnable  = false;
    @Expose
    @SerializedName("twitterShowEnable")
    boolean twitterShowEnable  = false;
    @Expose
    @SerializedName("instagramShowEnable")
    boolean instagramShowEnable  = false;
    @Expose
    @SerializedName("youtubeShowEnable")
    boolean youtubeShowEnable  = false;
    @Expose
    @SerializedName("websiteShowEnable")
    boolean websiteShowEnable  = false;
    @Expose
    @SerializedName("phoneLiveShowEnable")
    boolean phoneLiveShowEnable  = false;

    /**
     * Marks every radio as free and blanks the source content id and type. The parcel reader calls
     * this too, then overwrites those values from the parcel.
     */
    public Radio(){
        this.setFree(true);
        this.setSourceContentId("");
        this.setSourceContentType("");
    }

    public String getFacebookPageUrl() {
        return facebookPageUrl;
    }

    public void setFacebookPageUrl(String facebookPageUrl) {
        this.facebookPageUrl = facebookPageUrl;
    }

    public String getFacebookPageName() {
        return facebookPageName;
    }

    public void setFacebookPageName(String facebookPageName) {
        this.facebookPageName = facebookPageName;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getInstagramId() {
        return instagramId;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public boolean isFacebookShowEnable() {
        return facebookShowEnable;
    }

    public void setFacebookShowEnable(boolean facebookShowEnable) {
        this.facebookShowEnable = facebookShowEnable;
    }

    public boolean isTwitterShowEnable() {
        return twitterShowEnable;
    }

    public void setTwitterShowEnable(boolean twitterShowEnable) {
        this.twitterShowEnable = twitterShowEnable;
    }

    public boolean isInstagramShowEnable() {
        return instagramShowEnable;
    }

    public void setInstagramShowEnable(boolean instagramShowEnable) {
        this.instagramShowEnable = instagramShowEnable;
    }

    public boolean isYoutubeShowEnable() {
        return youtubeShowEnable;
    }

    public void setYoutubeShowEnable(boolean youtubeShowEnable) {
        this.youtubeShowEnable = youtubeShowEnable;
    }

    public boolean isWebsiteShowEnable() {
        return websiteShowEnable;
    }

    public void setWebsiteShowEnable(boolean websiteShowEnable) {
        this.websiteShowEnable = websiteShowEnable;
    }

    public boolean isPhoneLiveShowEnable() {
        return phoneLiveShowEnable;
    }

    public void setPhoneLiveShowEnable(boolean phoneLiveShowEnable) {
        this.phoneLiveShowEnable = phoneLiveShowEnable;
    }


    public String getLogoWide() {
        return mLogoWide;
    }

    public void setLogoWide(String logoWide) {
        mLogoWide = logoWide;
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

    public String getmStreamAuth() {
        return mStreamAuth;
    }

    public void setmStreamAuth(String mStreamAuth) {
        this.mStreamAuth = mStreamAuth;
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

    @Override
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
     * Every cover and placeholder getter below goes through here, so they work on an empty Images
     * when none was set.
     */
    @Override
    public Images getImages() {
        return images == null ? new Images() : images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    /**
     * Takes the base class's line list and overwrites its first three entries with name, city and
     * frequency. The list must already have at least three elements, or set throws.
     */
    @Override
    public List<CharSequence> getLines() {
        List<CharSequence>  out = super.getLines();
        out.set(0, getName());
        out.set(1, getCity());
        out.set(2,getFrequency());
        return out;
    }

    @Override
    public String getCoverImageSmall() {
        return this.getImages().getImage64();
    }

    @Override
    public String getCoverImageMedium() {
        return this.getImages().getImage150();
    }

    @Override
    public String getCoverImageLarge() {
        return this.getImages().getImage300();
    }

    @Override
    public String getCoverImageExtraLarge() {
        return this.getImages().getImage640();
    }

    /**
     * Uses the transparent 640 cover unless it is " " or "", in which case it falls back to the
     * regular 640 image. For example, a cover value of " " returns image640.
     */
    @Override
    public String getCoverImageExtraLargeTransparent(){
        return !this.getImages().getCoverImages().getCoverImage640().equals(" ") && !this.getImages().getCoverImages().getCoverImage640().equals("") ?
                this.getImages().getCoverImages().getCoverImage640() :
                 this.getImages().getImage640();
    }
    /**
     * These three read the CoverImages fields directly, with no blank check or fallback, unlike
     * the transparent variants.
     */
    @Override
    public String getWideCoverImageSmall() {
        return this.getImages().getCoverImages().coverImage300;
    }

    @Override
    public String getWideCoverImageMedium() {
        return this.getImages().getCoverImages().coverImage640;
    }

    @Override
    public String getWideCoverImageLarge() {
        return this.getImages().getCoverImages().coverImage1280;
    }

    @Override
    public String getCoverImageWide() {
        return this.getImages().getImagew640();
    }

    @Override
    public String getImageOri() {
        return this.getImages().getImageOri();
    }
    @Override
    public String getPlaceholder(){
        return this.getImages().getPlaceholder();

    }
    /**
     * Same blank test as the transparent cover. A " " or "" cover placeholder falls back to the
     * ordinary placeholder from getPlaceholder.
     */
    @Override
    public String getPlaceholderTransparent(){
        return !this.getImages().getCoverImages().getPlaceholder().equals(" ") && !this.getImages().getCoverImages().getPlaceholder().equals("") ?
                this.getImages().getCoverImages().getPlaceholder() :
                getPlaceholder();
    }

    /**
     * Two CustomProject flags choose among four screens: the force-play flag selects the
     * two-argument newInstance with true, and pageRadioProfile picks RadioProfileFragment or
     * RadioProfileFragment2. Only the station id is passed.
     */
    @Override
    public void onClick(@NonNull BaseActivity activity) {

        if(CustomProject.isRadioProfileForcePlay) {
            if(CustomProject.pageRadioProfile == CustomProject.PAGE_RADIO_PROFILE_1) {
                activity.startFragment(RadioProfileFragment.newInstance(this.getId(), true));

            }else{
                activity.startFragment(RadioProfileFragment2.newInstance(this.getId(), true));
            }
        }else{
                    if(CustomProject.pageRadioProfile == CustomProject.PAGE_RADIO_PROFILE_1) {
                        activity.startFragment(RadioProfileFragment.newInstance(this.getId()));

                    }else{
                        activity.startFragment(RadioProfileFragment2.newInstance(this.getId()));
                    }
        }


    }

    /**
     * Passes the playlist and position only in force-play mode. Without force-play it opens the
     * same screen as the plain onClick, and mediaWrappers and pos are ignored.
     */
    public void onClick(@NonNull BaseActivity activity, List<MediaWrapper> mediaWrappers, int pos) {

        if(CustomProject.isRadioProfileForcePlay) {
            if(CustomProject.pageRadioProfile == CustomProject.PAGE_RADIO_PROFILE_1) {
                activity.startFragment(RadioProfileFragment.newInstance(this.getId(), true, mediaWrappers, pos));

            }else{
                activity.startFragment(RadioProfileFragment2.newInstance(this.getId(), true, mediaWrappers, pos));
            }
        }else{
            if(CustomProject.pageRadioProfile == CustomProject.PAGE_RADIO_PROFILE_1) {
                activity.startFragment(RadioProfileFragment.newInstance(this.getId()));

            }else{
                activity.startFragment(RadioProfileFragment2.newInstance(this.getId()));
            }
        }


    }

    /**
     * Wraps this radio through Parceler (Radio$$Parcelable) so the ActionDialog can carry it in
     * its arguments; 4 is the dialog's type code.
     */
    @Override
    public void onLongClick(@NonNull BaseActivity activity) {
        Parcelable parcelModel = Parcels.wrap(Radio.class, this);

        ActionDialog actionDialog = ActionDialog.newInstance(4, parcelModel);

        actionDialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    @Override
    public String getContentTypeString() {
        return ModelContract.getSearchString(ModelContract.RADIO);
    }
    /**
     * Context-free variant: "off" uses mStream1, and every other mode, including "appOnly" and
     * null, uses mStreamAuth. A blank mStreamAuth always means mStream1. For example, auth "x"
     * with mode "off" yields mStream1 passed through appendApiUrlAudio.
     */
    @Override
    public void MediaWrapper() {
        String newStreamUrl = "";


        if(getmStreamAuth() != null && !getmStreamAuth().equals("")) {
            if (getmEnableStreamAuth() != null) {
                switch (getmEnableStreamAuth()) {
                    case "off":
                        newStreamUrl = UrlUtil.appendApiUrlAudio(getStream1());
                        break;

                    default:
                    case "all":
                        newStreamUrl = UrlUtil.appendApiUrlAudio(getmStreamAuth());
                        break;
                }
            } else {
                newStreamUrl = UrlUtil.appendApiUrlAudio(getmStreamAuth());
            }
        }else{
            newStreamUrl = UrlUtil.appendApiUrlAudio(getStream1());
        }


        //To Check Blank Data
        if(UrlUtil.verifyUrl(newStreamUrl)) {
            MediaBuilder mediaBuilder = new MediaBuilder();
            mediaBuilder.setTitle(this.getName());
            // The id is joined with TITLE_SPACER before city and category, so these fields hold
            // two values in one string.
            mediaBuilder.setArtist(this.getId() + TITLE_SPACER + this.getCity());
            mediaBuilder.setAlbum(this.getId() + TITLE_SPACER + this.getCategory());
            mediaBuilder.setId(this.getId());
            mediaBuilder.setRadioId(this.getId());


            // The setter depends only on whether mStreamAuth is non-blank, not on which branch
            // picked the URL. With mode "off", the mStream1 URL is still passed to setUriJwt.
            if(getmStreamAuth() != null && !getmStreamAuth().equals("")) {
                mediaBuilder.setUriJwt(Uri.parse(newStreamUrl));
            } else{
                mediaBuilder.setUri(Uri.parse(newStreamUrl));
            }

            mediaBuilder.setArtworkURL(this.getCoverImageExtraLarge());
            mediaBuilder.setArtistId(this.getId());
            // Content type 4 is stamped on every station media item, the same number the
            // long-click dialog receives.
            mediaBuilder.setContentType(4);

            mediaBuilder.setSourceContentId(this.getSourceContentId());
            mediaBuilder.setSourceContentType(this.getSourceContentType());
            mediaBuilder.setNewsUrl(this.mWebsite);

            // Stores the built media on the model through the base class setter, where
            // getMediaWrapper-based playback and the parcel writer can find it.
            this.setMediaWrapper(mediaBuilder.build());
        }
    }

    /**
     * Same as the context-free variant except for "appOnly". There the authenticated stream is
     * used when the apps id equals the logged-in app user id, or when there is no apps id.
     * Otherwise mStream1 is used.
     */
    @Override
    public void MediaWrapper(Context context) {
        String newStreamUrl = "";
        if(getmStreamAuth() != null && ! getmStreamAuth().equals("")) {
            if (getmEnableStreamAuth() != null) {
                switch (getmEnableStreamAuth()) {
                    case "off":
                        newStreamUrl = UrlUtil.appendApiUrlAudio(getStream1());
                        break;

                    case "appOnly":

                        // A null apps object or null apps id skips the user comparison and picks
                        // the authenticated stream.
                        if(getApps() != null && getApps().getId() != null) {
                            // equals is called on the apps id, so a null logged-in user id simply
                            // fails the match and selects mStream1.
                            if (getApps().getId().equals(AuthenticationUtils.getLoggeInAppUserId(context))) {
                                newStreamUrl = UrlUtil.appendApiUrlAudio(getmStreamAuth());
                            } else {
                                newStreamUrl = UrlUtil.appendApiUrlAudio(getStream1());
                            }
                        }else{
                            newStreamUrl = UrlUtil.appendApiUrlAudio(getmStreamAuth());
                        }
                        break;

                    default:
                    case "all":
                        newStreamUrl = UrlUtil.appendApiUrlAudio(getmStreamAuth());
                        break;
                }
            } else {
                newStreamUrl = UrlUtil.appendApiUrlAudio(getmStreamAuth());
            }
        }else{
            newStreamUrl = UrlUtil.appendApiUrlAudio(getStream1());
        }


        //To Check Blank Data
        if(UrlUtil.verifyUrl(newStreamUrl)) {
            MediaBuilder mediaBuilder = new MediaBuilder();
            mediaBuilder.setTitle(this.getName());
            mediaBuilder.setArtist(this.getId() + TITLE_SPACER + this.getCity());
            mediaBuilder.setAlbum(this.getId() + TITLE_SPACER + this.getCategory());
            mediaBuilder.setId(this.getId());
            mediaBuilder.setRadioId(this.getId());

            // As in the other variant, setUriJwt versus setUri follows only mStreamAuth being
            // non-blank.
            if(getmStreamAuth() != null && ! getmStreamAuth().equals("")) {
                mediaBuilder.setUriJwt(Uri.parse(newStreamUrl));
            } else{
                mediaBuilder.setUri(Uri.parse(newStreamUrl));
            }
            mediaBuilder.setArtworkURL(this.getCoverImageExtraLarge());
            mediaBuilder.setArtistId(this.getId());
            mediaBuilder.setContentType(4);


            mediaBuilder.setSourceContentId(this.getSourceContentId());
            mediaBuilder.setSourceContentType(this.getSourceContentType());
            mediaBuilder.setNewsUrl(this.mWebsite);

            this.setMediaWrapper(mediaBuilder.build());
        }
    }





    /**
     * Maps six keys to this station's fields. Any other key, and a null key, is delegated to the
     * base class, which is asked directly because switching on a null String would throw.
     */
    @Override
    public String getDynamicField(String Type) {
        String Value;

            if(Type != null) {
                switch (Type) {

                    case "name":
                        Value = this.getName();
                        break;
                    case "city":
                        Value = this.getCity();
                        break;
                    case "category":
                        Value = this.getCategory();
                        break;
                    case "tagline":
                        Value = this.getmTagline();
                        break;

                    case "frequency":
                        Value = this.getFrequency();
                        break;
                    case "description":
                         Value = this.getmDescription();
                         break;

                    default:
                        Value = super.getDynamicField(Type);
                        break;
                }
            }else{
                Value = super.getDynamicField(Type);
            }

        return Value;
    }
}
