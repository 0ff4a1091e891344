/*
 * Likes, unlikes and lists the likes of a timeline post, using the same like paths as FeedService.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Like;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.LikeDeleted;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.LikePosted;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LikeService {

    @POST("feeds/likes/{id}")
    Call<LikePosted> likeFeed(@Path("id") String id);

    @DELETE("feeds/likes/{id}")
    Call<LikeDeleted> unlikeFeed(@Path("id") String id);

    /**
     * Pages through likes with offset and limit, which are primitive ints and so are always sent.
     */
    @GET("feeds/likes/{id}")
    Call<List<Like>> getFeedLikes(@Path("id") String id, @Query("offset") int offset, @Query("limit") int limit);

}
