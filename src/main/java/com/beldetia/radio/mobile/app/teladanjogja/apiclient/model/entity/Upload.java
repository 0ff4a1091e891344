/*
 * Holds one audio upload as received from the API, with Gson matching each field to a JSON name
 * and the package-private fields copied into a Parcel by Upload$$Parcelable. Besides plain
 * accessors, it turns itself into what list screens and the player need: display lines, cover
 * image addresses, click actions and a MediaWrapper. Each cover image getter checks
 * NetworkUtil.isOnline on every call, giving a locally stored image keyed by id when offline and a
 * URL from Images when online. MediaWrapper() builds the media wrapper and stores it with
 * setMediaWrapper, but only when the audio URL passes verification.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;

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

@Parcel
public class Upload extends ModelWithAction {

    /**
     * May be null; getImages substitutes an empty Images so the image getters need no null check.
     */
    @Expose
    @SerializedName("images")
    Images images = null;

    @Expose
    @SerializedName("name")
    String mName = "";

    /**
     * Boxed so it can hold null after nullify or when a parcel carried null.
     */
    @Expose
    @SerializedName("duration")
    Integer mDuration = 0;

    @Expose
    @SerializedName("isPrivate")
    Boolean mPrivate = false;

    @Expose
    @SerializedName("caption")
    String mCaption = "";

    @Expose
    @SerializedName("audio")
    String mAudio = "";

    @Expose
    @SerializedName("playCount")
    Integer mPlayCount = 0;

    @Expose
    @SerializedName("favoriteCount")
    Integer mFavoriteCount = 0;

    @Expose
    @SerializedName("id")
    String mId = "";

    @Expose
    @SerializedName("accountId")
    String mAccountId = "";

    @Expose
    @SerializedName("createdAt")
    String mCreatedAt = "";

    @Expose
    @SerializedName("updatedAt")
    String mUpdatedAt = "";

    @Expose
    @SerializedName("coverArt")
    String mCoverArt = "";

    /**
     * Starts as an empty Owner, so getLines and MediaWrapper can call getOwner() on a freshly made
     * instance.
     */
    @Expose
    @SerializedName("owner")
    Owner mOwner = new Owner();

    /**
     * Every new Upload, including those the parcel reader constructs, starts marked free; read
     * then overwrites isFree with the parcelled value.
     */
    public Upload() {
        setFree(true);
    }

    /**
     * Sets the listed fields to null, but mCoverArt becomes empty instead; images and inherited
     * fields keep their values.
     */
    public void nullify() {
        mName = null;
        mDuration = null;
        mPrivate = null;
        mCaption = null;
        mAudio = null;
        mPlayCount = null;
        mFavoriteCount = null;
        mId = null;
        mAccountId = null;
        mCreatedAt = null;
        mUpdatedAt = null;
        mOwner = null;
        mCoverArt = "";
    }

    public void setDuration(Integer duration) {
        this.mDuration = duration;
    }

    public String getCoverArt() {
        return mCoverArt;
    }

    public void setCoverArt(String coverArt) {
        this.mCoverArt = coverArt;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }


    public int getDuration() {
        return mDuration;
    }

    /**
     * An int argument selects this overload, while an Integer argument, including null, selects
     * the boxed setter above.
     */
    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public Boolean getPrivate() {
        return mPrivate;
    }

    public void setPrivate(Boolean aPrivate) {
        this.mPrivate = aPrivate;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        this.mCaption = caption;
    }

    public String getAudio() {
        return mAudio;
    }

    public void setAudio(String audio) {
        this.mAudio = audio;
    }

    public Integer getPlayCount() {
        return mPlayCount;
    }

    public void setPlayCount(Integer playCount) {
        this.mPlayCount = playCount;
    }

    public Integer getFavoriteCount() {
        return mFavoriteCount;
    }

    public void setFavoriteCount(Integer favoriteCount) {
        this.mFavoriteCount = favoriteCount;
    }

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.mCreatedAt = createdAt;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public Owner getOwner() {
        return mOwner;
    }

    public void setOwner(Owner owner) {
        this.mOwner = owner;
    }

    @Override
    public Images getImages() {
        // With no images set, each call returns a new empty Images, so changes made to it are not
        // kept.
        return images == null ? new Images() : images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    @Override
    public List<CharSequence> getLines() {
        // The base list must hold at least three entries, since set throws otherwise; they become
        // name, owner username and an empty third line.
        List<CharSequence> out = super.getLines();
        out.set(0, getName());
        out.set(1, getOwner().getUsername());
        out.set(2, "");
        return out;
    }

    @Override
    public String getCoverImageSmall() {
        // Offline, the id selects a locally stored image; online, the 64 size from Images is used.
        // The larger cover getters below follow the same pattern.
        return !NetworkUtil.isOnline() ? ServiceGenerator
                .getLocalImage(getId())
                : getImages().getImage64();
    }

    @Override
    public String getCoverImageMedium() {
        return !NetworkUtil.isOnline() ? ServiceGenerator
                .getLocalImage(getId())
                : getImages().getImage150();
    }

    @Override
    public String getCoverImageLarge() {
        return !NetworkUtil.isOnline() ? ServiceGenerator
                .getLocalImage(getId())
                : getImages().getImage300();
    }

    @Override
    public String getCoverImageExtraLarge() {
        return !NetworkUtil.isOnline() ? ServiceGenerator
                .getLocalImage(getId())
                : getImages().getImage640();
    }

    @Override
    public String getWideCoverImageSmall() {
        // Wide variants read from the cover images object nested inside Images.
        return !NetworkUtil.isOnline() ? ServiceGenerator
                .getLocalImage(getId())
                : getImages().getCoverImages().coverImage300;
    }

    @Override
    public String getWideCoverImageMedium() {
        return !NetworkUtil.isOnline() ? ServiceGenerator
                .getLocalImage(getId())
                : getImages().getCoverImages().coverImage640;
    }

    @Override
    public String getCoverImageWide() {
        return !NetworkUtil.isOnline() ? ServiceGenerator
                .getLocalImage(getId())
                : getImages().getImagew640();
    }

    @Override
    public String getImageOri() {
        // Unlike the cover getters, this has no offline fallback.
        return getImages().getImageOri();
    }

    @Override
    public String getPlaceholder() {
        return getImages().getPlaceholder();
    }

    @Override
    public void onLongClick(@NonNull BaseActivity activity) {
        // Wrapping through Parcels lets the dialog receive this Upload as a Parcelable argument.
        Parcelable wrapped = Parcels.wrap(Upload.class, this);
        ActionDialog actionDialog = ActionDialog.newInstance(6, wrapped);
        actionDialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onClick(@NonNull BaseActivity activity) {
        MediaWrapper media = getMediaWrapper();
        // Plays the single stored media wrapper, passing this upload's free flag.
        activity.playAudio(media, isFree());
    }

    @Override
    public void onClick(@NonNull BaseActivity activity, List<MediaWrapper> media, int position, boolean isPlaylist) {
        // The list and start position come from the caller; this upload's own source content type
        // is passed along with them.
        activity.playAudio(media, position, getSourceContentType(), false);
    }

    @Override
    public void onAddToPlaylist(@NonNull BaseActivity activity) {
        // Guests are sent to login instead of seeing the add-to-playlist dialog.
        if (AuthenticationUtils.isGuest(activity)) {
            AuthenticationUtils.goLogin(activity);
        } else {
            Parcelable wrapped = Parcels.wrap(Upload.class, this);
            ActionDialog actionDialog = ActionDialog.newInstance(10, wrapped);
            actionDialog.show(activity.getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public String getContentTypeString() {
        return ModelContract.getSearchString(ModelContract.UPLOAD);
    }

    @Override
    public void MediaWrapper() {
        // The stored audio path is joined to the API audio base and must pass verifyUrl; otherwise
        // no wrapper is set and any earlier one stays.
        String audioUrl = UrlUtil.appendApiUrlAudio(getAudio());
        if (UrlUtil.verifyUrl(audioUrl)) {
            MediaBuilder mediaBuilder = new MediaBuilder();
            mediaBuilder.setTitle(getName());
            // Artist and album pack the id and a display string joined by "~~~", e.g. id "a1" and
            // owner "sam" give "a1~~~sam".
            mediaBuilder.setArtist(getId() + "~~~" + getOwner().getUsername());
            mediaBuilder.setAlbum(getId() + "~~~" + getName());
            mediaBuilder.setId(getId());
            mediaBuilder.setAlbumId("");
            mediaBuilder.setUri(Uri.parse(audioUrl));
            // Artwork uses the extra-large cover, which offline becomes the local image for this
            // id.
            mediaBuilder.setArtworkURL(getCoverImageExtraLarge());
            mediaBuilder.setId(getId());
            mediaBuilder.setArtistId(getOwner().getId());
            mediaBuilder.setContentType(6);
            mediaBuilder.setFree(isFree());
            mediaBuilder.setSourceContentId(getSourceContentId());
            mediaBuilder.setSourceContentType(getSourceContentType());
            setMediaWrapper(mediaBuilder.build());
        }
    }

    @Override
    public void MediaWrapper(Context context) {
        // The context is not needed; this delegates to the no-argument builder.
        this.MediaWrapper();
    }

}
