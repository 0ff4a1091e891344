/*
 * Models an artist for list rows, the artist screen and sharing; Gson fills the exposed fields and
 * Parceler moves the object between screens. getLines shows name and genre, a tap opens the artist
 * screen and a long press opens an action dialog. It declares no cover getters of its own, so its
 * covers come from ModelWithAction.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.ArtistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.ActionDialog;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * Parcel model of an artist. Its string form is its name, which Music and Album join into their
 * artist lines.
 */
@Parcel
public class Artist extends ModelWithAction {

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

    @Expose
    @SerializedName("description")
    String mDescription = "";

    @Expose
    @SerializedName("source")
    String mSource = "";

    @Expose
    @SerializedName("images")
    Images images = null;

    public Artist() {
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

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    /**
     * Never null: an empty Images when the artist has none.
     */
    @Override
    public Images getImages() {
        // While the field is null this returns a new empty Images on each call, and that object is
        // not kept.
        return images == null ? new Images() : images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    /**
     * Lines: name, genre, "".
     */
    @Override
    public List<CharSequence> getLines() {
        List<CharSequence> out = super.getLines();
        // A null name or genre leaves the parent's line unchanged, and the third line is never set
        // here.
        if (getName() != null)
            out.set(0, getName());
        if (getGenre() != null)
            out.set(1, getGenre());
        return out;
    }

    @Override
    public String getContentTypeString() {
        // Tags the artist with the search string that ModelContract gives its category.
        return ModelContract.getSearchString(ModelContract.ARTIST);
    }

    @Override
    public void onClick(@NonNull BaseActivity activity) {
        // Opens the artist screen for this id inside the current activity.
        activity.startFragment(ArtistFragment.newInstance(getId()));
    }

    @Override
    public void onLongClick(@NonNull BaseActivity activity) {
        // Wraps with Artist.class named, so Parceler uses the Artist adapter; the wrapper and this
        // class's int code go to ActionDialog, shown under the tag "dialog".
        Parcelable data = Parcels.wrap(Artist.class, this);
        ActionDialog dialog = ActionDialog.newInstance(2, data);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    @Override
    public void MediaWrapper() {
    }

    @Override
    public void MediaWrapper(Context context) {
    }

    @Override
    public String toString() {
        // StringBuilder.append(artist) calls this, so an artist named "A" adds "A" to a joined
        // artist line, and a change here changes those lines too.
        return mName;
    }
}
