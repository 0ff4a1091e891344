/*
 * Retrofit endpoints for direct chat: the messages of a room or of a target id, each capped by
 * limit and keyed by a ts string, and a paged list of rooms.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.ChatList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChatService {

    @GET("socket/direct/rooms/{id}/messages")
    Call<ChatList> getRoomMessage(@Path("id") String id, @Query("limit") int limit, @Query("ts") String ts);

    @GET("socket/direct/target/{id}/messages")
    Call<ChatList> getTargetMessage(@Path("id") String id, @Query("limit") int limit, @Query("ts") String ts);

    /**
     * The path ends in a slash, so the request goes to socket/direct/rooms/?offset=...&limit=...,
     * slash included.
     */
    @GET("socket/direct/rooms/")
    Call<DataListModel> getRooms(@Query("offset") int offset, @Query("limit") int limit);

}
