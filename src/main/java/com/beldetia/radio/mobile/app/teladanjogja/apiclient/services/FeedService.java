/*
 * Declares the Retrofit endpoints for timeline posts: reading the global timeline or one account's
 * timeline, fetching, creating, editing and deleting a single post, liking it, and uploading an
 * image for it. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ImageResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.LikeDeleted;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.LikePosted;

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

public interface FeedService {

    @GET("feeds/timeline")
    Call<List<Feed>> getFeeds();

    /**
     * This hits the same endpoint as the no-argument form with a timestamp query added. Retrofit
     * leaves out a null query value, so passing null sends the same request as getFeeds().
     */
    @GET("feeds/timeline")
    Call<List<Feed>> getFeeds(@Query("timestamp") String timestamp);

    @GET("accounts/{id}/timeline")
    Call<List<Feed>> getUserFeeds(@Path("id") String id);

    @GET("accounts/{id}/timeline")
    Call<List<Feed>> getUserFeeds(@Path("id") String id, @Query("timestamp") String timestamp);

    @DELETE("feeds/{id}")
    Call<Void> deleteFeed(@Path("id") String id);

    /**
     * The part must carry its own form-data name, since the annotation gives none.
     */
    @Multipart
    @POST("feeds/upload/image")
    Call<ImageResponse> uploadFeedImage(@Part MultipartBody.Part file);

    @GET("feeds/{id}")
    Call<Feed> getFeed(@Path("id") String id);

    /**
     * This uses the same verb and path as LikeService.likeFeed, so either interface reaches the
     * same endpoint.
     */
    @POST("feeds/likes/{id}")
    Call<LikePosted> likeFeed(@Path("id") String id);

    @DELETE("feeds/likes/{id}")
    Call<LikeDeleted> unlikeFeed(@Path("id") String id);

    @PUT("feeds/{id}")
    Call<Feed> editTimeline(@Body Feed feed,@Path("id")String id);

    @POST("feeds")
    Call<Feed> postToTimeline(@Body Feed feed);

}
