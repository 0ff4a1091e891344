package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListObjectModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.AccountCurrentRoles;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.AccountStatsResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.CoverPictureResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.ProfilePictureResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.SignUpRequest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.UpdateRequest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Notification;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountsService {

    /**
     * Body {"username", "password"}; the reply carries the access token as "id" and the "userId".
     */
    @POST("accounts/login")
    Call<LoginResponse> login(@Body JsonObject credentials);

    @POST("accounts/logout")
    Call<Void> logout();

    /**
     * Body {"email"}: mails a password-reset link; 404 when no account has that e-mail.
     */
    @POST("accounts/reset")
    Call<Void> resetPassword(@Body JsonObject email);

    @POST("accounts")
    Call<Account> signUp(@Body SignUpRequest signUpRequest);

    /**
     * Sent without an Authorization header; the app token goes in the access_token query value.
     * A null fcmToken is left out of the query.
     */
    @POST("accounts/guest")
    Call<LoginResponse> loginGuest(@Query("deviceId") String deviceId, @Query("appId") String appId, @Query("platform") String platform, @Query("fcmToken") String fcmToken, @Query("access_token") String appToken);

    @GET("accounts/{id}")
    Call<Account> getProfile(@Path("id") String id);

    /**
     * PATCH: Gson leaves out null fields, so only the fields set on the body change.
     */
    @PATCH("accounts/{id}")
    Call<Account> updateUserSetting(@Path("id") String id, @Body Account account);

    @PATCH("accounts/{id}")
    Call<Void> UPDATE(@Path("id") String id, @Body UpdateRequest updateRequest);

    @Multipart
    @POST("accounts/upload/profilePicture")
    Call<ProfilePictureResponse> uploadProfilePicture(@Part MultipartBody.Part file);

    @Multipart
    @POST("accounts/upload/cover")
    Call<CoverPictureResponse> uploadCoverPicture(@Part MultipartBody.Part file);

    @GET("accounts/{id}/stats")
    Call<AccountStatsResponse> getAccountStats(@Path("id") String id);

    /**
     * No body: 2xx means the logged-in account follows {id}, 404 means it does not.
     */
    @GET("accounts/{id}/follow")
    Call<Void> isFollowing(@Path("id") String id);

    @PUT("accounts/{id}/follow")
    Call<Void> follow(@Path("id") String id);

    @DELETE("accounts/{id}/follow")
    Call<Void> unfollow(@Path("id") String id);

    /**
     * Accounts that {id} follows (contentType "Account").
     */
    @GET("accounts/{id}/followings")
    Call<DataListModel> getFollowings(@Path("id") String id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Accounts that follow {id} (contentType "Account").
     */
    @GET("accounts/{id}/followers")
    Call<DataListModel> getFollowers(@Path("id") String id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Uploads of {id} (contentType "Upload").
     */
    @GET("accounts/{id}/uploads")
    Call<DataListModel> getUserUploads(@Path("id") String id, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Body {"packageType": "free" | ...}.
     */
    @GET("accounts/{id}/membership")
    Call<JsonObject> getMembership(@Path("id") String id);

    @GET("accounts/{id}/radios/{radioId}/roles")
    Call<AccountCurrentRoles> getCurrentRadioRoles(@Path("id") String id, @Path("radioId") String radioId);

    /**
     * Body {"location": [longitude, latitude]}.
     */
    @PUT("accounts/{id}/location")
    Call<Void> SET_LOCATION(@Path("id") String id, @Body JsonObject location);

    /**
     * The notifications of the logged-in account, newest first.
     */
    @GET("notifications")
    Call<List<Notification>> getNotification(@Query("offset") int offset, @Query("limit") int limit);

    @PUT("notifications/{id}")
    Call<Void> readNotification(@Path("id") String id, @Query("read") String read);

    @PUT("notifications")
    Call<Void> markAllReadNotification();

    @GET("suggestedcontent")
    Call<List<DataListObjectModel>> suggestedcontent();

}
