/*
 * Retrofit call that downloads audio from a full URL and streams the body instead of buffering it.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.audio;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AudioService {
    @Streaming
    @GET
    Call<ResponseBody> getAudio(@Url String fileUrl);
}
