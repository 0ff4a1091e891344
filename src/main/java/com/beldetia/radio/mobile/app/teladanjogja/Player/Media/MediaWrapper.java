package com.beldetia.radio.mobile.app.teladanjogja.Player.Media;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivityPlayer;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.ActionDialog;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogShare;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One playable item of the player queue: a music (content type 1), a radio stream (4), an upload
 * (6) or a radio content (8). Built only by MediaBuilder. It is Parcelable, so models and dialogs
 * can carry it, and a ModelWithAction, so the player and the action dialogs treat it like the
 * other list models.
 */
public class MediaWrapper extends ModelWithAction implements Parcelable {

    private String mId;
    private String mTitle;
    private String mArtist;
    private String mAlbum;
    private String mAlbumId;
    private String mArtistId;
    private String mRadioId;
    private Uri mUri;
    private Uri mUriJwt;
    private String mArtworkURL;
    private int mContentType;
    private String mNewsUrl;

    MediaWrapper(MediaBuilder builder) {
        mId = builder.id;
        mTitle = builder.title;
        mArtist = builder.artist;
        mAlbum = builder.album;
        mAlbumId = builder.albumId;
        mArtistId = builder.artistId;
        mRadioId = builder.radioId;
        mUri = builder.uri != null ? Uri.parse(builder.uri) : null;
        mUriJwt = builder.uriJwt != null ? Uri.parse(builder.uriJwt) : null;
        mArtworkURL = builder.artworkURL;
        mContentType = builder.contentType;
        mNewsUrl = builder.newsUrl;
        setFree(builder.isFree);
        setSourceContentId(builder.sourceContentId);
        setSourceContentType(builder.sourceContentType);
    }

