/*
 * Music is a track entity: Gson fills it through the @Expose/@SerializedName fields, and
 * Music$$Parcelable copies those same package-private fields into and out of a Parcel. Its image
 * getters choose between the album's remote URLs and a local image, depending on whether the
 * device is online. MediaWrapper() turns the track into a playable MediaWrapper stored on the base
 * model, and onClick hands that wrapper to the activity's player. Long-press and add-to-playlist
 * wrap the track with Parcels and open an ActionDialog. onOffline checks Realm for a saved
 * OfflineData row with the same id.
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
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.OfflineData;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.ActionDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * Music$$Parcelable reads and writes these fields directly. A new field must be added to both its
 * write and read, in the same position.
 */
@Parcel
public class Music extends ModelWithAction {

    /**
     * Only Gson, setImages and the parcel touch this field. getImages returns the album's images
     * instead.
     */
    @Expose
    @SerializedName("images")
    Images images = null;

    @Expose
    @SerializedName("name")
    String mName = "";

    @Expose
    @SerializedName("audio")
    String mAudio = "";

    @Expose
    @SerializedName("genre")
    String mGenre = "";

    @Expose
    @SerializedName("album")
    Album mAlbum = new Album();

    @Expose
    @SerializedName("lyric")
    String mLyric = "";

    /**
     * Boxed so that a JSON null can be stored. The parcel encodes null as a -1 marker.
     */
    @Expose
    @SerializedName("playCount")
    Integer mPlayCount = 0;

    @Expose
    @SerializedName("favoriteCount")
    Integer mFavoriteCount = 0;

    @Expose
    @SerializedName("source")
    String mSource = "";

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
    @SerializedName("accountId")
    String mAccountId = "";

    @Expose
    @SerializedName("artist")
    String mArtist = "";

    /**
     * Defaults to an empty list because getArtistFormatted and MediaWrapper() call size() on it
     * without a null check.
     */
    @Expose
    @SerializedName("artists")
    List<Artist> mArtists = new ArrayList<>();

    @Expose
    @SerializedName("isPrivate")
    Boolean mPrivate = false;



