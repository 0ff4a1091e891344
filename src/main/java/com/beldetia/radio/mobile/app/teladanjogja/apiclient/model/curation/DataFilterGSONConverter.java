/*
 * Converts a Gson JsonObject to and from an Android Parcel for Parceler by writing its JSON text
 * as one string and parsing that string back.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation;

import android.os.Parcel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.parceler.ParcelConverter;

public class DataFilterGSONConverter implements ParcelConverter<JsonObject> {
    @Override
    public void toParcel(JsonObject input, Parcel parcel) {

        if (input != null) {
            String stringObject = input.toString();
            parcel.writeString(stringObject);
        }
        else
            parcel.writeString("");
    }

    @Override
    public JsonObject fromParcel(Parcel parcel) {

        JsonObject obj = null;

        String objectString = parcel.readString();

        // The empty string written for a null input maps back to null; an empty object was written
        // as "{}", length 2, so it returns as an empty JsonObject.
        if (objectString.length() > 0){
            JsonParser parser = new JsonParser();
            obj = (JsonObject) parser.parse(objectString);
        }
        return obj;
    }
}
