/*
 * Copies a VerticalImage, whose only field is one string, to and from an Android Parcel using the
 * same identity-key scheme as the other wrappers. write emits an integer key and, the first time
 * an object appears in a pass, its string. read uses the key either to return an instance already
 * rebuilt or to build a new one. Each top-level write and each CREATOR read starts its own
 * IdentityCollection, so keys are scoped to one parcel.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VerticalImage$$Parcelable
    implements Parcelable, ParcelWrapper<com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VerticalImage>
{

    private com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VerticalImage verticalImage$$0;
    public final static Parcelable.Creator<VerticalImage$$Parcelable> CREATOR = new Creator<VerticalImage$$Parcelable>() {


        @Override
        public VerticalImage$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new VerticalImage$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public VerticalImage$$Parcelable[] newArray(int size) {
            return new VerticalImage$$Parcelable[size] ;
        }

    }
    ;

    public VerticalImage$$Parcelable(com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VerticalImage verticalImage$$2) {
        super();
        this.verticalImage$$0 = verticalImage$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(verticalImage$$0, parcel$$1, flags, (new IdentityCollection()));
    }

    public static void write(com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VerticalImage verticalImage$$3, Parcel parcel$$2, int int$$1, IdentityCollection identityCollection$$0) {
        // -1 means this instance has not yet been written in this pass.
        int int$$2 = identityCollection$$0 .getKey(verticalImage$$3);
        if (int$$2 != (-1)) {
            // Repeated instance: only the key is written, with no string after it.
            parcel$$2 .writeInt(int$$2);
        } else {
            int$$2 = identityCollection$$0 .put(verticalImage$$3);
            parcel$$2 .writeInt((int$$2));
            parcel$$2 .writeString(verticalImage$$3 .verticalImage720);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VerticalImage getParcel() {
        return verticalImage$$0;
    }

    public static com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VerticalImage read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VerticalImage verticalImage$$4;
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key marks an object still being built, so reading stops instead of
            // returning it half made.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            verticalImage$$4 = ((com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VerticalImage) identityMap$$1 .get(identity$$1));
        } else {
            int reservation$$0 = identityMap$$1 .reserve();
            com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VerticalImage verticalImage$$5 = new com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VerticalImage();
            identityMap$$1 .put(reservation$$0, verticalImage$$5);
            // A null string written by write is read back as null, so the field's empty default is
            // not restored.
            verticalImage$$5 .verticalImage720 = parcel$$3 .readString();
            verticalImage$$4 = verticalImage$$5;
            // The finished instance is registered under the parcel's key so later references to it
            // in the same read resolve here.
            identityMap$$1 .put(identity$$1, verticalImage$$4);
        }
        return verticalImage$$4;
    }

}
