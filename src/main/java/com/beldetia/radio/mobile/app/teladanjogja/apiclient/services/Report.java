/*
 * Posts a report. The helper model is fully qualified because the simple name Report here refers
 * to this interface.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Report {

    @POST("reports")
    Call<com.beldetia.radio.mobile.app.teladanjogja.helper.Report> REPORT(@Body com.beldetia.radio.mobile.app.teladanjogja.helper.Report report);

}
