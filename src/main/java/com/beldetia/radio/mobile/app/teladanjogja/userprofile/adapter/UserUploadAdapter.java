package com.beldetia.radio.mobile.app.teladanjogja.userprofile.adapter;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.FavoritesUploadAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Paged list of the audio one user uploaded (accounts/{id}/uploads). Tap plays the upload, long
 * press or the more icon opens its action dialog: the rows are the favourite uploads' rows.
 */
public class UserUploadAdapter extends FavoritesUploadAdapter {
    private static final int ITEM_PER_PAGE = 30;

    private AccountsService mService;
    private String mUserId;

    public UserUploadAdapter(BaseActivity activity, String userId) {
        super(activity);
        mUserId = userId;
        mService = ServiceGenerator.createServiceWithAuth(AccountsService.class, activity);
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // The offset is the number of uploads already shown.
        Call<DataListModel> apiCall = mService.getUserUploads(mUserId, totalItemCount, ITEM_PER_PAGE);
        apiCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    List<Upload> uploads = (List<Upload>) response.body().getDataList();
                    onLoadFinished(uploads);
                    // A short page means there is nothing more to load
                    if (uploads.size() < ITEM_PER_PAGE) {
                        onNoMoreData();
                    }
                } else {
                    Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                    errorConnection();
                }
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                Timber.e("Failed to connect");
                errorConnection();
            }
        });
    }
}