    /**
     * Tracks start out as not free. When read from a parcel, the saved isFree value is written
     * over this default afterwards.
     */
    public Music()
    {
        super();
        setFree(false);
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

    public String getGenre() {
        return mGenre;
    }

    public void setGenre(String genre) {
        this.mGenre = genre;
    }

    public Album getAlbum() {
        return mAlbum;
    }

    public void setAlbum(Album album) {
        this.mAlbum = album;
    }

    public String getLyric() {
        return mLyric;
    }

    public void setLyric(String lyric) {
        this.mLyric = lyric;
    }

    public int getPlayCount() {
        return mPlayCount;
    }

    public void setPlayCount(int playCount) {
        this.mPlayCount = playCount;
    }

    public int getFavoriteCount() {
        return mFavoriteCount;
    }

    public void setFavoriteCount(int mFavoriteCount) {
        this.mFavoriteCount = mFavoriteCount;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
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

    public String getArtist() {
        return mArtist;
    }

    public void setArtist(String artist) {
        this.mArtist = artist;
    }

    public boolean isPrivate() {
        return mPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        mPrivate = aPrivate;
    }

    public List<Artist> getArtists()
    {
        return mArtists;
    }

    public void setArtists(List<Artist> artists) {
        this.mArtists = artists;
    }

    /**
     * Returns the album's images, so a null album throws here.
     */
    @Override
    public Images getImages() {
        return getAlbum().getImages();
    }

    public void setImages(Images images) {
        this.images = images;
    }

    /**
     * A null album gives "". Online, the album's own URL is used. Offline, every size falls back
     * to the same ServiceGenerator.getLocalImage result for the album id.
     */
    @Override
    public String getCoverImageSmall() {
        return mAlbum != null ? ((NetworkUtil.isOnline())? mAlbum.getCoverImageSmall():ServiceGenerator.getLocalImage(getAlbum().getId())): "";
    }

    @Override
    public String getCoverImageMedium() {
        return mAlbum != null ? ((NetworkUtil.isOnline())? mAlbum.getCoverImageMedium():ServiceGenerator.getLocalImage(getAlbum().getId())): "";
    }

    @Override
    public String getCoverImageLarge() {
        return mAlbum != null ? ((NetworkUtil.isOnline())? mAlbum.getCoverImageLarge():ServiceGenerator.getLocalImage(getAlbum().getId())): "";
    }

    @Override
    public String getCoverImageExtraLarge() {
        return mAlbum != null ? ((NetworkUtil.isOnline())? mAlbum.getCoverImageExtraLarge():ServiceGenerator.getLocalImage(getAlbum().getId())): "";
    }

    @Override
    public String getWideCoverImageSmall() {
        return mAlbum != null ? ((NetworkUtil.isOnline())? mAlbum.getWideCoverImageSmall():ServiceGenerator.getLocalImage(getAlbum().getId())): "";
    }

    @Override
    public String getWideCoverImageMedium() {
        return mAlbum != null ? ((NetworkUtil.isOnline())? mAlbum.getWideCoverImageMedium():ServiceGenerator.getLocalImage(getAlbum().getId())): "";
    }

    @Override
    public String getWideCoverImageLarge() {
        return mAlbum != null ? ((NetworkUtil.isOnline())? mAlbum.getWideCoverImageLarge():ServiceGenerator.getLocalImage(getAlbum().getId())): "";
    }

    /**
     * The wide cover reuses the album's large wide image.
     */
    @Override
    public String getCoverImageWide() {
        return mAlbum != null ? ((NetworkUtil.isOnline())? mAlbum.getWideCoverImageLarge():ServiceGenerator.getLocalImage(getAlbum().getId())): "";
    }

    @Override
    public String getImageOri() {
        return mAlbum != null ? ((NetworkUtil.isOnline())? mAlbum.getImageOri():ServiceGenerator.getLocalImage(getAlbum().getId())): "";
    }

    @Override
    public String getPlaceholder() {
        return mAlbum.getPlaceholder();
    }

    @Override
    public List<CharSequence> getLines() {
        List<CharSequence> out = super.getLines();
        if(getName() != null)
            out.set(0, getName());
        out.set(1, getArtistFormatted());
        if(getAlbum()!= null)
            out.set(2, getAlbum().getName());
        return out;
    }

    /**
     * Joins each artist's string form with ", ". Artists A and B give "A, B", and an empty list
     * gives "".
     */
    public String getArtistFormatted() {
        StringBuilder sb = new StringBuilder("");
        if(mArtists.size() > 0) {
            sb.append(mArtists.get(0));
            for(int i=1; i<mArtists.size(); i++) {
                sb.append(", ");
                sb.append(mArtists.get(i));
            }
        }
        return sb.toString();
    }

    @Override
    public void onLongClick(@NonNull BaseActivity activity) {
        // Parcels.wrap produces a Music$$Parcelable, so the dialog gets a copy restored from the
        // parcel rather than this instance.
        Parcelable data = Parcels.wrap(Music.class, this);
        ActionDialog dialog = ActionDialog.newInstance(1, data);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    @Override
    public String getAuthor() {
        return getArtistFormatted();
    }

    /**
     * Builds the playable media only when the composed audio URL passes UrlUtil.verifyUrl.
     * Otherwise the previously stored MediaWrapper stays as it was. The artwork line dereferences
     * album and images with no null check.
     */
    @Override
    public void MediaWrapper() {
        String audioUrl=  UrlUtil.appendApiUrlAudio(getAudio());
        if(UrlUtil.verifyUrl(audioUrl)) {
            MediaBuilder mediaBuilder = new MediaBuilder();
            mediaBuilder.setTitle(getName());
            mediaBuilder.setArtist(getArtistFormatted());
            mediaBuilder.setAlbum(getAlbum().getName());
            mediaBuilder.setId(this.getId());
            mediaBuilder.setAlbumId(this.getAlbum().getId());
            mediaBuilder.setUri(Uri.parse(audioUrl));
            mediaBuilder.setArtworkURL(getAlbum().getImages().getImage640());
            mediaBuilder.setId(getId());
            mediaBuilder.setContentType(1);
            // With no structured artists, the plain artist string is used as the artist id.
            if (getArtists().size() > 0)
                mediaBuilder.setArtistId(getArtists().get(0).getId());
            else mediaBuilder.setArtistId(getArtist());
            mediaBuilder.setAlbumId(getAlbum().getId());
            mediaBuilder.setSourceContentId(getSourceContentId());
            mediaBuilder.setSourceContentType(getSourceContentType());

            setMediaWrapper(mediaBuilder.build());
        }
    }

    /**
     * The context is not used, and the call produces the same result as MediaWrapper().
     */
    @Override
    public void MediaWrapper(Context context) {
        MediaWrapper();
    }


    /**
     * Two tracks are equal when their ids match. A null or non-Music argument gives false, because
     * instanceof fails. A null id on the other track would throw.
     */
    @Override
    public boolean equals(Object o) {
        return !(!(o instanceof Music)) && ((Music) o).getId().equals(getId());
    }

    @Override
    public String getContentTypeString() {
        return ModelContract.getSearchString(ModelContract.MUSIC);
    }

    @Override
    public void onClick(@NonNull BaseActivity activity) {
        activity.playAudio(getMediaWrapper(), false);
    }

    /**
     * The isFree flag picks which playAudio overload to call. In the free case the extra argument
     * passed is false.
     */
    @Override
    public void onClick(@NonNull BaseActivity activity, List<MediaWrapper> mediaList , int position, boolean isFree ) {
        if(!isFree)
            activity.playAudio(mediaList, position, getSourceContentType());
        else
            activity.playAudio(mediaList, position, getSourceContentType(), false);
    }

    @Override
    public void onAddToPlaylist(@NonNull BaseActivity activity) {
        // Guests are sent to log in. Everyone else gets the playlist dialog, opened with action
        // code 10.
        if(AuthenticationUtils.isGuest(activity))
            AuthenticationUtils.goLogin(activity);
        else {
            Parcelable data = Parcels.wrap(Music.class, this);
            ActionDialog dialog = ActionDialog.newInstance(10, data);
            dialog.show(activity.getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public boolean onOffline() {
        // Opens the default Realm for this single query. The count is read before the finally
        // block closes the Realm, and the close runs even if the query throws. Any matching
        // OfflineData row means the track is available offline.
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<OfflineData> offlineData =
                    realm
                    .where(OfflineData.class)
                    .equalTo("id", mId)
                    .findAll();
            Log.e("isOffline", "on music: "+offlineData.size());
            return offlineData.size() > 0;
        } finally {
            realm.close();
        }
    }
}
