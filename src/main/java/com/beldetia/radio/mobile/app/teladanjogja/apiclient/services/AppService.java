package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.AppSettings;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginAppResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Menu;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.VersionSettings;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.menu.AppVersionFilter;
import com.beldetia.radio.mobile.app.teladanjogja.preference.model.ListPreferenceModel;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AppService {

    /**
     * Body {"appId"}; the reply is the app token {appId, ttl, created, accessToken}.
     */
    @POST("apps/login")
    Call<LoginAppResponse> appLogin(@Body JsonObject credentials);

    @GET("apps/{id}/versionsettings")
    Call<VersionSettings> getVersionSettings(@Path("id") String appId);

    /**
     * The filter is an object, so it goes out as the JSON body rather than a query value.
     */
    @POST("apps/{id}/menus")
    Call<List<Menu>> getMenu(@Path("id") String appId, @Body AppVersionFilter filter);

    @GET("apps/{id}/settings")
    Call<AppSettings> getAppPrefeenceSetting(@Path("id") String appId);

    /**
     * The preference page itself is sent as a JSON string in the preference query value.
     */
    @GET("apps/{id}/preferences")
    Call<ListPreferenceModel> getPreferenceList(@Path("id") String appId, @Query("type") String type, @Query("preference") String preference);

    @GET("accounts/{id}/preferences")
    Call<List<Object>> getCurrentPreference(@Path("id") String userId, @Query("appId") String appId, @Query("type") String type);

    /**
     * Retrofit takes no @Path after a @Query, so the chosen content id goes in the query too.
     */
    @PUT("accounts/{id}/preferences")
    Call<Void> setPreference(@Path("id") String userId, @Query("appId") String appId, @Query("type") String type, @Query("contentId") String contentId);

    @DELETE("accounts/{id}/preferences")
    Call<Void> removePreference(@Path("id") String userId, @Query("appId") String appId, @Query("type") String type, @Query("contentId") String contentId);

}
