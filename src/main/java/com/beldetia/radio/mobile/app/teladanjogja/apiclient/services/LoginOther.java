/*
 * Exchanges a third-party login token or code, together with an app id, for the server's
 * LoginResponse through GET callbacks.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginOther {

    @GET("auth/facebook-token/callback")
    Call<LoginResponse> GET_TOKEN(@Query("access_token") String access_token, @Query("app_id")String app_id);

    /**
     * The argument named access_token is sent under the query key code.
     */
    @GET("auth/accountkit-token/callback")
    Call<LoginResponse> LOGIN_ACCOUNT_KIT(@Query("code") String access_token, @Query("app_id")String app_id);

}
