/*
 * Creates an upload record from a JSON Upload body, and sends its audio file and its cover art as
 * separate multipart requests, each with its own response type.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.upload.UploadAudioResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.upload.UploadCoverArtResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {

    @POST("uploads")
    Call<Upload> postUpload(@Body Upload Upload);

    /**
     * Each MultipartBody.Part must carry its own form-data name, since the annotation gives none.
     */
    @Multipart
    @POST("uploads/upload/audio")
    Call<UploadAudioResponse> uploadAudio(@Part MultipartBody.Part file);

    @Multipart
    @POST("uploads/upload/coverArt")
    Call<UploadCoverArtResponse> uploadCoverArt(@Part MultipartBody.Part file);

}
