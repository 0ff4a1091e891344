/*
 * Gson deserializer that reads contentType, dataList and currentPreferences from one JSON object
 * into a ListPreferenceModel. currentPreferences is used twice: first as raw JSON, to set each
 * item's selected flag through isSelected, then parsed into a typed list on the model. Unknown
 * content types leave dataList unset but still get currentPreferences.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.BasePreferenceModel;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.ListPreferenceModel;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.PreferenceRadioModel;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.PreferenceTtxModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Builds a ListPreferenceModel whose dataList element type follows contentType. Ttx and radio
 * items get their selected flag from currentPreferences.
 */
public class PreferenceListSerializer implements JsonDeserializer<ListPreferenceModel> {
	@Override
	public ListPreferenceModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		Log.e("PreferenSerializer","start");
		ListPreferenceModel listPreferenceModel = new ListPreferenceModel();
		
		JsonObject jsonObject = json.getAsJsonObject();
		JsonElement contentTypeJsonElement = jsonObject.get("contentType");
		// Kept as a raw element so isSelected can scan it while dataList items are built, before
		// the typed copy exists.
		JsonElement currentPreferences = jsonObject.get("currentPreferences");
		// Without a primitive contentType the model is returned with nothing set, not even
		// currentPreferences.
		if (contentTypeJsonElement != null && contentTypeJsonElement.isJsonPrimitive()) {
			String contentType = contentTypeJsonElement.getAsString();
			listPreferenceModel.setContentType(contentType);
			
			JsonElement dataListElement = jsonObject.get("dataList");
			if (dataListElement != null && dataListElement.isJsonArray()) {
				Log.e("dataListElement",dataListElement.toString());
				// Lowercased first, so "TtxTree" and "ttxtree" both match; any other value skips
				// dataList.
				switch (contentType.toLowerCase()) {
					case "ttxtree":
						Log.e("PreferenSerializer","ttxtree");
						listPreferenceModel.setDataList((List) context.deserialize(dataListElement, new TypeToken<List<PreferenceTtxModel>>() {
						}.getType()));
						for (BasePreferenceModel model : listPreferenceModel.getDataList()) {
							// The cast holds because the list was just deserialized with the
							// PreferenceTtxModel element type.
							PreferenceTtxModel preferenceTtxModel = (PreferenceTtxModel) model;
							preferenceTtxModel.setSelected(isSelected(currentPreferences,preferenceTtxModel.getId()));
							// Only direct children get marked, so grandchildren keep their default
							// flag; getChildren must not return null here.
							if (preferenceTtxModel.getChildren().size() > 0) {
								List<PreferenceTtxModel> preferenceTtxModelList = (List<PreferenceTtxModel>) preferenceTtxModel.getChildren();
								for(PreferenceTtxModel ptModel : preferenceTtxModelList){
									ptModel.setSelected(isSelected(currentPreferences,ptModel.getId()));
								}
							}
						}
						break;
					case "radio":
						Log.e("PreferenSerializer","radio");
						listPreferenceModel.setDataList((List) context.deserialize(dataListElement, new TypeToken<List<PreferenceRadioModel>>() {
						}.getType()));
						for (BasePreferenceModel model : listPreferenceModel.getDataList()) {
							PreferenceRadioModel preferenceRadioModel = (PreferenceRadioModel) model;
							preferenceRadioModel.setSelected(isSelected(currentPreferences,preferenceRadioModel.getId()));
						}
						break;
				}
			}
			// Same element as currentPreferences, parsed whether or not dataList was present or
			// matched.
			JsonElement curentListElement = jsonObject.get("currentPreferences");
			if (curentListElement != null && curentListElement.isJsonArray()) {
				listPreferenceModel.setCurrentPreferences((List) context.deserialize(curentListElement, new TypeToken<List<ListPreferenceModel.CurrentPreferences>>() {
				}.getType()));
			}
			
		}
		
		return listPreferenceModel;
	}
	
	/**
	 * True when any object in the array has a "value" equal to id. Data that is not an array gives
	 * false, as does null data. Each object entry needs a "value" field.
	 */
	private boolean isSelected(JsonElement data,String id) {
		boolean selected = false;
		if(data != null && data.isJsonArray()){
			JsonArray dataMap = data.getAsJsonArray();
			// For data [{"value":"7"},"x"] and id "7" the loop skips "x" as a non-object and
			// returns true; id "8" gives false.
			for(JsonElement object : dataMap){
				if(object.isJsonObject()){
					String key = object.getAsJsonObject().get("value").getAsString();
					// Calling equals on id means id must not be null.
					if(id.equals(key)){
						selected = true;
						break;
					}
				}
			}
		}
		return selected;
	}
}
