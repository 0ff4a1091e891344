/*
 * Wraps a Playlist so that Android can pass it through a Parcel. Its fields are written in a fixed
 * order and read back in exactly the same order, so any change to write needs the matching change
 * to read. An IdentityCollection is passed through every nested call, so an object seen twice in
 * one parcel is written once and afterwards referred to only by its integer key. The nested
 * Images, Owner and Feed objects go through their own Parcelable classes with the same
 * IdentityCollection. Fields declared in the base classes are reached through package helper
 * accessors.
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

public class Playlist$$Parcelable
    implements Parcelable, ParcelWrapper<Playlist>
{

    /**
     * The wrapped playlist, handed back unchanged by getParcel.
     */
    private Playlist playlist$$0;
    public final static Parcelable.Creator<Playlist$$Parcelable> CREATOR = new Creator<Playlist$$Parcelable>() {


        // Each unparcel starts a fresh IdentityCollection, so identity keys only have meaning
        // inside one parcel.
        public Playlist$$Parcelable createFromParcel(Parcel parcel$$5) {
            return new Playlist$$Parcelable(read(parcel$$5, new IdentityCollection()));
        }

        public Playlist$$Parcelable[] newArray(int size) {
            return new Playlist$$Parcelable[size] ;
        }

    }
    ;

    public Playlist$$Parcelable(Playlist playlist$$2) {
        playlist$$0 = playlist$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection per top-level write keeps keys from leaking between separate
        // parcels.
        write(playlist$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * The first int is always an identity key. If the playlist was already written earlier in this
     * parcel, only that key is emitted and the method returns. Otherwise the key assigned by put
     * is written, followed by every field. For example, a playlist reached a second time through a
     * nested object costs just one int.
     */
    public static void write(Playlist playlist$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identity$$0) {
        int identity = identity$$0 .getKey(playlist$$1);
        if (identity!= -1) {
            parcel$$1 .writeInt(identity);
            return ;
        }
        parcel$$1 .writeInt(identity$$0 .put(playlist$$1));
        Images$$Parcelable.write(playlist$$1 .images, parcel$$1, flags$$0, identity$$0);
        parcel$$1 .writeString(playlist$$1 .mKind);
        parcel$$1 .writeString(playlist$$1 .mId);
        parcel$$1 .writeString(playlist$$1 .mUpdatedAt);
        parcel$$1 .writeString(playlist$$1 .mAccountId);
        // Nullable Integer encoding: a marker of -1 means null, otherwise 1 followed by the value.
        // For example, mPlayCount 12 gives the ints 1 then 12, and null gives only -1.
        if (playlist$$1 .mPlayCount == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(playlist$$1 .mPlayCount);
        }
        if (playlist$$1 .mPrivate == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            // Nullable Boolean uses the same marker scheme, then stores true as 1 and false as 0.
            parcel$$1 .writeInt((playlist$$1 .mPrivate)?1 : 0);
        }
        parcel$$1 .writeString(playlist$$1 .mCreatedAt);
        parcel$$1 .writeString(playlist$$1 .mCaption);
        Owner$$Parcelable.write(playlist$$1 .mOwner, parcel$$1, flags$$0, identity$$0);
        parcel$$1 .writeString(playlist$$1 .mImage);
        parcel$$1 .writeString(playlist$$1 .mName);
        if (playlist$$1 .mFavoriteCount == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(playlist$$1 .mFavoriteCount);
        }
        if (playlist$$1 .mContentCount == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            parcel$$1 .writeInt(playlist$$1 .mContentCount);
        }
        // Fields declared in ModelWithAction and BaseModel are read through the package helpers
        // rather than directly.
        parcel$$1 .writeString(ModelWithAction$$PackageHelper.accessModelWithAction$FG$PLAYLIST_CONTENT_ID(playlist$$1));
        parcel$$1 .writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentId(playlist$$1));
        parcel$$1 .writeInt((BaseModel$$PackageHelper.accessBaseModel$FG$isFree(playlist$$1)?1 : 0));
        parcel$$1 .writeInt(BaseModel$$PackageHelper.accessBaseModel$FG$mPosition(playlist$$1));
        Feed$$Parcelable.write(BaseModel$$PackageHelper.accessBaseModel$FG$mFeed(playlist$$1), parcel$$1, flags$$0, identity$$0);
        // mediaWrapper goes through Android's own writeParcelable, so it does not share the
        // identity keys used for the other nested objects.
        parcel$$1 .writeParcelable(BaseModel$$PackageHelper.accessBaseModel$FG$mediaWrapper(playlist$$1), flags$$0);
        parcel$$1 .writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentType(playlist$$1));
    }

    public int describeContents() {
        return  0;
    }

    public Playlist getParcel() {
        return playlist$$0;
    }

    /**
     * The method reads the key first. If the key is already known and complete, the existing
     * instance is returned, so shared references stay shared. If the key is still only reserved,
     * that object is unfinished and an exception is thrown. Otherwise a new Playlist is stored
     * under a reserved slot before any nested reads, and registered under the parcel's key once
     * all fields are set.
     */
    public static Playlist read(Parcel parcel$$3, IdentityCollection identity$$1) {
        int identity$$2 = parcel$$3 .readInt();
        if (identity$$1 .containsKey(identity$$2)) {
            if (identity$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Playlist) identity$$1 .get(identity$$2));
        }
        Playlist playlist$$3;
        int reservation$$0 = identity$$1 .reserve();
        playlist$$3 = new Playlist();
        identity$$1 .put(reservation$$0 , playlist$$3);
        playlist$$3 .images = Images$$Parcelable.read(parcel$$3, identity$$1);
        playlist$$3 .mKind = parcel$$3 .readString();
        playlist$$3 .mId = parcel$$3 .readString();
        playlist$$3 .mUpdatedAt = parcel$$3 .readString();
        playlist$$3 .mAccountId = parcel$$3 .readString();
        int int$$0;
        // Any negative marker means null, and any other marker means an int value follows. The
        // writer emits only -1 or 1.
        if ((int$$0 = parcel$$3 .readInt())< 0) {
            playlist$$3 .mPlayCount = null;
        } else {
            playlist$$3 .mPlayCount = parcel$$3 .readInt();
        }
        if ((int$$0 = parcel$$3 .readInt())< 0) {
            playlist$$3 .mPrivate = null;
        } else {
            // Only the stored value 1 becomes true; any other value becomes false.
            playlist$$3 .mPrivate =(parcel$$3 .readInt() == 1);
        }
        playlist$$3 .mCreatedAt = parcel$$3 .readString();
        playlist$$3 .mCaption = parcel$$3 .readString();
        playlist$$3 .mOwner = Owner$$Parcelable.read(parcel$$3, identity$$1);
        playlist$$3 .mImage = parcel$$3 .readString();
        playlist$$3 .mName = parcel$$3 .readString();
        if ((int$$0 = parcel$$3 .readInt())< 0) {
            playlist$$3 .mFavoriteCount = null;
        } else {
            playlist$$3 .mFavoriteCount = parcel$$3 .readInt();
        }
        if ((int$$0 = parcel$$3 .readInt())< 0) {
            playlist$$3 .mContentCount = null;
        } else {
            playlist$$3 .mContentCount = parcel$$3 .readInt();
        }
        ModelWithAction$$PackageHelper.accessModelWithAction$FS$PLAYLIST_CONTENT_ID(playlist$$3, parcel$$3 .readString());
        BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentId(playlist$$3, parcel$$3 .readString());
        BaseModel$$PackageHelper.accessBaseModel$FS$isFree(playlist$$3,(parcel$$3 .readInt() == 1));
        BaseModel$$PackageHelper.accessBaseModel$FS$mPosition(playlist$$3, parcel$$3 .readInt());
        Feed feed$$0 = Feed$$Parcelable.read(parcel$$3, identity$$1);
        BaseModel$$PackageHelper.accessBaseModel$FS$mFeed(playlist$$3, feed$$0);
        // This class's class loader is used to locate the Parcelable creator for the MediaWrapper.
        BaseModel$$PackageHelper.accessBaseModel$FS$mediaWrapper(playlist$$3,((MediaWrapper) parcel$$3 .readParcelable((Playlist$$Parcelable.class.getClassLoader()))));
        BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentType(playlist$$3, parcel$$3 .readString());
        Playlist playlist$$5 = playlist$$3;
        identity$$1 .put(identity$$2 , playlist$$3);
        return playlist$$5;
    }

}
