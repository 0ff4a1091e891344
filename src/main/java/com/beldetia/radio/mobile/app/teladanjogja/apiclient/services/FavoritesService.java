/*
 * Declares the Retrofit calls for seven favorite collections: albums, artists, musics, playlists,
 * radios, radio_contents and uploads. Each collection has the same four calls: a paged list, a
 * check, an add and a remove. The check, the add and the remove use the same URL and differ only
 * in the HTTP method.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The favorites of the logged-in account, one collection per content type. The is...Favorited
 * calls return no body: 2xx means favorited, 404 means not.
 */
public interface FavoritesService {

    /**
     * Both ints always go out as query values, e.g. offset 20 and limit 20 send
     * favorites/albums?offset=20&limit=20.
     */
    @GET("favorites/albums")
    Call<DataListModel> getFavoritesAlbum(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * The call has no body, so the answer is the status code; Retrofit hands a 404 to onResponse
     * as an unsuccessful Response, not to onFailure.
     */
    @GET("favorites/albums/{id}")
    Call<Void> isAlbumFavorited(@Path("id") String id);

    /**
     * PUT on the path the check reads, so a later isAlbumFavorited for the same id is answered
     * from this entry.
     */
    @PUT("favorites/albums/{id}")
    Call<Void> addAlbumToFavorite(@Path("id") String id);

    /**
     * DELETE on the same path undoes addAlbumToFavorite for that id.
     */
    @DELETE("favorites/albums/{id}")
    Call<Void> removeAlbumFromFavorite(@Path("id") String id);

    @GET("favorites/artists")
    Call<DataListModel> getFavoritesArtist(@Query("offset") int offset, @Query("limit") int limit);

    @GET("favorites/artists/{id}")
    Call<Void> isArtistFavorited(@Path("id") String id);

    @PUT("favorites/artists/{id}")
    Call<Void> addArtistToFavorite(@Path("id") String id);

    @DELETE("favorites/artists/{id}")
    Call<Void> removeArtistFromFavorite(@Path("id") String id);

    /**
     * The path segment is "musics", plural, like the other collections.
     */
    @GET("favorites/musics")
    Call<DataListModel> getFavoritesMusic(@Query("offset") int offset, @Query("limit") int limit);

    @GET("favorites/musics/{id}")
    Call<Void> isMusicFavorited(@Path("id") String id);

    @PUT("favorites/musics/{id}")
    Call<Void> addMusicToFavorite(@Path("id") String id);

    @DELETE("favorites/musics/{id}")
    Call<Void> removeMusicFromFavorite(@Path("id") String id);

    @GET("favorites/playlists")
    Call<DataListModel> getFavoritesPlaylist(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Same no-body contract as isAlbumFavorited: read isSuccessful or the code, not the body.
     */
    @GET("favorites/playlists/{id}")
    Call<Void> isPlaylistFavorited(@Path("id") String id);

    @PUT("favorites/playlists/{id}")
    Call<Void> addPlaylistToFavorite(@Path("id") String id);

    @DELETE("favorites/playlists/{id}")
    Call<Void> removePlaylistFromFavorite(@Path("id") String id);

    @GET("favorites/radios")
    Call<DataListModel> getFavoritesRadio(@Query("offset") int offset, @Query("limit") int limit);

    @GET("favorites/radios/{id}")
    Call<Void> isRadioFavorited(@Path("id") String id);

    @PUT("favorites/radios/{id}")
    Call<Void> addRadioToFavorite(@Path("id") String id);

    @DELETE("favorites/radios/{id}")
    Call<Void> removeRadioFromFavorite(@Path("id") String id);

    /**
     * The path segment uses an underscore: radio_contents.
     */
    @GET("favorites/radio_contents")
    Call<DataListModel> getFavoritesRadioContents(@Query("offset") int offset, @Query("limit") int limit);

    @GET("favorites/radio_contents/{id}")
    Call<Void> isRadioContentFavorited(@Path("id") String id);

    @PUT("favorites/radio_contents/{id}")
    Call<Void> addRadioContentToFavorite(@Path("id") String id);

    @DELETE("favorites/radio_contents/{id}")
    Call<Void> removeRadioContentFromFavorite(@Path("id") String id);

    /**
     * Same paged form as the other lists; the reply is the shared DataListModel.
     */
    @GET("favorites/uploads")
    Call<DataListModel> getFavoritesUpload(@Query("offset") int offset, @Query("limit") int limit);

    @GET("favorites/uploads/{id}")
    Call<Void> isUploadFavorited(@Path("id") String id);

    @PUT("favorites/uploads/{id}")
    Call<Void> addUploadToFavorite(@Path("id") String id);

    @DELETE("favorites/uploads/{id}")
    Call<Void> removeUploadFromFavorite(@Path("id") String id);

}
