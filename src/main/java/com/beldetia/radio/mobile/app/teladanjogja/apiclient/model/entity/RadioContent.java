/*
 * Models one audio item of a radio, filled from JSON through Gson's SerializedName and Expose
 * mapping and carried between screens with Parceler. Its getters feed list rows through getLines
 * and artwork lookups: the sized cover getters return a locally stored image keyed by the id when
 * NetworkUtil reports offline, and a size-specific URL from Images otherwise. Click handlers start
 * playback through BaseActivity, while long press and add-to-playlist wrap this object with
 * Parcels and open an ActionDialog. MediaWrapper() builds the playback descriptor from the audio
 * URL, name, id and radio and stores it with setMediaWrapper; the single-item onClick passes
 * getMediaWrapper() to playAudio.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.NetworkUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaBuilder;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.ActionDialog;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * The fields stay package-private because RadioContent$$Parcelable, in the same package, reads and
 * writes them directly in a fixed order.
 */
@Parcel
public class RadioContent extends ModelWithAction {


    /**
     * May stay null after parsing; getImages substitutes an empty Images so callers need no null
     * check.
     */
    @SerializedName("images")
    @Expose
    Images images = null;

    @SerializedName("name")
    @Expose
    String mName = "";

    @SerializedName("audio")
    @Expose
    String mAudio = "";

    @SerializedName("radioId")
    @Expose
    String mRadioId = "";

    @SerializedName("id")
    @Expose
    String mId = "";

    /**
     * Starts as an empty Radio so getLines and MediaWrapper can call getRadio().getName() when the
     * JSON has no radio key.
     */
    @SerializedName("radio")
    @Expose
    Radio mRadio = new Radio();

    @SerializedName("source")
    @Expose
    String mSource = "";

    @SerializedName("category")
    @Expose
    String mCategory = "";



    @SerializedName("createdAt")
    @Expose
    String mCreatedAt;

    @SerializedName("updatedAt")
    @Expose
    String mUpdatedAt;

    @SerializedName("playCount")
    @Expose
    long mPlayCount;

    @SerializedName("favoriteCount")
    @Expose
    long mFavoriteCount;

    /**
     * Boxed so a missing duration stays null; the parcel wrapper keeps that null through its
     * marker int.
     */
    @SerializedName("duration")
    @Expose
    Double mDuration;

    @SerializedName("info")
    @Expose
    String mInfo = "";

    public String getInfo() {
        return mInfo;
    }

    @SerializedName("accountId")
    @Expose
    String mAccountId = "";

