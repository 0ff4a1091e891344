/*
 * Flattens a PreferenceRadioModel, including its nested child models and its images, into an
 * Android Parcel and rebuilds it. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection, and the static write and read recurse through children while sharing that
 * collection, so an instance met a second time is sent only as its key. read must consume values
 * in exactly the order write emits them, because a change on one side alone shifts every later
 * value.
 */
package com.beldetia.radio.mobile.app.teladanjogja.preference.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Images$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PreferenceRadioModel$$Parcelable implements Parcelable, ParcelWrapper<PreferenceRadioModel> {

    /**
     * The wrapped instance, which getParcel hands back after createFromParcel has rebuilt it.
     */
    private PreferenceRadioModel model;

    public PreferenceRadioModel$$Parcelable(PreferenceRadioModel model){
        this.model = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(model, parcel, flags, new IdentityCollection());
    }
    /**
     * Each record opens with an int identity key. A model already in identityMap is written as
     * that key alone, so repeated or cyclic references are not written again; otherwise put
     * assigns a new key and the fields follow it.
     */
    public static void write(PreferenceRadioModel model, Parcel parcel, int flags, IdentityCollection identityMap){
        int integer0;
        int __id = identityMap.getKey(model);
        if (__id != -1) {
            parcel.writeInt(__id);
        } else {
            parcel.writeInt(identityMap.put(model));
            parcel.writeString(model.mStatStream1);
            parcel.writeString(model.mStatStream2);
            parcel.writeString(model.mCategory);
            parcel.writeString(model.mFacebookAppId);
            parcel.writeString(model.mApiUrl);
            parcel.writeString(model.mPhoneLive);
            // A null list is written as -1 and an empty list as 0, so read can restore either one.
            // For two children this writes 2 followed by two full nested records, each opening
            // with its own key.
            if (model.children == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(model.children.size());
                for (PreferenceRadioModel element : model.children){
                    write(element, parcel, flags, identityMap);
                }
            }
            parcel.writeString(model.mCity);
            parcel.writeInt(model.isSelected ? 1 : 0);
            parcel.writeString(model.mTwitterId);
            parcel.writeString(model.mBand);
            Images$$Parcelable.write(model.images, parcel, flags, identityMap);
            parcel.writeString(model.mIdSuararadio);
            parcel.writeString(model.mFrequency);
            parcel.writeString(model.mStream2);
            parcel.writeString(model.mFacebookPageId);
            parcel.writeString(model.mStream1);
            parcel.writeString(model.mId);
            parcel.writeString(model.mUpdatedAt);
            parcel.writeString(model.mSmsNumber);
            parcel.writeString(model.mCreatedAt);
            parcel.writeString(model.mAddress);
            parcel.writeString(model.mName);
            parcel.writeString(model.mWebsite);
            // A boxed Boolean needs a presence flag: null writes -1 alone, true writes 1 then 1,
            // and false writes 1 then 0.
            if (model.mEnabled == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                integer0 = (model.mEnabled ? 1 : 0);
                parcel.writeInt(integer0);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PreferenceRadioModel getParcel() {
        return model;
    }

    public static final Parcelable.Creator<PreferenceRadioModel$$Parcelable> CREATOR = new Parcelable.Creator<PreferenceRadioModel$$Parcelable>() {
        @Override
        public PreferenceRadioModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level parcel matches the one writeToParcel starts
            // with, so the keys line up on both sides.
            return new PreferenceRadioModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PreferenceRadioModel$$Parcelable[] newArray(int size) {
            return new PreferenceRadioModel$$Parcelable[size];
        }
    };

    /**
     * Reads one record in the order write produced it and returns the rebuilt model, or returns
     * the earlier instance when its key has already been seen in this parcel.
     */
    public static PreferenceRadioModel read(Parcel parcel, IdentityCollection identityMap){
        int identity = parcel.readInt();

        // A key that is still only reserved points to an object whose construction has not
        // finished, and that case is rejected with an exception.
        if(identityMap.containsKey(identity)){
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PreferenceRadioModel) identityMap.get(identity);
        }

        // Reserve a slot so nested references to this instance can be detected
        int i0 = identityMap.reserve();
        PreferenceRadioModel model0 = new PreferenceRadioModel();

        // The instance is registered under the reserved key before any field is read, so a child
        // record that refers back to this model resolves to this same object.
        identityMap.put(i0, model0);

        String
                readString0 = parcel.readString(),
                readString1 = parcel.readString(),
                readString2 = parcel.readString(),
                readString3 = parcel.readString(),
                readString4 = parcel.readString(),
                readString5 = parcel.readString();

        model0.mStatStream1 = readString0;
        model0.mStatStream2 = readString1;
        model0.mCategory = readString2;
        model0.mFacebookAppId = readString3;
        model0.mApiUrl = readString4;
        model0.mPhoneLive = readString5;

        int int0 = parcel.readInt();

        ArrayList<PreferenceRadioModel> arrayList0;

        // A negative count is write's null marker. The loop below then runs zero times, so the
        // null list is never touched.
        if(int0 < 0){
            arrayList0 = null;
        }else{
            arrayList0 = new ArrayList<>(int0);
        }

        for(int i1 = 0; i1 < int0; i1++){
            PreferenceRadioModel model1 = read(parcel, identityMap);
            arrayList0.add(model1);
        }

        // The same locals are reused here, and values are still taken in write's order: city,
        // selected flag, Twitter id, band.
        readString0 = parcel.readString();
        int0 = parcel.readInt();
        readString1 = parcel.readString();
        readString2 = parcel.readString();

        model0.children = arrayList0;
        model0.mCity = readString0;
        // Only 1 counts as selected, matching the 1 or 0 that write emits.
        model0.isSelected = (int0 == 1);
        model0.mTwitterId = readString1;
        model0.mBand = readString2;

        Images images = Images$$Parcelable.read(parcel, identityMap);
        model0.images = images;

        readString0 = parcel.readString();
        readString1 = parcel.readString();
        readString2 = parcel.readString();
        readString3 = parcel.readString();
        readString4 = parcel.readString();
        readString5 = parcel.readString();

        model0.mIdSuararadio = readString0;
        model0.mFrequency = readString1;
        model0.mStream2 = readString2;
        model0.mFacebookPageId = readString3;
        model0.mStream1 = readString4;
        model0.mId = readString5;

        readString0 = parcel.readString();
        readString1 = parcel.readString();
        readString2 = parcel.readString();
        readString3 = parcel.readString();
        readString4 = parcel.readString();
        readString5 = parcel.readString();

        model0.mUpdatedAt = readString0;
        model0.mSmsNumber = readString1;
        model0.mCreatedAt = readString2;
        model0.mAddress = readString3;
        model0.mName = readString4;
        model0.mWebsite = readString5;

        Boolean bool0;
        // -1 means write stored a null mEnabled; otherwise a second int follows, and only 1 gives
        // true.
        int0 = parcel.readInt();
        if(int0 < 0){
            bool0 = null;
        }else{
            bool0 = (parcel.readInt() != 1) == true ? false : true;
        }

        model0.mEnabled = bool0;

        // Stores the finished model under the key read at the start, so later records carrying
        // that key get this instance.
        identityMap.put(identity, model0);

        return model0;
    }
}
