/*
 * Declares the device-registration calls. They check whether an installation exists for a user and
 * device token, create an installation from an Instalation body, and bind the token to the current
 * session.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Instalation;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.InstallationCheck;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface InstallationService {

    /**
     * Retrofit leaves a null query value out of the URL.
     */
    @GET("installations/check")
    Call<InstallationCheck> getInstallationCheck(@Query("userId") String userId, @Query("deviceToken") String deviceToken);

    @POST("installations")
    Call<Instalation> postInstallation(@Body Instalation instalation);

    /**
     * Binds the device token to the session of the caller's access token.
     */
    @PUT("installations/session")
    Call<Void> putInstallationSession(@Query("deviceToken") String deviceToken);

}
