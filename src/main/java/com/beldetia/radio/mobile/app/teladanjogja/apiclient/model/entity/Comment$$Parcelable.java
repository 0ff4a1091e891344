/*
 * Wraps a Comment so Android can pass it through a Parcel, using the Parceler runtime. The static
 * write method puts the fields into the parcel in a fixed order, and read takes them back out in
 * exactly that order. Adding, removing or reordering a field on one side without the other shifts
 * every later value. A shared IdentityCollection gives each object a key the first time it is
 * seen. Later sightings write only that key, and the nested Feed is handled through the same
 * collection.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel$$PackageHelper;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Comment$$Parcelable
    implements Parcelable, ParcelWrapper<com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Comment>
{

    /**
     * The Comment passed to the constructor, written out by writeToParcel and handed back by
     * getParcel.
     */
    private com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Comment comment$$0;
    /**
     * Android finds this static field by name to rebuild the wrapper. Each createFromParcel starts
     * an empty IdentityCollection, so keys from one parcel never resolve to objects from another.
     */
    public static final Creator<Comment$$Parcelable> CREATOR = new Creator<Comment$$Parcelable>() {


        public Comment$$Parcelable createFromParcel(Parcel parcel) {
            return new Comment$$Parcelable(Comment$$Parcelable.read(parcel, new IdentityCollection()));
        }

        // Returns an array of the requested size whose slots are all null.
        public Comment$$Parcelable[] newArray(int size) {
            return new Comment$$Parcelable[size] ;
        }

    }
    ;

    public Comment$$Parcelable(com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Comment comment$$2) {
        comment$$0 = comment$$2;
    }

    /**
     * A fresh IdentityCollection per top-level write means that keys start over for every parcel.
     */
    public void writeToParcel(Parcel parcel$$0, int flags) {
        Comment$$Parcelable.write(comment$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Comment comment$$4, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // getKey returns -1 for an instance not yet written. Otherwise only its key goes out, and
        // read maps that key back to the same object, so a cycle such as Comment to Feed and back
        // ends here.
        int object$$0 = identityCollection$$0 .getKey(comment$$4);
        if (object$$0 != (-1)) {
            parcel$$1 .writeInt(object$$0);
        } else {
            // The new key is written before the fields, so read sees an unknown key and rebuilds
            // the object from what follows.
            parcel$$1 .writeInt(identityCollection$$0 .put(comment$$4));
            parcel$$1 .writeString(comment$$4 .mContent);
            parcel$$1 .writeString(comment$$4 .mId);
            parcel$$1 .writeString(comment$$4 .mUpdatedAt);
            parcel$$1 .writeString(comment$$4 .mAccountId);
            // writeParcelable records the class along with the data, which is why read passes a
            // class loader to readParcelable.
            parcel$$1 .writeParcelable(comment$$4 .mAccount, flags$$0);
            parcel$$1 .writeString(comment$$4 .mCreatedAt);
            parcel$$1 .writeString(comment$$4 .mFeedId);
            parcel$$1 .writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentId(comment$$4));
            // The boolean travels as 1 or 0, and read treats only 1 as true.
            parcel$$1 .writeInt(BaseModel$$PackageHelper.accessBaseModel$FG$isFree(comment$$4)? 1 : 0);
            parcel$$1 .writeInt(BaseModel$$PackageHelper.accessBaseModel$FG$mPosition(comment$$4));
            // The Feed is written inline with the same identity collection, so a Feed already in
            // this parcel becomes just its key.
            Feed$$Parcelable.write(BaseModel$$PackageHelper.accessBaseModel$FG$mFeed(comment$$4), parcel$$1, flags$$0, identityCollection$$0);
            parcel$$1 .writeParcelable(BaseModel$$PackageHelper.accessBaseModel$FG$mediaWrapper(comment$$4), flags$$0);
            parcel$$1 .writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentType(comment$$4));
        }
    }

    public int describeContents() {
        return 0;
    }

    public com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Comment getParcel() {
        return comment$$0;
    }

    public static com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Comment read(Parcel parcel$$3, IdentityCollection identityCollection$$2) {
        com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Comment comment$$1;
        // The key comes first, matching the first int that write puts out.
        int object$$2 = parcel$$3 .readInt();
        if (identityCollection$$2 .containsKey(object$$2)) {
            // A reserved key belongs to an object still being built, so reaching it again means a
            // construction loop, and read stops with an exception.
            if (identityCollection$$2 .isReserved(object$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            comment$$1 = ((com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Comment) identityCollection$$2 .get(object$$2));
        } else {
            // The empty Comment is registered before its fields are read, so a nested read that
            // points back to it finds this instance instead of recursing.
            int nextId$$0 = identityCollection$$2 .reserve();
            comment$$1 = new com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Comment();
            identityCollection$$2 .put((nextId$$0), comment$$1);
            comment$$1 .mContent = parcel$$3 .readString();
            comment$$1 .mId = parcel$$3 .readString();
            comment$$1 .mUpdatedAt = parcel$$3 .readString();
            comment$$1 .mAccountId = parcel$$3 .readString();
            comment$$1 .mAccount = ((Account) parcel$$3 .readParcelable(Comment$$Parcelable.class .getClassLoader()));
            comment$$1 .mCreatedAt = parcel$$3 .readString();
            comment$$1 .mFeedId = parcel$$3 .readString();
            BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentId(comment$$1, parcel$$3 .readString());
            BaseModel$$PackageHelper.accessBaseModel$FS$isFree(comment$$1, (parcel$$3 .readInt() == 1));
            BaseModel$$PackageHelper.accessBaseModel$FS$mPosition(comment$$1, parcel$$3 .readInt());
            Feed feed$$0 = Feed$$Parcelable.read(parcel$$3, identityCollection$$2);
            BaseModel$$PackageHelper.accessBaseModel$FS$mFeed(comment$$1, feed$$0);
            BaseModel$$PackageHelper.accessBaseModel$FS$mediaWrapper(comment$$1, ((MediaWrapper) parcel$$3 .readParcelable(Comment$$Parcelable.class .getClassLoader())));
            BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentType(comment$$1, parcel$$3 .readString());
            // Storing the object under the key from the parcel lets later references to that key
            // return it.
            identityCollection$$2 .put(object$$2, comment$$1);
        }
        return comment$$1;
    }

}
