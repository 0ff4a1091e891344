/*
 * Turns a curation JSON object into a TtxCurationModel with a Gson deserializer, copying viewType,
 * name, dataFilter and contentType when each has the expected JSON shape. The dataList array is
 * converted only for a known content type, and other types leave the list unset. Nested values go
 * through the calling context, so adapters registered on the outer Gson also apply to them. Fields
 * that are absent or of the wrong shape are skipped rather than failing.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.DataFilter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.TtxCurationModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.TtxModel;

import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

public class TtxDatalistSerializer implements JsonDeserializer<TtxCurationModel> {

    @Override
    public TtxCurationModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TtxCurationModel out = new TtxCurationModel();
        Log.e("TtxDatalist", "here 1");
        Log.e("TtxDatalist", json.toString());

        // Gson throws here if the element is not a JSON object, so arrays, primitives and null
        // input are not handled.
        JsonObject jsonObject = json.getAsJsonObject();

        JsonElement contentTypeJsonElement = jsonObject.get("contentType");
        JsonElement viewTypeJsonElement = jsonObject.get("viewType");
        JsonElement nameJsonElement = jsonObject.get("name");
        JsonElement dataFilterJsonElement = jsonObject.get("dataFilter");

        // Each optional field needs both a null check and a shape check, so a missing key and an
        // object where a string is expected are both ignored.
        if (viewTypeJsonElement != null && viewTypeJsonElement.isJsonPrimitive()) {
            out.setViewType(viewTypeJsonElement.getAsString());
        }

        if (nameJsonElement != null && nameJsonElement.isJsonPrimitive()) {
            out.setName(nameJsonElement.getAsString());
        }

        if (dataFilterJsonElement != null && dataFilterJsonElement.isJsonObject()) {
            // The filter is deserialized through the context rather than a new Gson, so any
            // adapter registered for DataFilter is applied.
            out.setDataFilter(context.<DataFilter>deserialize(dataFilterJsonElement, new TypeToken<DataFilter>(){}.getType()));
        }

        Log.e("TtxDatalist", String.valueOf(contentTypeJsonElement));
        Log.e("TtxDatalist", "primitive? : " +  (contentTypeJsonElement != null && contentTypeJsonElement.isJsonPrimitive()));



        // dataList is read only when contentType is a string, because the content type decides
        // which element type the list is parsed into.
        if (contentTypeJsonElement != null && contentTypeJsonElement.isJsonPrimitive()) {
            Log.e("TtxDatalist", "here 2");
            String contentType = contentTypeJsonElement.getAsString();
            out.setContentType(contentType);

            JsonElement dataListElement = jsonObject.get("dataList");

            if (dataListElement != null && dataListElement.isJsonArray()) {
                Log.e("TtxDatalist", "here 3");
               // The match ignores case, so "TTX" and "Ttx" both select the ttx branch.
               switch (contentType.toLowerCase()) {
                   case "ttx":
                       List<TtxModel> toGetTtxModelList = context.deserialize(dataListElement, new TypeToken<List<TtxModel>>(){}.getType());
                       out.setDataList(toGetTtxModelList);
                       Timber.e("Succes deserializing ttx");
                       break;

                   // An unknown type is logged, the list stays unset, and the rest of the model is
                   // still returned.
                   default:
                       Timber.e("Deserializer for type %s not defined", contentType);
               }
            }
        }

        // A fresh Gson is used for this log, so custom adapters from the calling context play no
        // part in it.
        Log.e("TtxDatalist", new Gson().toJson(out));
        return out;
    }
}
