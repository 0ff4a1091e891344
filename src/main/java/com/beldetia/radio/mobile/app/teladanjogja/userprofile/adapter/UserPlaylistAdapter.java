package com.beldetia.radio.mobile.app.teladanjogja.userprofile.adapter;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.PlaylistService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.FavoritesPlaylistAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Paged list of the playlists one user made (accounts/{id}/playlists). Tap opens the playlist,
 * long press or the more icon opens its action dialog: the rows are the favourite playlists' rows.
 */
public class UserPlaylistAdapter extends FavoritesPlaylistAdapter {
    private static final int ITEM_PER_PAGE = 30;

    private PlaylistService mService;
    private String mUserId;

    public UserPlaylistAdapter(BaseActivity activity, String userId) {
        super(activity);
        mUserId = userId;
        mService = ServiceGenerator.createServiceWithAuth(PlaylistService.class, activity);
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // The offset is the number of playlists already shown.
        Call<DataListModel> apiCall = mService.getUserPlaylist(mUserId, String.valueOf(totalItemsCount), String.valueOf(ITEM_PER_PAGE));
        apiCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    List<Playlist> playlists = (List<Playlist>) response.body().getDataList();
                    onLoadFinished(playlists);
                    // A short page means there is nothing more to load
                    if (playlists.size() < ITEM_PER_PAGE) {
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
