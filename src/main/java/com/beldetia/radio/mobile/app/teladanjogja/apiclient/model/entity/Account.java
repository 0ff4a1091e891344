/*
 * Models a user account as the API sends it and as the app moves it between screens. Gson fills
 * the exposed fields, and getLines and the cover getters turn them into the text lines and images
 * that shared list views draw. Every square size maps to the profile picture and every wide size
 * to the header image. A tap opens the profile and a long press opens an action dialog with the
 * account wrapped by Parceler. The hand-written Parcel methods carry the account's fields plus the
 * inherited playlist, source, feed, position and free state.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.ActionDialog;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;
import com.linkedin.android.spyglass.mentions.Mentionable;

import java.util.List;

import org.parceler.Parcels;

/**
 * A user account. It is a plain Parcelable (the generated Parcelables of Comment and others write
 * it with writeParcelable), and a Mentionable so that chat can insert it as an @mention. Its
 * square covers are the profile picture and its wide covers the header image.
 */
public class Account extends ModelWithAction implements Mentionable {

    @SerializedName("id")
    @Expose
    String id = "";

    @SerializedName("firstName")
    @Expose
    String firstName = "";

    @SerializedName("lastName")
    @Expose
    String lastName = "";

    @SerializedName("username")
    @Expose
    String username = "";

    @SerializedName("email")
    @Expose
    String email = "";

    @SerializedName("about")
    @Expose
    String about = "";

    @SerializedName("birthday")
    @Expose
    String birthday = "";

    @SerializedName("gender")
    @Expose
    String gender = "";

    @SerializedName("headerImage")
    @Expose
    String headerImage = "";

    @SerializedName("profilePicture")
    @Expose
    String profilePicture = "";

    /**
     * Unlike the other strings, password starts as null, so it stays unset until something assigns
     * it.
     */
    @SerializedName("password")
    @Expose
    String password = null;

    /**
     * Stays null until the JSON or setImages supplies one; getImages hides that from readers.
     */
    @SerializedName("images")
    @Expose
    Images images = null;

    /**
     * Whether the follow panel of this account is open in a curation grid; not part of the JSON.
     */
    transient boolean over = false;

