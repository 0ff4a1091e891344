package com.beldetia.radio.mobile.app.teladanjogja.apiclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that sends 2xx replies to onSucces and everything else (non-2xx replies and
 * connection failures) to onError.
 */
public abstract class BaseCallback<T> implements Callback<T> {

    public abstract void onSucces(Call<T> call, Response<T> response);

    /**
     * Does nothing; subclasses override it to react to a failed call.
     */
    public void onError() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful())
            onSucces(call, response);
        else
            onError();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError();
    }
}
