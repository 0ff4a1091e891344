/*
 * Retrofit endpoints for one album: its details, similar albums, and a page of its musics, with
 * lists returned as DataListModel.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AlbumService {

    @GET("albums/{id}")
    Call<Album> getAlbumInfo(@Path("id") String id);

    @GET("albums/{id}/similar")
    Call<DataListModel> getSimilarAlbum(@Path("id") String id);

    /**
     * The paging values go into the query string unchanged: offset 20, limit 10 requests
     * albums/{id}/musics?offset=20&limit=10.
     */
    @GET("albums/{id}/musics")
    Call<DataListModel> getMusics(@Path("id") String id, @Query("offset") int offset, @Query("limit") int limit);

}