    public Account() {
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Never null: an empty Images when the account has none.
     */
    @Override
    public Images getImages() {
        // While the field is null this returns a new Images on each call, and that object is not
        // stored, so changes made to it are lost.
        return images == null ? new Images() : images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public boolean isOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    /**
     * Clears every field, so that a body built from this account carries only what is set after.
     */
    public void nullify() {
        // After this, getImages still returns an empty Images and getSuggestibleId returns 0,
        // because both guard against null fields.
        id = null;
        firstName = null;
        lastName = null;
        username = null;
        email = null;
        about = null;
        birthday = null;
        gender = null;
        headerImage = null;
        profilePicture = null;
        password = null;
        images = null;
        baseNullify();
    }

    /**
     * Lines: full name, "@username", "".
     */
    @Override
    public List<CharSequence> getLines() {
        // Starts from the parent's lines and replaces only the first two, so the third keeps what
        // the parent put there; with firstName "A", lastName "B" and username "ab" the lines read
        // "A B" and "@ab".
        List<CharSequence> out = super.getLines();
        out.set(0, firstName + " " + lastName);
        out.set(1, "@" + username);
        return out;
    }

    @Override
    public String getCoverImageSmall() {
        // Each square size returns the same profilePicture URL, so the requested size never
        // changes which image is shown.
        return profilePicture;
    }

    @Override
    public String getCoverImageMedium() {
        return profilePicture;
    }

    @Override
    public String getCoverImageLarge() {
        return profilePicture;
    }

    @Override
    public String getCoverImageExtraLarge() {
        return profilePicture;
    }

    @Override
    public String getImageOri() {
        return profilePicture;
    }

    @Override
    public String getCoverImageWide() {
        return headerImage;
    }

    @Override
    public String getWideCoverImageSmall() {
        return headerImage;
    }

    @Override
    public String getWideCoverImageMedium() {
        return headerImage;
    }

    @Override
    public String getWideCoverImageLarge() {
        return headerImage;
    }

    @Override
    public String getContentTypeString() {
        // Tags the account with the search string that ModelContract gives its category.
        return ModelContract.getSearchString(ModelContract.ACCOUNT);
    }

    @Override
    public void onClick(@NonNull BaseActivity activity) {
        // Opens the profile screen for this account's id inside the current activity.
        activity.startFragment(UserProfileFragment.newInstance(getId()));
    }

    @Override
    public void onLongClick(@NonNull BaseActivity activity) {
        // Hands the account to ActionDialog inside a Parceler wrapper, together with the int code
        // this class uses, and shows the dialog under the tag "dialog".
        ActionDialog dialog = ActionDialog.newInstance(5, Parcels.wrap(this));
        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

    @Override
    public void MediaWrapper() {
    }

    @Override
    public void MediaWrapper(Context context) {
    }

    // Mentionable: the mention shows as "@username", the form the chat server reads mentions in.

    @NonNull
    @Override
    public String getTextForDisplayMode(@NonNull MentionDisplayMode mode) {
        // In NONE mode the mention shows no text; every other mode shows "@username", e.g. "@ab".
        return mode == MentionDisplayMode.NONE ? "" : "@" + username;
    }

    @NonNull
    @Override
    public MentionDeleteStyle getDeleteStyle() {
        // FULL_DELETE makes a backspace into the mention remove the whole mention at once rather
        // than one character.
        return MentionDeleteStyle.FULL_DELETE;
    }

    @Override
    public int getSuggestibleId() {
        // Derived from the id's hashCode, so two Account objects with the same id count as the
        // same suggestion; an account with no id, e.g. after nullify, gets 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String getSuggestiblePrimaryText() {
        // Suggestion lists show and match on the username.
        return username;
    }

    // Parcelable: the account's fields, then those it inherits (the attached feed included).

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one;
        // a field added, removed or moved here must change there at the same position, or every
        // later read gets the wrong value.
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(about);
        dest.writeString(birthday);
        dest.writeString(gender);
        dest.writeString(headerImage);
        dest.writeString(profilePicture);
        dest.writeString(password);
        // Images is a Parceler model rather than a Parcelable, so it goes in through a Parceler
        // wrapper; the inherited Feed below is written the same way.
        dest.writeParcelable(Parcels.wrap(Images.class, images), flags);
        dest.writeString(getPlaylistContentId());
        dest.writeString(getSourceContentId());
        dest.writeString(getSourceContentType());
        dest.writeParcelable(Parcels.wrap(Feed.class, getFeed()), flags);
        dest.writeInt(getPosition());
        // The free flag is stored as an int, 1 for true and 0 for false.
        dest.writeInt(isFree() ? 1 : 0);
    }

    protected Account(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        username = in.readString();
        email = in.readString();
        about = in.readString();
        birthday = in.readString();
        gender = in.readString();
        headerImage = in.readString();
        profilePicture = in.readString();
        password = in.readString();
        // Unwraps the Parceler wrapper that writeToParcel wrote, using this class's loader to
        // resolve its type.
        images = Parcels.unwrap(in.readParcelable(Account.class.getClassLoader()));
        setPlaylistContentId(in.readString());
        setSourceContentId(in.readString());
        setSourceContentType(in.readString());
        setFeed((Feed) Parcels.unwrap(in.readParcelable(Account.class.getClassLoader())));
        setPosition(in.readInt());
        // Any stored value other than 1 reads back as not free.
        setFree(in.readInt() == 1);
    }

    /**
     * Android uses this static CREATOR to rebuild accounts from a Parcel, including when another
     * model's Parcelable reads one back.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
