/*
 * Wraps a Music so Android can pass it as a Parcelable, and flattens it to a Parcel and rebuilds
 * it. write and read visit the same fields in the same order, so any change to one must be made to
 * the other. Both are also called from the other entity wrappers to handle nested objects. An
 * IdentityCollection is shared across one whole write or read, so an instance that is referenced
 * more than once is written once and restored as one shared object.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel$$PackageHelper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction$$PackageHelper;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Music$$Parcelable implements Parcelable, ParcelWrapper<Music> {
    /**
     * The instance being wrapped. getParcel returns it and writeToParcel serializes it.
     */
    private Music music$$0;
    /**
     * Android calls this to rebuild the wrapper. Each top-level read starts with an empty
     * IdentityCollection, so identity keys never carry over between parcels.
     */
    public static final Creator<Music$$Parcelable> CREATOR = new Creator<Music$$Parcelable>() {

        @Override
        public Music$$Parcelable createFromParcel(Parcel parcel) {
            return new Music$$Parcelable(Music$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Music$$Parcelable[] newArray(int size) {
            return new Music$$Parcelable[size];
        }
    };

    public Music$$Parcelable(Music music) {
        this.music$$0 = music;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(music$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The first time an instance is seen, write records it, writes its new key and then every
     * field. Later sightings write only the key. For example, if one Album is reachable twice,
     * only its key is written the second time.
     */
    public static void write(Music music, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(music);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(music));
            Images$$Parcelable.write(music.images, parcel, flags, identityMap);
            parcel.writeString(music.mAudio);
            Album$$Parcelable.write(music.mAlbum, parcel, flags, identityMap);
            parcel.writeString(music.mId);
            parcel.writeString(music.mUpdatedAt);
            parcel.writeString(music.mAccountId);
            // A nullable number is written as -1 for null, or as 1 followed by the value. A play
            // count of 5 becomes 1, 5 and null becomes -1. read tests the marker with >= 0.
            if (music.mPlayCount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(music.mPlayCount);
            }
            parcel.writeString(music.mGenre);
            // The list is written as its size followed by each artist, or as -1 for a null list.
            // An empty list writes 0 and reads back as an empty list, not null.
            if (music.mArtists == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(music.mArtists.size());
                for (Artist artist : music.mArtists) {
                    Artist$$Parcelable.write(artist, parcel, flags, identityMap);
                }
            }

            parcel.writeString(music.mCreatedAt);
            if (music.mPrivate == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(music.mPrivate ? 1 : 0);
            }

            parcel.writeString(music.mSource);
            parcel.writeString(music.mLyric);
            parcel.writeString(music.mArtist);
            parcel.writeString(music.mName);
            if (music.mFavoriteCount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(music.mFavoriteCount);
            }
            // These fields belong to the superclasses and are reached through the package helpers.
            // Their order must match the setter calls at the end of read.
            parcel.writeString(ModelWithAction$$PackageHelper.accessModelWithAction$FG$PLAYLIST_CONTENT_ID(music));
            parcel.writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentId(music));
            parcel.writeInt((BaseModel$$PackageHelper.accessBaseModel$FG$isFree(music) ? 1 : 0));
            parcel.writeInt(BaseModel$$PackageHelper.accessBaseModel$FG$mPosition(music));
            Feed$$Parcelable.write(BaseModel$$PackageHelper.accessBaseModel$FG$mFeed(music), parcel, flags, identityMap);
            // The media wrapper goes through the standard Parcelable mechanism, so MediaWrapper
            // has to implement Parcelable itself.
            parcel.writeParcelable(BaseModel$$PackageHelper.accessBaseModel$FG$mediaWrapper(music), flags);
            parcel.writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentType(music));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Music getParcel() {
        return music$$0;
    }

    /**
     * Reads one Music, or returns the instance already restored under the same key. Every nested
     * read shares identityMap, so the parcel cursor must move through the fields exactly as write
     * laid them out.
     */
    public static Music read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        Music music;
        if (identityMap.containsKey(identity)) {
            // A reserved key means this instance is still being built further up the current read.
            // Returning it would expose a half-built object, so the read aborts instead.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            music = (Music)identityMap.get(identity);
        } else {
            // The new Music is stored under a reserved slot before its nested objects are read.
            int reservation = identityMap.reserve();
            music = new Music();
            identityMap.put(reservation, music);
            Images images = Images$$Parcelable.read(parcel, identityMap);
            music.images = images;
            music.mAudio = parcel.readString();
            Album album = Album$$Parcelable.read(parcel, identityMap);
            music.mAlbum = album;
            music.mId = parcel.readString();
            music.mUpdatedAt = parcel.readString();
            music.mAccountId = parcel.readString();
            int intFlag = parcel.readInt();
            Integer playCount = null;
            // Pairs with the -1 null marker written by write. A non-negative flag means an int
            // value follows.
            if (intFlag >= 0) {
                playCount = parcel.readInt();
            }
            music.mPlayCount = playCount;
            music.mGenre = parcel.readString();
            int count = parcel.readInt();
            ArrayList<Artist> artists = null;
            if (count >= 0) {
                artists = new ArrayList<>(count);

                for(int index = 0; index < count; ++index) {
                    Artist artist = Artist$$Parcelable.read(parcel, identityMap);
                    artists.add(artist);
                }
            }
            music.mArtists = artists;
            music.mCreatedAt = parcel.readString();
            count = parcel.readInt();
            Boolean aPrivate = null;
            if (count >= 0) {
                // Any stored value other than 1 reads back as false.
                aPrivate = parcel.readInt() == 1;
            }
            music.mPrivate = aPrivate;
            music.mSource = parcel.readString();
            music.mLyric = parcel.readString();
            music.mArtist = parcel.readString();
            music.mName = parcel.readString();
            intFlag = parcel.readInt();
            Integer mFavoriteCount = null;
            if (intFlag >= 0) {
                mFavoriteCount = parcel.readInt();
            }
            music.mFavoriteCount = mFavoriteCount;
            ModelWithAction$$PackageHelper.accessModelWithAction$FS$PLAYLIST_CONTENT_ID(music, parcel.readString());
            BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentId(music, parcel.readString());
            BaseModel$$PackageHelper.accessBaseModel$FS$isFree(music, parcel.readInt() == 1);
            BaseModel$$PackageHelper.accessBaseModel$FS$mPosition(music, parcel.readInt());
            BaseModel$$PackageHelper.accessBaseModel$FS$mFeed(music, Feed$$Parcelable.read(parcel, identityMap));
            // Uses this class's loader so the MediaWrapper class can be found when the parcel is
            // unmarshalled.
            BaseModel$$PackageHelper.accessBaseModel$FS$mediaWrapper(music, (MediaWrapper) parcel.readParcelable(Music$$Parcelable.class.getClassLoader()));
            BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentType(music, parcel.readString());
            // Registers the instance under the key read from the parcel, so later back-references
            // with that key resolve to this same object.
            identityMap.put(identity, music);
        }

        return music;
    }
}
