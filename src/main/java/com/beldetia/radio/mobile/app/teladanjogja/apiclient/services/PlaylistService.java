/*
 * Manages playlists: creating, reading, editing and deleting a playlist, changing its contents,
 * uploading a cover image and listing an account's playlists. The path playlists/{id}/contents
 * takes GET to read a page, PUT for an upsert and POST to add items. Removing a single item goes
 * through playlist_contents/{id} instead.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import android.support.annotation.Nullable;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ImageResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.NewPlaylistContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistRwquest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistsContentsResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.UpsertPlaylist;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlaylistService {

    @POST("playlists/")
    Call<Playlist>createPlaylist(@Body Playlist playlist);

    /**
     * Paging here uses the query keys offset and take, not limit.
     */
    @GET("playlists/{id}/contents")
    Call<List<PlaylistsContentsResponse>> getPlaylistContents(@Path("id") String id, @Query("offset") int offset, @Query("take") int take);

    @PUT("playlists/{id}/contents")
    Call<Void> upsertPlaylist(@Path("id")String id, @Body UpsertPlaylist upsertPlaylist);

    @POST("playlists/{id}/contents")
    Call<Playlist> postPlaylistContents(@Path("id")String id, @Body NewPlaylistContent newPlaylistContent);

    /**
     * The id here identifies one content entry, not the playlist; the playlist itself is deleted
     * with delete below.
     */
    @DELETE("playlist_contents/{id}")
    Call<Void> deleteContent(@Path("id")String id);

    @DELETE("playlists/{id}")
    Call<Void> delete(@Path("id")String id);

    @PUT("playlists/{id}")
    Call<Playlist> edit(@Path("id")String id, @Body PlaylistRwquest playlistRwquest);

    @GET("playlists/{id}")
    Call<Playlist> getPlaylistInfo(@Path("id")String id);

    @Multipart
    @POST("playlists/upload/image")
    Call<ImageResponse> uploadPlaylistImage(@Part MultipartBody.Part file);

    /**
     * Offset and limit are strings, and Retrofit leaves out a null query value, so passing null
     * drops that parameter from the request.
     */
    @GET("accounts/{id}/playlists")
    Call<DataListModel> getUserPlaylist(@Path("id")String id, @Nullable @Query("offset") String offset, @Nullable @Query("limit") String limit);


}