    /**
     * Each new item starts as free; isFree is later passed to playAudio and to the media builder.
     */
    public RadioContent() {
        setFree(true);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getAudio() {
        return mAudio;
    }

    public void setAudio(String audio) {
        this.mAudio = audio;
    }

    public Double getmDuration() {
        return mDuration;
    }

    public void setmDuration(Double mDuration) {
        this.mDuration = mDuration;
    }

    public String getRadioId() {
        return mRadioId;
    }

    public void setRadioId(String radioId) {
        this.mRadioId = radioId;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public Radio getRadio() {
        return mRadio;
    }

    public void setRadio(Radio radio) {
        this.mRadio = radio;
    }

    @Override
    public Images getImages() {
        // When none is set, each call returns a new empty Images, so changes made to that result
        // are not kept.
        return images == null ? new Images() : images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    @Override
    public List<CharSequence> getLines() {
        // Takes the base lines and overwrites the first three slots with the item name, the radio
        // name and an empty line; the base list needs at least three entries or set throws.
        List<CharSequence> lines = super.getLines();
        lines.set(0, getName());
        lines.set(1, getRadio().getName());
        lines.set(2,"");
        return lines;
    }


    @Override
    public String getCoverImageSmall() {
        // Offline, every sized cover falls back to the same local image for this id, so the size
        // choice only matters online.
        return !NetworkUtil.isOnline() ? ServiceGenerator.getLocalImage(getId())
                : getImages().getImage64();
    }

    @Override
    public String getCoverImageMedium() {
        return !NetworkUtil.isOnline() ? ServiceGenerator.getLocalImage(getId())
                : getImages().getImage150();
    }

    @Override
    public String getCoverImageLarge() {
        return !NetworkUtil.isOnline() ? ServiceGenerator.getLocalImage(getId())
                : getImages().getImage300();
    }

    @Override
    public String getCoverImageExtraLarge() {
        return !NetworkUtil.isOnline() ? ServiceGenerator.getLocalImage(getId())
                : getImages().getImage640();
    }

    @Override
    public String getWideCoverImageSmall() {
        // Wide covers come from getCoverImages(), with coverImage300, 640 and 1280 serving the
        // small, medium and large sizes.
        return !NetworkUtil.isOnline() ? ServiceGenerator.getLocalImage(getId())
                : getImages().getCoverImages().coverImage300;
    }

    @Override
    public String getWideCoverImageMedium() {
        return !NetworkUtil.isOnline() ? ServiceGenerator.getLocalImage(getId())
                : getImages().getCoverImages().coverImage640;
    }

    @Override
    public String getWideCoverImageLarge() {
        return !NetworkUtil.isOnline() ? ServiceGenerator.getLocalImage(getId())
                : getImages().getCoverImages().coverImage1280;
    }

    @Override
    public String getCoverImageWide() {
        return !NetworkUtil.isOnline() ? ServiceGenerator.getLocalImage(getId())
                : getImages().getImagew640();
    }

    @Override
    public String getImageOri() {
        // The original image and the placeholder are taken from Images whatever the connectivity.
        return getImages().getImageOri();
    }

    @Override
    public String getPlaceholder(){
        return getImages().getPlaceholder();
    }


    @Override
    public void onLongClick(@NonNull BaseActivity baseActivity) {
        // The item is wrapped as a Parcelable so it can be handed to ActionDialog.newInstance.
        Parcelable parcelable = Parcels.wrap(RadioContent.class, this);
        ActionDialog newFragment = ActionDialog.newInstance(8, parcelable);
        newFragment.show(baseActivity.getSupportFragmentManager(), "dialog");
    }


    @Override
    public void onClick(@NonNull BaseActivity baseActivity) {
        System.out.println("here");
        baseActivity.playAudio(getMediaWrapper(), isFree());
    }

    @Override
    public void onAddToPlaylist(@NonNull BaseActivity baseActivity) {
        // Guests are sent to login instead of getting the playlist dialog.
        if (AuthenticationUtils.isGuest(baseActivity)){
            AuthenticationUtils.goLogin(baseActivity);
        }else{
            Parcelable parcelable = Parcels.wrap(RadioContent.class, this);
            ActionDialog newFragment = ActionDialog.newInstance(10, parcelable);
            newFragment.show(baseActivity.getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public String getContentTypeString() {
        // The content type string comes from ModelContract's entry for RADIO_CONTENT.
        return ModelContract.getSearchString(ModelContract.RADIO_CONTENT);
    }

    @Override
    public void MediaWrapper(){
        // The audio path is turned into a full URL; if verifyUrl rejects it, no wrapper is built
        // and any wrapper set earlier stays in place.
        String contentUrl = UrlUtil.appendApiUrlAudio(getAudio());
        Log.e("RadioCOntent", "cover "+getCoverImageLarge());
        if (UrlUtil.verifyUrl(contentUrl)) {
            MediaBuilder mediaBuilder = new MediaBuilder();
            mediaBuilder.setTitle(getName());
            // Artist and album each put the id before "~~~", e.g. id a1 with radio name R gives
            // artist "a1~~~R", and with item name N gives album "a1~~~N".
            mediaBuilder.setArtist(getId()+"~~~" + getRadio().getName());
            mediaBuilder.setAlbum(getId()+"~~~" + getName());
            mediaBuilder.setId(getId());
            mediaBuilder.setAlbumId("");
            mediaBuilder.setUri(Uri.parse(contentUrl));
            // Artwork uses the extra-large cover, which becomes the local image when offline.
            mediaBuilder.setArtworkURL(getCoverImageExtraLarge());
            mediaBuilder.setRadioId(getRadio().getId());
            mediaBuilder.setId(getId());
            mediaBuilder.setContentType(8);
            mediaBuilder.setFree(isFree());
            mediaBuilder.setSourceContentId(getSourceContentId());
            mediaBuilder.setSourceContentType(getSourceContentType());
            setMediaWrapper(mediaBuilder.build());
        }
    }

    @Override
    public void MediaWrapper(Context c){
        // The context is not used; this simply runs the no-argument builder.
        MediaWrapper();
    }
    @Override
    public void onClick(@NonNull BaseActivity baseActivity,List<MediaWrapper> mList, int position, boolean isFree) {
        System.out.println("here 2");
        // Plays the given list from position with this item's source content type, passing false
        // as the last argument to playAudio.
        baseActivity.playAudio(mList,position,getSourceContentType(),false);

    }

}
