/*
 * Fetches catalogue items by id, with one getter per content type. Albums, artists, playlists and
 * radios take the id as a path segment and return one object. Music, radio contents and uploads
 * send it as an id query parameter and return a list.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GetContentByIdService {

    @GET("albums/{id}")
    Call<Album> getAlbum(@Path("id") String id);

    @GET("artists/{id}")
    Call<Artist> getArtist(@Path("id") String id);

    /**
     * The value is sent as one query string and Retrofit does not split it, so several ids must
     * already be joined into this single string.
     */
    @GET("musics")
    Call<List<Music>> getMusic(@Query("id") String idList);

    @GET("playlists/{id}")
    Call<Playlist> getPlaylist(@Path("id") String id);

    @GET("radios/{id}")
    Call<Radio> getRadio(@Path("id") String id);

    @GET("radio_contents")
    Call<List<RadioContent>> getRadioContent(@Query("id") String id);

    @GET("uploads")
    Call<List<Upload>> getUpload(@Query("id") String id);

}
