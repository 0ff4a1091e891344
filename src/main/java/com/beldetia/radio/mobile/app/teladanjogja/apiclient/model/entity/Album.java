/*
 * Models an album for list rows, the album screen and sharing; Gson fills the exposed fields and
 * Parceler carries the object between screens. getLines builds name, artist and genre lines. The
 * cover getters pick an image size from the album's Images when NetworkUtil reports a connection,
 * and otherwise fall back to the locally stored image for the album id. A tap opens the album
 * screen and a long press opens an action dialog.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.NetworkUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumFragment;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.ActionDialog;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * Parcel model of an album. Offline, its covers come from the local image stored under its id.
 */
@Parcel
public class Album extends ModelWithAction {

    @Expose
    @SerializedName("id")
    String mId = "";

    @Expose
    @SerializedName("name")
    String mName = "";

    @Expose
    @SerializedName("genre")
    String mGenre = "";

    @Expose
    @SerializedName("accountId")
    String mAccountId = "";

    /**
     * Starts empty, but setArtists accepts null, which getArtistFormatted guards against.
     */
    @Expose
    @SerializedName("artists")
    List<Artist> mArtists = new ArrayList<>();

    @Expose
    @SerializedName("images")
    Images images = null;

    public Album() {
    }

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getGenre() {
        return mGenre;
    }

    public void setGenre(String genre) {
        this.mGenre = genre;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    public List<Artist> getArtists() {
        return mArtists;
    }

    public void setArtists(List<Artist> artists) {
        this.mArtists = artists;
    }

    /**
     * Never null: an empty Images when the album has none.
     */
    @Override
    public Images getImages() {
        // While the field is null this returns a new Images on each call; it is not stored, so
        // changes made to it are lost.
        return images == null ? new Images() : images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    /**
     * The artists' names joined with ", ", e.g. "A, B"; "" for none.
     */
    public String getArtistFormatted() {
        // Each artist is appended through its toString, which returns the artist's name; the loop
        // starts at index 1 so ", " goes only between names, and a null or empty list leaves "".
        StringBuilder sb = new StringBuilder("");
        if (mArtists != null && mArtists.size() > 0) {
            sb.append(mArtists.get(0));
            for (int i = 1; i < mArtists.size(); i++) {
                sb.append(", ");
                sb.append(mArtists.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Lines: name, artists, genre.
     */
    @Override
    public List<CharSequence> getLines() {
        List<CharSequence> out = super.getLines();
        // Name and genre replace the parent's line only when not null, while the artist line is
        // always set, since getArtistFormatted never returns null.
        if (getName() != null)
            out.set(0, getName());
        out.set(1, getArtistFormatted());
        if (getGenre() != null)
            out.set(2, getGenre());
        return out;
    }

    @Override
    public String getCoverImageSmall() {
        // Online, each size getter reads its own entry of Images; offline, every size returns the
        // same local image for this album id, so the size no longer matters.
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
        // Wide covers read the CoverImages fields directly and, offline, share the same local
        // image as the square covers.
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
        // Online, the wide image comes from Images' own wide entry, not from CoverImages.
        return NetworkUtil.isOnline() ? getImages().getImagew640() : ServiceGenerator.getLocalImage(getId());
    }

    @Override
    public String getAuthor() {
        // The author is the same joined artist text as the second line.
        return getArtistFormatted();
    }

    @Override
    public String getContentTypeString() {
        // Tags the album with the search string that ModelContract gives its category.
        return ModelContract.getSearchString(ModelContract.ALBUM);
    }

    @Override
    public void onClick(@NonNull BaseActivity activity) {
        // Opens the album screen for this id inside the current activity.
        activity.startFragment(AlbumFragment.newInstance(getId()));
    }

    @Override
    public void onLongClick(@NonNull BaseActivity activity) {
        // Wraps with Album.class named, so Parceler uses the Album adapter; the wrapper and this
        // class's int code go to ActionDialog, shown under the tag "dialog".
        Parcelable data = Parcels.wrap(Album.class, this);
        ActionDialog dialog = ActionDialog.newInstance(3, data);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    @Override
    public void MediaWrapper() {
    }

    @Override
    public void MediaWrapper(Context context) {
    }
}