    protected MediaWrapper(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
        mArtist = in.readString();
        mAlbum = in.readString();
        mAlbumId = in.readString();
        mArtistId = in.readString();
        mRadioId = in.readString();
        String uri = in.readString();
        mUri = uri != null ? Uri.parse(uri) : null;
        String uriJwt = in.readString();
        mUriJwt = uriJwt != null ? Uri.parse(uriJwt) : null;
        mArtworkURL = in.readString();
        mContentType = in.readInt();
        mNewsUrl = in.readString();
        setFree(in.readByte() != 0);
        setSourceContentId(in.readString());
        setSourceContentType(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mArtist);
        dest.writeString(mAlbum);
        dest.writeString(mAlbumId);
        dest.writeString(mArtistId);
        dest.writeString(mRadioId);
        dest.writeString(mUri != null ? mUri.toString() : null);
        dest.writeString(mUriJwt != null ? mUriJwt.toString() : null);
        dest.writeString(mArtworkURL);
        dest.writeInt(mContentType);
        dest.writeString(mNewsUrl);
        dest.writeByte((byte) (isFree() ? 1 : 0));
        dest.writeString(getSourceContentId());
        dest.writeString(getSourceContentType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaWrapper> CREATOR = new Creator<MediaWrapper>() {
        @Override
        public MediaWrapper createFromParcel(Parcel in) {
            return new MediaWrapper(in);
        }

        @Override
        public MediaWrapper[] newArray(int size) {
            return new MediaWrapper[size];
        }
    };

    /**
     * A media is its own media wrapper.
     */
    @Override
    public void MediaWrapper() {
        setMediaWrapper(this);
    }

    @Override
    public void MediaWrapper(Context context) {
        MediaWrapper();
    }

    @Override
    public String getId() {
        return mId;
    }

    /**
     * The id the player marks as playing; adapters compare both this and getId() with
     * BaseActivity.getCurrentPlaying(), so the two are the same value.
     */
    public String getPlayingId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * The artist as built, which for radios, radio contents and uploads starts with the content id
     * and a separator.
     */
    public String getArtist() {
        return mArtist;
    }

    public String getAlbum() {
        return mAlbum;
    }

    /**
     * The artist for display, without the "id~~~" or "id" + Radio.TITLE_SPACER prefix: "42~~~Morning
     * Show" gives "Morning Show".
     */
    public String getArtistOri() {
        return stripIdPrefix(mArtist);
    }

    /**
     * The album for display, without the id prefix (see getArtistOri).
     */
    public String getAlbumOri() {
        return stripIdPrefix(mAlbum);
    }

    private static String stripIdPrefix(String text) {
        if (text == null) {
            return null;
        }
        int index = text.indexOf("~~~");
        if (index >= 0) {
            return text.substring(index + 3);
        }
        index = text.indexOf(Radio.TITLE_SPACER);
        if (index >= 0) {
            return text.substring(index + Radio.TITLE_SPACER.length());
        }
        return text;
    }

    public String getAlbumId() {
        return mAlbumId;
    }

    public String getArtistId() {
        return mArtistId;
    }

    public String getRadioId() {
        return mRadioId;
    }

    public Uri getUri() {
        return mUri;
    }

    public Uri getUriJwt() {
        return mUriJwt;
    }

    public String getArtworkURL() {
        return mArtworkURL;
    }

    public int getContentType() {
        return mContentType;
    }

    public String getNewsUrl() {
        return mNewsUrl;
    }

    /**
     * Title, artist and album, without id prefixes.
     */
    @Override
    public List<CharSequence> getLines() {
        List<CharSequence> lines = new ArrayList<>();
        lines.add(getTitle());
        lines.add(getArtistOri());
        lines.add(getAlbumOri());
        return lines;
    }

    /**
     * Every size points at the one artwork address.
     */
    @Override
    public Images getImages() {
        Images images = new Images();
        images.setImage64(mArtworkURL);
        images.setImage150(mArtworkURL);
        images.setImage300(mArtworkURL);
        images.setImage640(mArtworkURL);
        images.setImageOri(mArtworkURL);
        return images;
    }

    @Override
    public String getContentTypeString() {
        return ModelContract.getSearchString(mContentType);
    }

    /**
     * A tap on a queue row plays the queue from that row.
     */
    @Override
    public void onClick(@NonNull BaseActivity activity, int position) {
        activity.playAudio(activity.getPlayerMedias(), position, getSourceContentType());
    }

    /**
     * Opens the player's action dialog (type 9) for this media.
     */
    public void onMenuClick(BaseActivity activity) {
        Parcelable data = Parcels.wrap(MediaWrapper.class, this);
        ActionDialog dialog = ActionDialog.newInstance(9, data);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    /**
     * Shares the same text and link as the dialog's Share action.
     */
    public void Share(BaseActivity activity) {
        new DialogShare(this).onClick(activity);
    }

    /**
     * Asks the server whether this media is in the account's favorites: a successful response
     * means it is. Content types without favorites send nothing.
     */
    public void checkIsFavorite(Context context, Callback<Void> callback) {
        FavoritesService service = ServiceGenerator.createServiceWithAuth(FavoritesService.class, context);
        Call<Void> call;
        switch (mContentType) {
            case 1:
                call = service.isMusicFavorited(mId);
                break;
            case 4:
                call = service.isRadioFavorited(mId);
                break;
            case 6:
                call = service.isUploadFavorited(mId);
                break;
            case 8:
                call = service.isRadioContentFavorited(mId);
                break;
            default:
                return;
        }
        call.enqueue(callback);
    }

    /**
     * Adds this media to the favorites, or removes it when it is already there, then shows the
     * result and refreshes the player's favorite button. Guests are sent to login.
     */
    public void ActionFavorite(final BaseActivity activity) {
        if (AuthenticationUtils.isGuest(activity)) {
            AuthenticationUtils.goLogin(activity);
            return;
        }
        final FavoritesService service = ServiceGenerator.createServiceWithAuth(FavoritesService.class, activity);
        checkIsFavorite(activity, new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                final boolean adding = !response.isSuccessful();
                Call<Void> toggle;
                switch (mContentType) {
                    case 1:
                        toggle = adding ? service.addMusicToFavorite(mId) : service.removeMusicFromFavorite(mId);
                        break;
                    case 4:
                        toggle = adding ? service.addRadioToFavorite(mId) : service.removeRadioFromFavorite(mId);
                        break;
                    case 6:
                        toggle = adding ? service.addUploadToFavorite(mId) : service.removeUploadFromFavorite(mId);
                        break;
                    default:
                        toggle = adding ? service.addRadioContentToFavorite(mId) : service.removeRadioContentFromFavorite(mId);
                        break;
                }
                toggle.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            activity.showSnackBar(activity.getString(adding
                                    ? R.string.dialog_success_favorite
                                    : R.string.dialog_success_remove_favorite, getTitle()));
                            if (activity instanceof BaseActivityPlayer) {
                                ((BaseActivityPlayer) activity).setupPlayerUI();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
