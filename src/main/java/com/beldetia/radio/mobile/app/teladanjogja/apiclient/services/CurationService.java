package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.AppResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.CurationPagesMetadata;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.DataFilter;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CurationService {

    @GET("apps/{id}")
    Call<AppResponse> getApp(@Path("id") String appId);

    /**
     * The sections of a curation page. A null option is left out of the query.
     */
    @GET("curation_pages/{id}/curations")
    Call<List<CurationPagesMetadata>> getCurationPages(@Path("id") String curationPageId, @Query("option") String curationOption);

    /**
     * The same sections, built for the given app.
     */
    @GET("apps/{appId}/curation_pages/{id}/curations")
    Call<List<CurationPagesMetadata>> getDynamicCurationPages(@Path("appId") String appId, @Path("id") String curationPageId, @Query("option") String curationOption);

    /**
     * The section's data filter goes out as the body; the reply is one page of its items.
     */
    @POST("curation_pages/contents")
    Call<DataListModel> getCurationPagesContents(@Body DataFilter filter);

    @GET("ttxtrees/{id}/curations")
    Call<List<CurationPagesMetadata>> getTtxPage(@Path("id") String ttxId);

}
