/*
 * Retrofit endpoints for feed comments: page through a feed's comments, post one, and delete or
 * edit one. The same feeds/comments/{...} path takes a feed id for GET and POST and a comment id
 * for DELETE and PUT, and only the HTTP method tells them apart.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.CommentRequest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.LikeDeleted;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.LikePosted;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.feed.NewComment;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommentService {

    /**
     * Paged by offset and take, where the other services here use offset and limit.
     */
    @GET("feeds/comments/{id}")
    Call<List<NewComment>> getFeedComments(@Path("id") String id, @Query("offset") int offset, @Query("take") int take);

    /**
     * Posting and editing both send a CommentRequest as the JSON body, of the form {"content":
     * ...}.
     */
    @POST("feeds/comments/{id}")
    Call<NewComment> postComment(@Path("id") String id, @Body CommentRequest req);

    @DELETE("feeds/comments/{commentid}")
    Call<LikeDeleted> deleteComment(@Path("commentid") String commentId);

    @PUT("feeds/comments/{commentid}")
    Call<LikePosted> editComment(@Path("commentid") String cmmentId, @Body CommentRequest req);

}
