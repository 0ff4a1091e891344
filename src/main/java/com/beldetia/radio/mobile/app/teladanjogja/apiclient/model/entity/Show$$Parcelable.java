/*
 * Lets a Show cross Android Parcel boundaries, with Parceler's IdentityCollection tracking which
 * instances have already been written or read. writeToParcel and CREATOR each start a fresh
 * collection and call the static write and read. Those two must visit fields in exactly the same
 * order, because a Parcel carries no field names. Every object is preceded by an int key, so a
 * Show that is reached twice is written once and restored as the same instance. Nested Images and
 * Feed values go through their own wrappers with the same collection.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel$$PackageHelper;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Show$$Parcelable implements Parcelable, ParcelWrapper<Show> {

	/**
	 * The wrapped instance, which getParcel returns unchanged.
	 */
	private Show show;
	
	public static final Creator<Show$$Parcelable> CREATOR = new Creator<Show$$Parcelable>() {

		@Override
		public Show$$Parcelable createFromParcel(Parcel arg0) {
			// A new IdentityCollection for each top-level unparcel keeps keys from different
			// parcels apart.
			return new Show$$Parcelable(read(arg0, new IdentityCollection()));
		}

		@Override
		public Show$$Parcelable[] newArray(int arg0) {
			return new Show$$Parcelable[arg0];
		}
		
	};
	
	public Show$$Parcelable(Show show) {
		this.show = show;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		write(show, arg0, arg1, new IdentityCollection());
	}

	public static void write(Show show, Parcel parcel, int flags, IdentityCollection collection) {

		// getKey gives -1 for an object not yet written; any other value is the key from its first
		// write.
		int identity = collection.getKey(show);
		if (identity != -1) {
			// Only the key is written, so a repeated reference costs one int and a cycle stops
			// here.
			parcel.writeInt(identity);
		} else {
			// The Show is registered before its fields are written, so a nested object pointing
			// back to it is written as a key instead of recursing.
			parcel.writeInt(collection.put(show));
			parcel.writeString(show.mFromDate);
			
			Images$$Parcelable.write(show.mImages, parcel, flags, collection);
			
			parcel.writeString(show.mDays);
			
			parcel.writeString(show.mWeekId);
			
			parcel.writeString(show.mId);
			
			parcel.writeString(show.mToDate);
			
			parcel.writeString(show.mDescription);
			
			parcel.writeString(show.mAcaraId);
			
			parcel.writeString(show.mStartTime);
			
			parcel.writeString(show.mCover);
			
			parcel.writeString(show.mFinishTime);
			
			parcel.writeString(show.mName);
			
			parcel.writeString(show.mCoverArt);
			
			parcel.writeString(show.mRadioId);
			// Inherited BaseModel fields are reached through the package helper accessors; isFree
			// is stored as 1 or 0.
			parcel.writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentId(show));
			parcel.writeInt(BaseModel$$PackageHelper.accessBaseModel$FG$isFree(show) ? 1 : 0);
			parcel.writeInt(BaseModel$$PackageHelper.accessBaseModel$FG$mPosition(show));

			Feed$$Parcelable.write(BaseModel$$PackageHelper.accessBaseModel$FG$mFeed(show), parcel, flags, collection);

            // The media wrapper is written as a plain Parcelable, outside identity tracking.
            parcel.writeParcelable(BaseModel$$PackageHelper.accessBaseModel$FG$mediaWrapper(show),flags);
			parcel.writeString(BaseModel$$PackageHelper.accessBaseModel$FG$mSourceContentType(show));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Show getParcel() {
		return show;
	}

	public static Show read(Parcel parcel, IdentityCollection collection) {
		Show show;
		int identity = parcel.readInt();
		// A known key means this object was already read, or is still being read, earlier in this
		// parcel.
		if (collection.containsKey(identity)) {
			// A key that is reserved but not yet filled in means a loop that cannot be resolved.
			if (collection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			show = (Show) collection.get(identity);
		} else {
			
			// The empty Show is placed in the reserved slot before its fields are read, so nested
			// reads that refer back to it receive this instance.
			int reservation = collection.reserve();
			show =  new Show();
			
			collection.put(reservation, show);
			show.mFromDate = parcel.readString();
			
			Images images = Images$$Parcelable.read(parcel, collection);
			show.mImages = images;
			
			show.mDays = parcel.readString();
			
			show.mWeekId = parcel.readString();
			
			show.mId = parcel.readString();
			
			show.mToDate = parcel.readString();
			
			show.mDescription = parcel.readString();
			
			show.mAcaraId = parcel.readString();
			
			show.mStartTime = parcel.readString();
			
			show.mCover = parcel.readString();
			
			show.mFinishTime = parcel.readString();
			
			show.mName = parcel.readString();
			
			show.mCoverArt = parcel.readString();
			
			show.mRadioId = parcel.readString();
			BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentId(show, parcel.readString());
			// Mirrors the 1/0 encoding used by write; any other int reads as false.
			BaseModel$$PackageHelper.accessBaseModel$FS$isFree(show, parcel.readInt() == 1);
			BaseModel$$PackageHelper.accessBaseModel$FS$mPosition(show, parcel.readInt());
			Feed feed = Feed$$Parcelable.read(parcel, collection);
			BaseModel$$PackageHelper.accessBaseModel$FS$mFeed(show, feed);

			BaseModel$$PackageHelper.accessBaseModel$FS$mediaWrapper(show, (MediaWrapper) parcel.readParcelable(Show$$Parcelable.class.getClassLoader()));
			BaseModel$$PackageHelper.accessBaseModel$FS$mSourceContentType(show,parcel.readString());

			// The Show is also stored under the key read from the parcel, which is the key later
			// back-references will carry.
			collection.put(identity, show);
		}
		return show;
	}

}
