/*
 * Converts a RadioContent to and from an Android Parcel so it can be passed through intents and
 * bundles. The instance side wraps one RadioContent: writeToParcel starts a fresh
 * IdentityCollection and hands off to the static write, and CREATOR.createFromParcel does the same
 * with the static read. write and read must visit the fields in exactly the same order and with
 * the same encodings, because a Parcel stores no field names. Nested Images, Radio and Feed values
 * go through their own write and read with the same shared IdentityCollection, so an object
 * reached twice is written in full once and afterwards only as an index.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel$$PackageHelper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction$$PackageHelper;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RadioContent$$Parcelable implements Parcelable, ParcelWrapper<RadioContent> {

    /**
     * The wrapped model, set by the constructor and returned unchanged by getParcel.
     */
    private RadioContent radioContent$$0;

    public RadioContent$$Parcelable(RadioContent radioContent$$2) {
        radioContent$$0 = radioContent$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection for each top-level write means identity tracking covers only
        // this one parcel.
        write(radioContent$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(RadioContent radioContent$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // getKey gives -1 for an object not yet written; otherwise only its index is written, so a
        // repeated or cyclic reference costs one int and read resolves it to the same instance.
        int index$$0 = identityCollection$$0.getKey(radioContent$$1);
        if (index$$0 != -1) {
            parcel$$1.writeInt(index$$0);
            return;
        }
        // The object is registered before its fields are written, so nested writes that reach it
        // again emit only this index instead of recursing.
        parcel$$1.writeInt(identityCollection$$0.put(radioContent$$1));
        // The nullable Double is preceded by a marker int: -1 for null, or 1 followed by the
        // double; read treats any negative marker as null and then reads no double.
        if (radioContent$$1.mDuration == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeDouble(radioContent$$1.mDuration.doubleValue());
        }
        Images$$Parcelable.write(radioContent$$1.images, parcel$$1, flags$$0, identityCollection$$0);
        parcel$$1.writeString(radioContent$$1.mAudio);
        parcel$$1.writeString(radioContent$$1.mId);
        parcel$$1.writeString(radioContent$$1.mUpdatedAt);
        parcel$$1.writeString(radioContent$$1.mAccountId);
        parcel$$1.writeString(radioContent$$1.mCategory);
        parcel$$1.writeLong(radioContent$$1.mPlayCount);
        parcel$$1.writeString(radioContent$$1.mCreatedAt);
        parcel$$1.writeString(radioContent$$1.mSource);
        parcel$$1.writeString(radioContent$$1.mInfo);
        parcel$$1.writeString(radioContent$$1.mName);
        parcel$$1.writeLong(radioContent$$1.mFavoriteCount);
        parcel$$1.writeString(radioContent$$1.mRadioId);
        Radio$$Parcelable.write(radioContent$$1.mRadio, parcel$$1, flags$$0, identityCollection$$0);
        // The inherited ModelWithAction and BaseModel fields are reached through the package
        // helper accessors, in the same order that read restores them with the matching setters.
        parcel$$1.writeString(ModelWithAction$$PackageHelper.accessModelWithAction$FG$PLAYLIST_CONTENT_ID(radioContent$$1));
        parcel$$1.writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentId(radioContent$$1));
        // The boolean is stored as 1 or 0, and read takes only 1 as true.
        parcel$$1.writeInt(BaseModel$$PackageHelper.accessBaseModel$FG$isFree(radioContent$$1) ? 1 : 0);
        parcel$$1.writeInt(BaseModel$$PackageHelper.accessBaseModel$FG$mPosition(radioContent$$1));
        Feed$$Parcelable.write(BaseModel$$PackageHelper.accessBaseModel$FG$mFeed(radioContent$$1), parcel$$1, flags$$0, identityCollection$$0);
        // The MediaWrapper is written as an ordinary Parcelable with its class name, so
        // readParcelable can rebuild it.
        parcel$$1.writeParcelable(BaseModel$$PackageHelper.accessBaseModel$FG$mediaWrapper(radioContent$$1), flags$$0);
        parcel$$1.writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentType(radioContent$$1));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RadioContent getParcel() {
        return radioContent$$0;
    }

    public static RadioContent read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        int int$$0 = parcel$$2.readInt();
        // An index already in the collection refers to an object decoded earlier in this parcel; a
        // reserved index means that object is still being built, which this code rejects with an
        // exception.
        if (identityCollection$$1.containsKey(int$$0)) {
            if (identityCollection$$1.isReserved(int$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RadioContent) identityCollection$$1.get(int$$0);
        }
        RadioContent radioContent$$3 = null;
        // Reserving a slot and storing the empty instance before any field is read lets nested
        // reads that refer back to this object receive the same instance.
        int index$$1 = identityCollection$$1.reserve();
        RadioContent radioContent$$4 = new RadioContent();
        identityCollection$$1.put(index$$1, radioContent$$4);
        // Mirrors the duration marker from write: a negative int means null and no double follows.
        int int$$1 = parcel$$2.readInt();
        radioContent$$4.mDuration = int$$1 < 0 ? null : Double.valueOf(parcel$$2.readDouble());
        radioContent$$4.images = Images$$Parcelable.read(parcel$$2, identityCollection$$1);
        radioContent$$4.mAudio = parcel$$2.readString();
        radioContent$$4.mId = parcel$$2.readString();
        radioContent$$4.mUpdatedAt = parcel$$2.readString();
        radioContent$$4.mAccountId = parcel$$2.readString();
        radioContent$$4.mCategory = parcel$$2.readString();
        radioContent$$4.mPlayCount = parcel$$2.readLong();
        radioContent$$4.mCreatedAt = parcel$$2.readString();
        radioContent$$4.mSource = parcel$$2.readString();
        radioContent$$4.mInfo = parcel$$2.readString();
        radioContent$$4.mName = parcel$$2.readString();
        radioContent$$4.mFavoriteCount = parcel$$2.readLong();
        radioContent$$4.mRadioId = parcel$$2.readString();
        radioContent$$4.mRadio = Radio$$Parcelable.read(parcel$$2, identityCollection$$1);
        ModelWithAction$$PackageHelper.accessModelWithAction$FS$PLAYLIST_CONTENT_ID(radioContent$$4, parcel$$2.readString());
        BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentId(radioContent$$4, parcel$$2.readString());
        BaseModel$$PackageHelper.accessBaseModel$FS$isFree(radioContent$$4, parcel$$2.readInt() == 1);
        BaseModel$$PackageHelper.accessBaseModel$FS$mPosition(radioContent$$4, parcel$$2.readInt());
        Feed feed$$0 = Feed$$Parcelable.read(parcel$$2, identityCollection$$1);
        BaseModel$$PackageHelper.accessBaseModel$FS$mFeed(radioContent$$4, feed$$0);
        // This class's loader is passed so the MediaWrapper class can be found while unparcelling.
        BaseModel$$PackageHelper.accessBaseModel$FS$mediaWrapper(radioContent$$4, (MediaWrapper) parcel$$2.readParcelable(RadioContent$$Parcelable.class.getClassLoader()));
        BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentType(radioContent$$4, parcel$$2.readString());
        radioContent$$3 = radioContent$$4;
        // The finished object is stored under the index read at the start, the one write assigned,
        // so later references in the same parcel resolve to it.
        identityCollection$$1.put(int$$0, radioContent$$3);
        return radioContent$$3;
    }

    public static final Parcelable.Creator<RadioContent$$Parcelable> CREATOR = new Parcelable.Creator<RadioContent$$Parcelable>() {
        @SuppressWarnings("unchecked")
        @Override
        public RadioContent$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Each incoming parcel gets its own IdentityCollection, matching writeToParcel.
            return new RadioContent$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public RadioContent$$Parcelable[] newArray(int size) {
            return new RadioContent$$Parcelable[size];
        }
    };
}
