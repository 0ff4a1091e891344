/*
 * Host$$Parcelable wraps a Host so it can cross Android Parcel boundaries: the static write
 * flattens a Host field by field, and the static read rebuilds one in exactly the same order. Both
 * share an IdentityCollection, so an object already seen in the same pass is written or read as a
 * bare integer key instead of again. CREATOR and writeToParcel are the Android entry points and
 * start each pass with a fresh collection; Images$$Parcelable and Feed$$Parcelable use the same
 * collection for the nested objects.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.os.Parcelable;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel$$PackageHelper;

import org.parceler.ParcelWrapper;

public class Host$$Parcelable
    implements Parcelable, ParcelWrapper<com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host>
{

    /**
     * The wrapped Host; it can be read back through getParcel.
     */
    private com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host host$$0;
    public static final android.os.Parcelable.Creator<Host$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Host$$Parcelable>() {


        public Host$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // A new IdentityCollection per top-level read, so keys from earlier parcels cannot be
            // matched.
            return new Host$$Parcelable(Host$$Parcelable.read(parcel$$3, new org.parceler.IdentityCollection()));
        }

        public Host$$Parcelable[] newArray(int size) {
            return new Host$$Parcelable[size] ;
        }
    }
    ;

    public Host$$Parcelable(com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host host$$2) {
        super();
        host$$0 = host$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        Host$$Parcelable.write(host$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Every value written here must be read back by read in the same order and with the same type,
     * or all later fields are misread from the parcel.
     */
    public static void write(com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host host$$1, android.os.Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityMap$$0) {
        // getKey returns -1 for a Host not yet written in this pass; a known Host gets only its
        // key written, so shared or cyclic references cost one int.
        int identity$$0 = identityMap$$0 .getKey(host$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // Records the Host before its nested Images and Feed are written, so a reference back
            // to it from inside them is written as its key.
            parcel$$1 .writeInt(identityMap$$0 .put(host$$1));
            Images$$Parcelable.write(host$$1 .images, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(host$$1 .mPenyiarId);
            parcel$$1 .writeString(host$$1 .mVoice);
            parcel$$1 .writeString(host$$1 .mPicture);
            parcel$$1 .writeString(host$$1 .mId);
            parcel$$1 .writeString(host$$1 .mSex);
            parcel$$1 .writeString(host$$1 .mName);
            parcel$$1 .writeString(host$$1 .mRadioId);
            parcel$$1 .writeString(BaseModel$$PackageHelper .accessBaseModel$FG$mSourceContentId(host$$1));
            // The boolean is written as 1 or 0; read treats only 1 as true.
            parcel$$1 .writeInt((BaseModel$$PackageHelper .accessBaseModel$FG$isFree(host$$1) ? ((int) 1) : ((int) 0)));
            parcel$$1 .writeInt(BaseModel$$PackageHelper .accessBaseModel$FG$mPosition(host$$1));
            Feed$$Parcelable.write(BaseModel$$PackageHelper .accessBaseModel$FG$mFeed(host$$1), parcel$$1, flags, identityMap$$0);
            // The media wrapper goes through the platform Parcelable mechanism, not Parceler, so
            // the identity map does not track it.
            parcel$$1 .writeParcelable(BaseModel$$PackageHelper .accessBaseModel$FG$mediaWrapper(host$$1), flags);
            parcel$$1 .writeString(BaseModel$$PackageHelper .accessBaseModel$FG$mSourceContentType(host$$1));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host getParcel() {
        return host$$0;
    }

    /**
     * Returns the instance already built for a repeated key, or builds a new Host from the fields
     * that follow.
     */
    public static com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host host$$3;
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is reserved but has no instance yet means deserialization looped back
            // into an object still being built.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            host$$3 = ((com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host) identityMap$$1 .get(identity$$1));
        } else {
            // The empty Host is registered under a reservation before the nested reads, so nested
            // data that refers back to it gets this same instance.
            int reservation$$0 = identityMap$$1 .reserve();
            host$$3 = new com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host();
            identityMap$$1 .put(reservation$$0, host$$3);
            com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images images$$0 = Images$$Parcelable.read(parcel$$2, identityMap$$1);
            host$$3 .images = images$$0;
            host$$3 .mPenyiarId = parcel$$2 .readString();
            host$$3 .mVoice = parcel$$2 .readString();
            host$$3 .mPicture = parcel$$2 .readString();
            host$$3 .mId = parcel$$2 .readString();
            host$$3 .mSex = parcel$$2 .readString();
            host$$3 .mName = parcel$$2 .readString();
            host$$3 .mRadioId = parcel$$2 .readString();
            BaseModel$$PackageHelper .accessBaseModel$FS$mSourceContentId(host$$3, parcel$$2 .readString());
            BaseModel$$PackageHelper .accessBaseModel$FS$isFree(host$$3, (parcel$$2 .readInt() == 1));
            BaseModel$$PackageHelper .accessBaseModel$FS$mPosition(host$$3, parcel$$2 .readInt());
            com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed feed$$0 = Feed$$Parcelable.read(parcel$$2, identityMap$$1);
            BaseModel$$PackageHelper .accessBaseModel$FS$mFeed(host$$3, feed$$0);
            // Host's class loader is passed so the platform can find the MediaWrapper class when
            // it unparcels it.
            com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper mediaWrapper$$0 = ((com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper) parcel$$2 .readParcelable((com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host$$Parcelable.class .getClassLoader())));
            BaseModel$$PackageHelper .accessBaseModel$FS$mediaWrapper(host$$3, mediaWrapper$$0);
            BaseModel$$PackageHelper .accessBaseModel$FS$mSourceContentType(host$$3, parcel$$2 .readString());
            // Also stored under the key read from the parcel, so later references with that key
            // get this instance.
            identityMap$$1 .put(identity$$1, host$$3);
        }
        return host$$3;
    }
}
