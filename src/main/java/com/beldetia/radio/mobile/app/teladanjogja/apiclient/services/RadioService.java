/*
 * Reads a radio station's profile, contents, schedule, shows, hosts, requests and rundown, and
 * drives its chat room. Station data lives under radios/{id}, while chat messages, the pinned
 * message and the participants live under socket/radio/{id}. Every method returns a Call that the
 * caller must execute or enqueue.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import android.support.annotation.Nullable;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.MessageChatObject;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.Radio.SendRequest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.ChatList;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.CurrentDayPrograms;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioApp;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Request;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Rundown;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Show;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RadioService {

    /**
     * This hits the same URL as getRadioApp and GetContentByIdService.getRadio; only the type the
     * response is deserialized into differs.
     */
    @GET("radios/{id}")
    Call<Radio> getRadioProfile(@Path("id") String id);

    @GET("radios/{id}")
    Call<RadioApp> getRadioApp(@Path("id") String id);

    /**
     * Offset and limit are primitive ints, so both query keys appear on every request.
     */
    @GET("radios/{id}/contents")
    Call<DataListModel> getRadioContents(@Path("id")String id, @Nullable @Query("offset") int offset, @Nullable @Query("limit") int limit);

    @GET("radios/{id}/currentdayprograms")
    Call<CurrentDayPrograms> getCurrentDayPrograms(@Path("id") String id);

    /**
     * Requests are read from crawlrequests, but a new one is posted to sendmessage through
     * sendRequest.
     */
    @GET("radios/{id}/crawlrequests")
    Call<List<Request>> getRequest(@Path("id") String id);

    @POST("radios/{id}/sendmessage")
    Call<Void> sendRequest(@Path("id") String id, @Body SendRequest body);

    @GET("radios/{id}/programs")
    Call<List<Show>> getRadioShows(@Path("id") String id);

    @GET("radios/{id}/djs")
    Call<List<Host>> getRadioHosts(@Path("id") String id);

    /**
     * Loads chat messages using a limit count and a ts string; a null ts is left off the query.
     */
    @GET("socket/radio/{id}/messages")
    Call<ChatList> getLastChat(@Path("id") String id, @Query("limit") int limit, @Query("ts") String ts );

    @GET("socket/radio/{id}/pinned")
    Call<MessageChatObject> getPinnedChat(@Path("id") String id);

    /**
     * Pinning names the message in the path. Unpinning through deletePinnedMessage needs only the
     * room id, because the pinned message is addressed per room.
     */
    @PUT("socket/radio/{id}/messages/{messageId}/pin")
    Call<MessageChatObject> putPinnedChat(@Path("id") String id, @Path("messageId") String messageId);

    @DELETE("socket/radio/{id}/pinned")
    Call<Void> deletePinnedMessage(@Path("id") String id);

    /**
     * A null query leaves q out of the request.
     */
    @GET("socket/radio/{id}/participants")
    Call<List<Account>> getRoomParticipants(@Path("id") String id, @Query("q") String query);

    @GET("radios/{id}/crawlrundowns")
    Call<List<Rundown>> getRundown(@Path("id") String id);

    /**
     * Deletes one chat message, addressed by both the room id and the message id.
     */
    @DELETE("socket/radio/{id}/messages/{messageId}")
    Call<Void> deleteChatMessage(@Path("id") String id , @Path("messageId") String messageId);

}
