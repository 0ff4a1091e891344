package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.ActionDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

/**
 * Base of every model shown in a list. Its only stored field is the playlist content id; the
 * generated $$Parcelable classes reach it through ModelWithAction$$PackageHelper. Every action
 * has a default, so a subclass overrides only what it shows differently.
 */
public abstract class ModelWithAction extends BaseModel {

    /**
     * Id of the playlist entry this item came from, null when it did not come from a playlist.
     */
    String PLAYLIST_CONTENT_ID = null;

    public void setPlaylistContentId(String playlistContentId) {
        PLAYLIST_CONTENT_ID = playlistContentId;
    }

    public String getPlaylistContentId() {
        return PLAYLIST_CONTENT_ID;
    }

    public boolean hasPlaylistContentId() {
        return PLAYLIST_CONTENT_ID != null && !PLAYLIST_CONTENT_ID.isEmpty();
    }

    public String getId() {
        return "";
    }

    /**
     * Never null: an empty Images when the model has none.
     */
    public Images getImages() {
        return new Images();
    }

    /**
     * A new mutable list of three empty lines on every call; subclasses set 0 to 2.
     */
    public List<CharSequence> getLines() {
        return new ArrayList<CharSequence>(Arrays.asList("", "", ""));
    }

    /**
     * The lines shown in search results; by default the same as getLines().
     */
    public List<CharSequence> getSearchLines(Context context) {
        return getLines();
    }

    public String getCoverImageSmall() {
        return getImages().getImage64();
    }

    public String getCoverImageMedium() {
        return getImages().getImage150();
    }

    public String getCoverImageLarge() {
        return getImages().getImage300();
    }

    public String getCoverImageExtraLarge() {
        return getImages().getImage640();
    }

    public String getCoverImageExtraLargeTransparent() {
        return getCoverImageExtraLarge();
    }

    public String getCoverImageWide() {
        return getImages().getImagew640();
    }

    public String getWideCoverImageSmall() {
        return getImages().getCoverImages().getCoverImage300();
    }

    public String getWideCoverImageMedium() {
        return getImages().getCoverImages().getCoverImage640();
    }

    public String getWideCoverImageLarge() {
        return getImages().getCoverImages().getCoverImage1280();
    }

    public String getImageOri() {
        return getImages().getImageOri();
    }

    public String getPlaceholder() {
        return getImages().getPlaceholder();
    }

    public String getPlaceholderTransparent() {
        return getPlaceholder();
    }

    public String getAuthor() {
        return "";
    }

    /**
     * The type string of ModelContract for this model's category; "" when it has none.
     */
    public String getContentTypeString() {
        return ModelContract.getSearchString(0);
    }

    /**
     * The value of a named field for the curation layouts; null when the model has no such field.
     */
    public String getDynamicField(String key) {
        return null;
    }

    /**
     * The named field, or line 0 when the model has no such field.
     */
    public CharSequence getDynamicField1(String key) {
        String value = getDynamicField(key);
        return value != null ? value : getLines().get(0);
    }

    public CharSequence getDynamicField2(String key) {
        String value = getDynamicField(key);
        return value != null ? value : getLines().get(1);
    }

    public CharSequence getDynamicField3(String key) {
        String value = getDynamicField(key);
        return value != null ? value : getLines().get(2);
    }

    /**
     * Does nothing: models without a screen of their own are not opened.
     */
    public void onClick(@NonNull BaseActivity activity) {
    }

    public void onClick(@NonNull BaseActivity activity, int position) {
        onClick(activity);
    }

    public void onClick(@NonNull BaseActivity activity, List<MediaWrapper> mediaList, int position, boolean isFree) {
        onClick(activity);
    }

    /**
     * Opens the action dialog of this model's category; models of no category (code 0) have none.
     */
    public void onLongClick(@NonNull BaseActivity activity) {
        int category = ModelContract.getCategoryInt(getContentTypeString());
        if (category >= ModelContract.MUSIC && category <= ModelContract.MEDIA) {
            Parcelable data = Parcels.wrap(this);
            ActionDialog dialog = ActionDialog.newInstance(category, data);
            dialog.show(activity.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Guests are sent to login; others get the add-to-playlist dialog (code 10).
     */
    public void onAddToPlaylist(@NonNull BaseActivity activity) {
        if (AuthenticationUtils.isGuest(activity))
            AuthenticationUtils.goLogin(activity);
        else {
            Parcelable data = Parcels.wrap(this);
            ActionDialog dialog = ActionDialog.newInstance(10, data);
            dialog.show(activity.getSupportFragmentManager(), "dialog");
        }
    }
}
