/*
 * Fetches the mix contents for one music id, returned in the same item type that PlaylistService
 * uses for playlist contents.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistsContentsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MixService {

    @GET("musics/{id}/mix/contents")
    Call<List<PlaylistsContentsResponse>> getPlaylistContents(@Path("id") String id);

}
