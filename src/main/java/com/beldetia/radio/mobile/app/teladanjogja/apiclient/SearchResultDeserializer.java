/*
 * Gson deserializer that builds a SearchResult from a JSON object. contentType is read first,
 * because it picks the element class for dataList; topResult is parsed as one DataListModel on its
 * own. Each field is set only when present with the expected JSON shape, so missing or odd fields
 * leave the result partly empty rather than throwing.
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
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.search.SearchResult;

import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

public class SearchResultDeserializer implements JsonDeserializer<SearchResult> {
	@Override
	public SearchResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		SearchResult out = new SearchResult();
		
		JsonObject jsonObject = json.getAsJsonObject();
		
		// All three fields are fetched up front and may be null when absent.
		JsonElement contentTypeJsonElement = jsonObject.get("contentType"),
				topResultElement = jsonObject.get("topResult"),
				dataListElement = jsonObject.get("dataList");
		// Stays null when contentType is missing or not a primitive, which also makes the dataList
		// step below skip.
		String contentType = null;
		if (contentTypeJsonElement != null && contentTypeJsonElement.isJsonPrimitive()) {
			contentType = contentTypeJsonElement.getAsString();
			out.setContentType(contentType);
		}
		// topResult is parsed whatever the contentType, since it always maps to DataListModel.
		if (topResultElement != null && topResultElement.isJsonObject()) {
			out.setTopResult((DataListModel) context.deserialize(topResultElement, DataListModel.class));
		}
		// Needs a known contentType and an array; with "contentType":"music" and "dataList":[...]
		// the elements become Music objects.
		if (dataListElement != null && contentType != null && dataListElement.isJsonArray()) {
			// Matching is on the lowercased name, so "RadioContent" hits the "radiocontent" case.
			switch (contentType.toLowerCase()) {
				case "album":
					// The raw List cast lets each typed list fit the result's dataList setter.
					out.setDataList((List) context.deserialize(dataListElement, new TypeToken<List<Album>>() {
					}.getType()));
					Timber.d("Succes deserializing album");
					break;
				case "music":
					out.setDataList((List) context.deserialize(dataListElement, new TypeToken<List<Music>>() {
					}.getType()));
					Timber.d("Succes deserializing music");
					break;
				case "playlist":
					out.setDataList((List) context.deserialize(dataListElement, new TypeToken<List<Playlist>>() {
					}.getType()));
					Timber.d("Succes deserializing playlist");
					break;
				case "account":
					out.setDataList((List) context.deserialize(dataListElement, new TypeToken<List<Account>>() {
					}.getType()));
					Timber.d("Succes deserializing account");
					break;
				case "artist":
					out.setDataList((List) context.deserialize(dataListElement, new TypeToken<List<Artist>>() {
					}.getType()));
					Timber.d("Succes deserializing artist");
					break;
				case "radiocontent":
					out.setDataList((List) context.deserialize(dataListElement, new TypeToken<List<RadioContent>>() {
					}.getType()));
					Timber.d("Succes deserializing artist");
					break;
				case "radio":
					out.setDataList((List) context.deserialize(dataListElement, new TypeToken<List<Radio>>() {
					}.getType()));
					Timber.d("Success deserializing radio");
					break;
				case "upload":
					out.setDataList((List) context.deserialize(dataListElement, new TypeToken<List<Upload>>() {
					}.getType()));
					Timber.d("Succes deserializing artist");
					break;
				// An unmatched type only logs a warning and leaves dataList unset, while
				// contentType and topResult stay filled.
				default:
					Timber.w("Deserializer for type %s not defined", contentType);
					break;
			}
		}
		
		return out;
	}
}
