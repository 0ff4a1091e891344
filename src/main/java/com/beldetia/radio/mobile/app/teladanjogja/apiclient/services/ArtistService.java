/*
 * Retrofit endpoints for one artist: the profile, plus paged musics and albums, both returned as
 * DataListModel.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ArtistService {

    @GET("artists/{id}")
    Call<Artist> getArtistProfile(@Path("id") String id);

    /**
     * Any ranking comes from the server, since the request adds only offset and limit to
     * artists/{id}/musics.
     */
    @GET("artists/{id}/musics")
    Call<DataListModel> getTopMusics(@Path("id") String id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("artists/{id}/albums")
    Call<DataListModel> getAlbums(@Path("id") String id, @Query("offset") int offset, @Query("limit") int limit);

}
