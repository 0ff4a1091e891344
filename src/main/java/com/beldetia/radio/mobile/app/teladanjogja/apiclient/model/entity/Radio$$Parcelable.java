/*
 * Converts a Radio to and from an Android Parcel using the Parceler runtime, so the object can be
 * passed in Intents, Bundles or dialog arguments. write and read are exact mirrors: each field
 * that write puts into the parcel is taken back by read at the same position, so the two lists
 * must change together. An IdentityCollection is shared across the whole object graph during one
 * write or read. It gives each object an integer key, so an instance reached twice is written once
 * and then referred to by its key. Nested RadioApps, Images and Feed objects go through their own
 * wrappers with the same collection.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel$$PackageHelper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction$$PackageHelper;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one Radio and exposes it to Android as a Parcelable; getParcel returns the wrapped
 * instance unchanged.
 */
public class Radio$$Parcelable
    implements Parcelable, ParcelWrapper<com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio>
{

    private com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio radio$$0;
    /**
     * Each createFromParcel starts a fresh IdentityCollection, so identity keys only have meaning
     * within one top-level parcel read.
     */
    public final static Parcelable.Creator<Radio$$Parcelable> CREATOR = new Creator<Radio$$Parcelable>() {


        public Radio$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Radio$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public Radio$$Parcelable[] newArray(int size) {
            return new Radio$$Parcelable[size] ;
        }

    }
    ;

    public Radio$$Parcelable(com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio radio$$2) {
        this.radio$$0 = radio$$2;
    }

    /**
     * Starts a new IdentityCollection for each top-level write, matching the fresh one CREATOR
     * uses on the reading side.
     */
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(radio$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * On the first visit this writes a new identity key and then every field. If the same Radio is
     * met again in the graph, only its existing key is written. For example, a Radio reached twice
     * costs one full record plus one int.
     */
    public static void write(com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio radio$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an object not yet seen in this collection; any other value is the
        // key assigned earlier.
        int identity$$0 = identityMap$$0 .getKey(radio$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the Radio and returns its new key, which is written before the fields
            // so read can recognise the record.
            parcel$$1 .writeInt(identityMap$$0 .put(radio$$1));
            // From here the order is the wire format; read pulls fields back in exactly this
            // sequence, and any reorder or insertion on only one side shifts every later value.
            parcel$$1 .writeString(radio$$1 .facebookPageUrl);
            // booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
            parcel$$1 .writeInt(radio$$1 .websiteShowEnable ? 1 : 0);
            parcel$$1 .writeString(radio$$1 .mStatStream1);
            parcel$$1 .writeString(radio$$1 .mStatStream2);
            parcel$$1 .writeString(radio$$1 .facebookPageName);
            parcel$$1 .writeString(radio$$1 .twitterUrl);
            parcel$$1 .writeString(radio$$1 .mCategory);
            parcel$$1 .writeInt(radio$$1 .facebookShowEnable ? 1 : 0);
            parcel$$1 .writeString(radio$$1 .mFacebookAppId);
            parcel$$1 .writeString(radio$$1 .mDescription);
            parcel$$1 .writeString(radio$$1 .twitterId);
            parcel$$1 .writeString(radio$$1 .mApiUrl);
            parcel$$1 .writeInt(radio$$1 .youtubeShowEnable ? 1 : 0);
            parcel$$1 .writeString(radio$$1 .mPhoneLive);
            parcel$$1 .writeString(radio$$1 .youtubeUrl);
            parcel$$1 .writeString(radio$$1 .mCity);
            parcel$$1 .writeString(radio$$1 .mTwitterId);
            parcel$$1 .writeString(radio$$1 .youtubeId);
            parcel$$1 .writeString(radio$$1 .mBand);
            // Nested wrappers receive the same identityMap, so an object shared between this Radio
            // and its children keeps a single identity.
            com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioApps$$Parcelable.write(radio$$1 .apps, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeInt(radio$$1 .phoneLiveShowEnable ? 1 : 0);
            com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images$$Parcelable.write(radio$$1 .images, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeInt(radio$$1 .twitterShowEnable ? 1 : 0);
            parcel$$1 .writeString(radio$$1 .mEnableStreamAuth);
            parcel$$1 .writeString(radio$$1 .mIdSuararadio);
            parcel$$1 .writeString(radio$$1 .mFrequency);
            parcel$$1 .writeString(radio$$1 .mStreamAuth);
            parcel$$1 .writeString(radio$$1 .mStream2);
            parcel$$1 .writeString(radio$$1 .mFacebookPageId);
            parcel$$1 .writeString(radio$$1 .mStream1);
            parcel$$1 .writeString(radio$$1 .mId);
            parcel$$1 .writeString(radio$$1 .mUpdatedAt);
            parcel$$1 .writeString(radio$$1 .mSmsNumber);
            parcel$$1 .writeInt(radio$$1 .instagramShowEnable ? 1 : 0);
            parcel$$1 .writeString(radio$$1 .mTagline);
            parcel$$1 .writeString(radio$$1 .mCreatedAt);
            parcel$$1 .writeString(radio$$1 .mLogoWide);
            parcel$$1 .writeString(radio$$1 .mAddress);
            parcel$$1 .writeString(radio$$1 .instagramId);
            parcel$$1 .writeString(radio$$1 .instagramUrl);
            parcel$$1 .writeString(radio$$1 .mName);
            parcel$$1 .writeString(radio$$1 .mWebsite);
            // The boxed mEnabled needs a presence marker: null is written as -1 alone, while a
            // value is written as 1 followed by 1 or 0. For example, true becomes the pair 1,1.
            if (radio$$1 .mEnabled == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(radio$$1 .mEnabled ? 1 : 0);
            }
            parcel$$1 .writeString(radio$$1 .mCurationPageId);
            // These fields belong to superclasses, so they are reached through the package helper
            // accessors rather than directly.
            parcel$$1 .writeString(ModelWithAction$$PackageHelper.accessModelWithAction$FG$PLAYLIST_CONTENT_ID(radio$$1));
            parcel$$1 .writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentId(radio$$1));
            parcel$$1 .writeInt(BaseModel$$PackageHelper.accessBaseModel$FG$isFree(radio$$1) ? 1 : 0);
            parcel$$1 .writeInt(BaseModel$$PackageHelper.accessBaseModel$FG$mPosition(radio$$1));
            com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed$$Parcelable.write(BaseModel$$PackageHelper.accessBaseModel$FG$mFeed(radio$$1), parcel$$1, flags, identityMap$$0);
            // mediaWrapper is stored as an ordinary Android Parcelable with its own class name,
            // not through Parceler identity tracking.
            parcel$$1 .writeParcelable(BaseModel$$PackageHelper.accessBaseModel$FG$mediaWrapper(radio$$1), flags);
            parcel$$1 .writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentType(radio$$1));
        }
    }

    public int describeContents() {
        return  0;
    }

    public com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio getParcel() {
        return radio$$0;
    }

    /**
     * Reads the identity key first. A known key returns the instance already built in this read,
     * which restores shared references. Otherwise a new Radio is built from the following fields.
     */
    public static com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio radio$$3;
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is only reserved means the instance is still being built further up the
            // stack, and it cannot be handed out yet, so reading stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio) identityMap$$1 .get(identity$$1));
        }
        // The default constructor runs first, so its free flag and blank source content values
        // exist briefly before the parcel values overwrite them.
        com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio radio$$2 = new com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio();
        // The new instance is registered before its fields are read, so nested readers that meet
        // the same key get this instance back instead of building another one.
        int key$$2 = identityMap$$1 .reserve();
        identityMap$$1 .put(key$$2, radio$$2);
        // Reads mirror write field for field; see the order there.
        radio$$2 .facebookPageUrl = parcel$$3 .readString();
        radio$$2 .websiteShowEnable = (parcel$$3 .readInt() == 1);
        radio$$2 .mStatStream1 = parcel$$3 .readString();
        radio$$2 .mStatStream2 = parcel$$3 .readString();
        radio$$2 .facebookPageName = parcel$$3 .readString();
        radio$$2 .twitterUrl = parcel$$3 .readString();
        radio$$2 .mCategory = parcel$$3 .readString();
        radio$$2 .facebookShowEnable = (parcel$$3 .readInt() == 1);
        radio$$2 .mFacebookAppId = parcel$$3 .readString();
        radio$$2 .mDescription = parcel$$3 .readString();
        radio$$2 .twitterId = parcel$$3 .readString();
        radio$$2 .mApiUrl = parcel$$3 .readString();
        radio$$2 .youtubeShowEnable = (parcel$$3 .readInt() == 1);
        radio$$2 .mPhoneLive = parcel$$3 .readString();
        radio$$2 .youtubeUrl = parcel$$3 .readString();
        radio$$2 .mCity = parcel$$3 .readString();
        radio$$2 .mTwitterId = parcel$$3 .readString();
        radio$$2 .youtubeId = parcel$$3 .readString();
        radio$$2 .mBand = parcel$$3 .readString();
        com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioApps radioApps$$0 = com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioApps$$Parcelable.read(parcel$$3, identityMap$$1);
        radio$$2 .apps = radioApps$$0;
        radio$$2 .phoneLiveShowEnable = (parcel$$3 .readInt() == 1);
        com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images images$$0 = com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images$$Parcelable.read(parcel$$3, identityMap$$1);
        radio$$2 .images = images$$0;
        radio$$2 .twitterShowEnable = (parcel$$3 .readInt() == 1);
        radio$$2 .mEnableStreamAuth = parcel$$3 .readString();
        radio$$2 .mIdSuararadio = parcel$$3 .readString();
        radio$$2 .mFrequency = parcel$$3 .readString();
        radio$$2 .mStreamAuth = parcel$$3 .readString();
        radio$$2 .mStream2 = parcel$$3 .readString();
        radio$$2 .mFacebookPageId = parcel$$3 .readString();
        radio$$2 .mStream1 = parcel$$3 .readString();
        radio$$2 .mId = parcel$$3 .readString();
        radio$$2 .mUpdatedAt = parcel$$3 .readString();
        radio$$2 .mSmsNumber = parcel$$3 .readString();
        radio$$2 .instagramShowEnable = (parcel$$3 .readInt() == 1);
        radio$$2 .mTagline = parcel$$3 .readString();
        radio$$2 .mCreatedAt = parcel$$3 .readString();
        radio$$2 .mLogoWide = parcel$$3 .readString();
        radio$$2 .mAddress = parcel$$3 .readString();
        radio$$2 .instagramId = parcel$$3 .readString();
        radio$$2 .instagramUrl = parcel$$3 .readString();
        radio$$2 .mName = parcel$$3 .readString();
        radio$$2 .mWebsite = parcel$$3 .readString();
        // A negative marker restores null. Otherwise a second int holds the value, matching the -1
        // or 1,x encoding in write.
        int int$$1 = parcel$$3 .readInt();
        Boolean boolean$$0;
        if (int$$1 < 0) {
            boolean$$0 = null;
        } else {
            boolean$$0 = (parcel$$3 .readInt() == 1);
        }
        radio$$2 .mEnabled = boolean$$0;
        radio$$2 .mCurationPageId = parcel$$3 .readString();
        ModelWithAction$$PackageHelper.accessModelWithAction$FS$PLAYLIST_CONTENT_ID(radio$$2, parcel$$3 .readString());
        BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentId(radio$$2, parcel$$3 .readString());
        BaseModel$$PackageHelper.accessBaseModel$FS$isFree(radio$$2, (parcel$$3 .readInt() == 1));
        BaseModel$$PackageHelper.accessBaseModel$FS$mPosition(radio$$2, parcel$$3 .readInt());
        com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed feed$$0 = com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed$$Parcelable.read(parcel$$3, identityMap$$1);
        BaseModel$$PackageHelper.accessBaseModel$FS$mFeed(radio$$2, feed$$0);
        // This class's loader is passed so readParcelable can resolve the MediaWrapper class
        // stored by writeParcelable.
        BaseModel$$PackageHelper.accessBaseModel$FS$mediaWrapper(radio$$2, ((com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper) parcel$$3 .readParcelable((com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio$$Parcelable.class.getClassLoader()))));
        BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentType(radio$$2, parcel$$3 .readString());
        radio$$3 = radio$$2;
        // The finished instance is stored under the key read at the start, so later references to
        // that key in this parcel resolve to it.
        identityMap$$1 .put(identity$$1, radio$$3);
        return radio$$3;
    }

}
