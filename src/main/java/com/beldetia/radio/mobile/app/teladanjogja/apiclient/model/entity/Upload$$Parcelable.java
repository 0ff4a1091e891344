/*
 * Flattens an Upload into an Android Parcel and rebuilds it, wrapping the object so it can travel
 * as a Parcelable. writeToParcel and the CREATOR each start a fresh IdentityCollection. The static
 * write and read then walk the fields in one fixed order, handing nested Images, Owner and Feed
 * objects to their own write and read methods with the same collection. The collection maps each
 * object to an integer key, so an object reached twice is written once and later only referenced
 * by key, and read returns the same instance for that key. write and read must therefore keep
 * exactly the same field order and encoding.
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

public class Upload$$Parcelable
    implements Parcelable, ParcelWrapper<com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload>
{

    /**
     * The wrapped Upload; getParcel returns it as is and writeToParcel serialises it.
     */
    private com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload upload$$0;
    /**
     * Android uses this to rebuild the wrapper; each call reads a whole object graph with its own
     * empty identity map, so keys from different parcels never mix.
     */
    public final static Parcelable.Creator<Upload$$Parcelable> CREATOR = new Creator<Upload$$Parcelable>() {


        @Override
        public Upload$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Upload$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public Upload$$Parcelable[] newArray(int size) {
            return new Upload$$Parcelable[size] ;
        }

    }
    ;

    public Upload$$Parcelable(com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload upload$$2) {
        super();
        this.upload$$0 = upload$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        // A new IdentityCollection per top-level write makes keys start afresh for each parcel,
        // matching the fresh map the CREATOR gives to read.
        write(upload$$0, parcel$$1, flags, (new IdentityCollection()));
    }

    public static void write(com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload upload$$3, Parcel parcel$$2, int int$$1, IdentityCollection identityCollection$$0) {
        // getKey gives -1 when this Upload has not yet been written in this pass; any other value
        // is its existing key.
        int int$$2 = identityCollection$$0 .getKey(upload$$3);
        if (int$$2 != (-1)) {
            // Already written: emit only the key, and read will look the instance up instead of
            // parsing fields.
            parcel$$2 .writeInt(int$$2);
        } else {
            // First time seen: register it and write the new key before the fields, so nested
            // references back to this Upload resolve to that key.
            int$$2 = identityCollection$$0 .put(upload$$3);
            parcel$$2 .writeInt((int$$2));
            // Nullable Integer fields use a marker int: -1 for null, or 1 followed by the value;
            // read treats any negative marker as null. E.g. mDuration 240 writes 1 then 240, while
            // null writes just -1.
            if (upload$$3 .mDuration == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(upload$$3 .mDuration);
            }
            com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images$$Parcelable.write(upload$$3 .images, parcel$$2, int$$1, identityCollection$$0);
            parcel$$2 .writeString(upload$$3 .mAudio);
            parcel$$2 .writeString(upload$$3 .mId);
            parcel$$2 .writeString(upload$$3 .mUpdatedAt);
            parcel$$2 .writeString(upload$$3 .mAccountId);
            if (upload$$3 .mPlayCount == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(upload$$3 .mPlayCount);
            }
            if (upload$$3 .mPrivate == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                // The Boolean goes out as 1 or 0 after its presence marker, and read maps only 1
                // back to true.
                parcel$$2 .writeInt((upload$$3 .mPrivate?1 :0));
            }
            parcel$$2 .writeString(upload$$3 .mCreatedAt);
            parcel$$2 .writeString(upload$$3 .mCaption);
            com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Owner$$Parcelable.write(upload$$3 .mOwner, parcel$$2, int$$1, identityCollection$$0);
            parcel$$2 .writeString(upload$$3 .mName);
            if (upload$$3 .mFavoriteCount == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(upload$$3 .mFavoriteCount);
            }
            parcel$$2 .writeString(upload$$3 .mCoverArt);
            // Fields inherited from ModelWithAction and BaseModel are reached through the package
            // helper accessors, not directly.
            parcel$$2 .writeString(ModelWithAction$$PackageHelper.accessModelWithAction$FG$PLAYLIST_CONTENT_ID(upload$$3));
            parcel$$2 .writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentId(upload$$3));
            // isFree is a primitive, so it has no null marker; true is 1 and false is 0.
            parcel$$2 .writeInt(((BaseModel$$PackageHelper.accessBaseModel$FG$isFree(upload$$3))?1 :0));
            parcel$$2 .writeInt(BaseModel$$PackageHelper.accessBaseModel$FG$mPosition(upload$$3));
            com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed$$Parcelable.write(BaseModel$$PackageHelper.accessBaseModel$FG$mFeed(upload$$3), parcel$$2, int$$1, identityCollection$$0);
            // The media wrapper goes through Android's own Parcelable writing, not the identity
            // map, so repeated references to it are not shared on read.
            parcel$$2 .writeParcelable(BaseModel$$PackageHelper.accessBaseModel$FG$mediaWrapper(upload$$3), int$$1);
            parcel$$2 .writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentType(upload$$3));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload getParcel() {
        return upload$$0;
    }

    public static com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        // The first int is always the identity key that write emitted.
        int identity$$1 = parcel$$3 .readInt();
        com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload upload$$4;
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A known key that is still reserved belongs to an instance under construction higher
            // up the stack, so it cannot be handed out and reading stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Finished key: return the shared instance without consuming any field data, mirroring
            // write's key-only branch.
            upload$$4 = ((com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload) identityMap$$1 .get(identity$$1));
        } else {
            // A slot is reserved and the new empty Upload stored in it before any nested object is
            // read.
            int reservation$$0 = identityMap$$1 .reserve();
            com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload upload$$5 = new com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload();
            identityMap$$1 .put(reservation$$0, upload$$5);
            // Each presence marker is read before its value; after a negative marker no value int
            // follows, so none must be read.
            int int$$0 = parcel$$3 .readInt();
            upload$$5 .mDuration = (int$$0 < 0 ? null : parcel$$3 .readInt());
            upload$$5 .images = Images$$Parcelable.read(parcel$$3, identityMap$$1);
            upload$$5 .mAudio = parcel$$3 .readString();
            upload$$5 .mId = parcel$$3 .readString();
            upload$$5 .mUpdatedAt = parcel$$3 .readString();
            upload$$5 .mAccountId = parcel$$3 .readString();
            int int$$1 = parcel$$3 .readInt();
            upload$$5 .mPlayCount = (int$$1 < 0 ? null : parcel$$3 .readInt());
            int int$$2 = parcel$$3 .readInt();
            // Only a stored 1 becomes true; any other value becomes false.
            upload$$5 .mPrivate = (int$$2 < 0 ? null : parcel$$3 .readInt() == 1);
            upload$$5 .mCreatedAt = parcel$$3 .readString();
            upload$$5 .mCaption = parcel$$3 .readString();
            upload$$5 .mOwner = Owner$$Parcelable.read(parcel$$3, identityMap$$1);
            upload$$5 .mName = parcel$$3 .readString();
            int int$$3 = parcel$$3 .readInt();
            upload$$5 .mFavoriteCount = (int$$3 < 0 ? null : parcel$$3 .readInt());
            upload$$5 .mCoverArt = parcel$$3 .readString();
            // Inherited fields are set through package helper setters, in the same order write
            // emitted them.
            ModelWithAction$$PackageHelper.accessModelWithAction$FS$PLAYLIST_CONTENT_ID(upload$$5, parcel$$3 .readString());
            BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentId(upload$$5, parcel$$3 .readString());
            BaseModel$$PackageHelper.accessBaseModel$FS$isFree(upload$$5, parcel$$3 .readInt() == 1);
            BaseModel$$PackageHelper.accessBaseModel$FS$mPosition(upload$$5, parcel$$3 .readInt());
            BaseModel$$PackageHelper.accessBaseModel$FS$mFeed(upload$$5, Feed$$Parcelable.read(parcel$$3, identityMap$$1));
            // This class's loader is passed so the MediaWrapper Parcelable class can be found
            // while unparcelling.
            BaseModel$$PackageHelper.accessBaseModel$FS$mediaWrapper(upload$$5, ((MediaWrapper) parcel$$3 .readParcelable(Upload$$Parcelable.class.getClassLoader())));
            BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentType(upload$$5, parcel$$3 .readString());
            upload$$4 = upload$$5;
            // The finished object is also stored under the key read from the parcel, so later
            // references to that key in the same read return this instance.
            identityMap$$1 .put(identity$$1, upload$$4);
        }
        return upload$$4;
    }

}
