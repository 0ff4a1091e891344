/*
 * Retrofit interface fetching the list of audio ads served for a zone id, with a second value sent
 * as the "d" query parameter.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ads.Ads;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AdsService {

    @GET("zones/{id}/serve/audio")
    Call<List<Ads>> getAds(@Path("id") String id, @Query("d") String d);

}
