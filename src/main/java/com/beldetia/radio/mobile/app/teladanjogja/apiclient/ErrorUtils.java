/*
 * Reads a failed Retrofit response's error body as ErrorResponse JSON with a default Gson and
 * returns the Error inside it.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ErrorResponse;

import retrofit2.Response;

public class ErrorUtils {
	
	public static com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.Error parseError(Response<?> response) {
		Gson gson = new GsonBuilder()
				.create();
		ErrorResponse anError = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
		// A null parse result, as for an empty body, gives null.
		return anError == null ? null : anError.getError();
	}
}
