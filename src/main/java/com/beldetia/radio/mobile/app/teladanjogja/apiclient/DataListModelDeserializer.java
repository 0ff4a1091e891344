/*
 * Gson reader for a paged list reply whose items can be any of several entity classes. It reads
 * hasNext and contentType from the JSON object, maps contentType to a concrete List type through
 * getListType, and then hands the dataList array back to the Gson context to deserialize as that
 * list. No state is kept between calls, so one instance can be shared, as ServiceGenerator does by
 * registering it in its single Gson.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.ChatRoom;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.CurationPageModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.TtxModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;

import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

/**
 * Builds a DataListModel whose dataList items are of the class that contentType names (case is
 * ignored). An unknown contentType leaves dataList empty.
 */
public class DataListModelDeserializer implements JsonDeserializer<DataListModel> {

    @Override
    public DataListModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The model is returned even when every field is absent; a missing or non-primitive field
        // is simply left unset.
        DataListModel out = new DataListModel();

        // A reply that is not a JSON object (an array, or JSON null) makes getAsJsonObject throw
        // IllegalStateException rather than return an empty model.
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement contentTypeElement = jsonObject.get("contentType"),
                hasNextElement = jsonObject.get("hasNext"),
                dataListElement = jsonObject.get("dataList");

        // The primitive check skips JSON null, objects and arrays; a string primitive is parsed,
        // so "true" reads as true and any other text as false.
        if (hasNextElement != null && hasNextElement.isJsonPrimitive()) {
            out.setHasNext(hasNextElement.getAsBoolean());
        }
        // Without a usable contentType there is no item class to pick, so dataList is skipped even
        // when the array is present.
        if (contentTypeElement != null && contentTypeElement.isJsonPrimitive()) {
            String contentType = contentTypeElement.getAsString();
            out.setContentType(contentType);
            if (dataListElement != null && dataListElement.isJsonArray()) {
                // For example, "RadioContent" is lowercased to "radiocontent" and yields
                // List<RadioContent>, so each array element is read as a RadioContent.
                Type listType = getListType(contentType);
                if (listType != null) {
                    // The raw List cast is needed because the element class is only chosen at run
                    // time.
                    out.setDataList((List) context.deserialize(dataListElement, listType));
                } else {
                    Timber.w("Deserializer for type %s not defined", contentType);
                }
            }
        }
        return out;
    }

    /**
     * Each anonymous TypeToken subclass keeps its generic argument, so Gson sees List<Music> and
     * not a bare List. The null from the default case is what makes the caller log a warning.
     */
    private static Type getListType(String contentType) {
        switch (contentType.toLowerCase()) {
            case "music":
                return new TypeToken<List<Music>>() {}.getType();
            case "artist":
                return new TypeToken<List<Artist>>() {}.getType();
            case "album":
                return new TypeToken<List<Album>>() {}.getType();
            case "radio":
                return new TypeToken<List<Radio>>() {}.getType();
            case "account":
                return new TypeToken<List<Account>>() {}.getType();
            case "upload":
                return new TypeToken<List<Upload>>() {}.getType();
            case "playlist":
                return new TypeToken<List<Playlist>>() {}.getType();
            case "radiocontent":
                return new TypeToken<List<RadioContent>>() {}.getType();
            case "curationpage":
                return new TypeToken<List<CurationPageModel>>() {}.getType();
            case "ttx":
                return new TypeToken<List<TtxModel>>() {}.getType();
            case "chatroom":
                return new TypeToken<List<ChatRoom>>() {}.getType();
            default:
                return null;
        }
    }
}
