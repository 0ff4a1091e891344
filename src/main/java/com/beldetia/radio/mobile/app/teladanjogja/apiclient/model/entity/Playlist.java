/*
 * Playlist entity that Gson fills from JSON through its @SerializedName keys, marked @Parcel so it
 * can be wrapped by Playlist$$Parcelable. It supplies list and search display lines, and cover
 * image URLs that switch to a locally stored image while offline. Click handlers open a
 * PlaylistFragment for the playlist, and a long click opens an ActionDialog carrying the wrapped
 * playlist.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.Html;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.NetworkUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.ActionDialog;
import com.beldetia.radio.mobile.app.teladanjogja.playlist.PlaylistFragment;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class Playlist extends ModelWithAction {
    // Expose these properties on serialize/deserialize
    @SerializedName("kind")
    @Expose
    String mKind;

    /**
     * Null by default; getImages substitutes an empty Images so that callers of the getter never
     * see null.
     */
    @SerializedName("images")
    @Expose
    Images images = null;

    @SerializedName("name")
    @Expose
    String mName = "";

    @SerializedName("caption")
    @Expose
    String mCaption = "";

    /**
     * Declared as Boolean rather than boolean, so JSON can leave it null; the parcel format keeps
     * that null.
     */
    @SerializedName("isPrivate")
    @Expose
    Boolean mPrivate = false;

    @SerializedName("playCount")
    @Expose
    Integer mPlayCount = 0;

    @SerializedName("favoriteCount")
    @Expose
    Integer mFavoriteCount = 0;

    @SerializedName("contentCount")
    @Expose
    Integer mContentCount = 0;

    @SerializedName("id")
    @Expose
    String mId = "";

    @SerializedName("createdAt")
    @Expose
    String mCreatedAt = "";
    @SerializedName("updatedAt")
    @Expose
    String mUpdatedAt = "";
    @SerializedName("accountId")
    @Expose
    String mAccountId = "";
    @SerializedName("image")
    @Expose
    String mImage = "";
    /**
     * Starts as a non-null Owner. getLines, getSearchLines and getAuthor call methods on
     * getOwner(), so they require the owner to be set.
     */
    @SerializedName("owner")
    @Expose
    Owner mOwner = new Owner();

    @Override
    public void MediaWrapper() {

    }

    @Override
    public void MediaWrapper(Context context) {

    }

    /**
     * Sets the strings and the owner to null, but resets the private flag to false and the counts
     * to 0 rather than null. mKind and images keep their values.
     */
    public void nullify(){
        mName = null;
        mCaption = null;
        mPrivate = false;
        mPlayCount = 0;
        mFavoriteCount = 0;
        mContentCount = 0;
        mId = null;
        mCreatedAt = null;
        mUpdatedAt = null;
        mAccountId = null;
        mImage = null;
        mOwner = null;
    }

    public String getmKind() {
        return mKind;
    }

    public void setmKind(String mKind) {
        this.mKind = mKind;
    }

    /**
     * The content owner information.
     *
     * @return The owner
     */
    public Owner getOwner() {
        return mOwner;
    }

    /**
     * The content owner information.
     *
     * @param owner The owner
     */
    public void setOwner(Owner owner) {
        this.mOwner = owner;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        this.mCaption = caption;
    }

    public Boolean getPrivate() {
        return mPrivate;
    }

    public void setPrivate(Boolean _private) {
        this.mPrivate = _private;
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

    public Integer getContentCount() {
        return mContentCount;
    }

    public void setContentCount(Integer contentCount) {
        this.mContentCount = contentCount;
    }

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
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

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    /**
     * @return The images, or an empty instance if none are set
     */
    @Override
    public Images getImages() {
        // When unset, a new empty Images is built on every call and is not stored in the field.
        if (images == null) return new Images();
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public String getImage() {
        // The stored value stays raw, as given to setImage; it only passes through
        // UrlUtil.appendApiUrl when read here.
        return UrlUtil.appendApiUrl(mImage);
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    @Override
    public List<CharSequence> getLines() {
        List<CharSequence> lines = super.getLines();
        lines.set(0, getName());
        CharSequence text = Html.fromHtml("by <font color='#41ABDE'>"+ getOwner().getUsername() + "</font>");
        lines.set(1, text);
        return lines;
    }

    // Offline, the cover images fall back to the locally stored image
    @Override
    public String getCoverImageSmall() {
        // When online, each size reads its own URL from images. When offline, every cover and
        // wide-cover size returns the same ServiceGenerator.getLocalImage(getId()) value.
        return NetworkUtil.isOnline() ? getImages().getImage64() : ServiceGenerator.getLocalImage(getId());
    }

    @Override
    public String getCoverImageMedium() {
        return NetworkUtil.isOnline() ? getImages().getImage150() : ServiceGenerator.getLocalImage(getId());
    }

    @Override
    public String getCoverImageLarge() {
        return NetworkUtil.isOnline() ? getImages().getImage300() : ServiceGenerator.getLocalImage(getId());
    }

    @Override
    public String getCoverImageExtraLarge() {
        return NetworkUtil.isOnline() ? getImages().getImage640() : ServiceGenerator.getLocalImage(getId());
    }

    @Override
    public String getWideCoverImageSmall() {
        // The wide covers read fields directly from getCoverImages(), so that call must not return
        // null when online.
        return NetworkUtil.isOnline() ? getImages().getCoverImages().coverImage300 : ServiceGenerator.getLocalImage(getId());
    }

    @Override
    public String getWideCoverImageMedium() {
        return NetworkUtil.isOnline() ? getImages().getCoverImages().coverImage640 : ServiceGenerator.getLocalImage(getId());
    }

    @Override
    public String getWideCoverImageLarge() {
        return NetworkUtil.isOnline() ? getImages().getCoverImages().coverImage1280 : ServiceGenerator.getLocalImage(getId());
    }

    @Override
    public String getCoverImageWide() {
        return NetworkUtil.isOnline() ? getImages().getImagew640() : ServiceGenerator.getLocalImage(getId());
    }

    @Override
    public String getImageOri() {
        // Unlike the cover getters, this one and getPlaceholder ignore connectivity.
        return getImages().getImageOri();
    }

    @Override
    public String getPlaceholder() {
        return getImages().getPlaceholder();
    }

    @Override
    public List<CharSequence> getSearchLines(Context context) {
        List<CharSequence> lines = super.getSearchLines(context);
        lines.set(0, getName());
        lines.set(1, context.getString(R.string.model_playlist_created_by, getOwner().getUsername()));
        lines.set(2, context.getString(R.string.model_playlist_tracks_number, getContentCount()));
        return lines;
    }


    @Override
    public void onClick(@NonNull BaseActivity activity, @NonNull int pos) {
        // Records the clicked position before opening the fragment. The current fragment becomes
        // the target, with request code 5.
        setPosition(pos);
        PlaylistFragment dialogFragment = PlaylistFragment.newInstance(this);
        dialogFragment.setTargetFragment(activity.getFragment(), 5);
        activity.startFragment(dialogFragment);
    }

    @Override
    public void onClick(@NonNull BaseActivity activity) {
        // The overload without a position resets the position to 0 and otherwise behaves the same
        // way.
        setPosition(0);
        PlaylistFragment dialogFragment = PlaylistFragment.newInstance(this);
        dialogFragment.setTargetFragment(activity.getFragment(), 5);
        activity.startFragment(dialogFragment);

    }

    @Override
    public void onLongClick(@NonNull BaseActivity activity) {
        // Parcels.wrap produces the Parcelable form of this playlist, which the dialog receives
        // together with the code 7.
        Parcelable wrapped = Parcels.wrap(Playlist.class, this);
        ActionDialog actionDialog = ActionDialog.newInstance(7, wrapped);
        actionDialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    @Override
    public String getAuthor() {
        // Built by string concatenation, so a null first or last name appears as the text "null".
        return getOwner().getFirstName() + " " + getOwner().getLastName();
    }

    @Override
    public String getContentTypeString() {
        return ModelContract.getSearchString(ModelContract.PLAYLIST);
    }
}
