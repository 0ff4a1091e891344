package com.beldetia.radio.mobile.app.teladanjogja.userprofile.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.PlaylistService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Paged list of the playlists one user made (accounts/{id}/playlists). Tap opens the playlist,
 * long press or the more icon opens its action dialog.
 */
public class UserPlaylistAdapter extends EndlessScrollAdapter<Playlist, Row3Line> {
    private static final int ITEM_PER_PAGE = 30;

    private BaseActivity mActivity;
    private PlaylistService mService;
    private String mUserId;

    public UserPlaylistAdapter(BaseActivity activity, String userId) {
        mActivity = activity;
        mUserId = userId;
        mService = ServiceGenerator.createServiceWithAuth(PlaylistService.class, mActivity);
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

    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row3Line(parent);
    }

    @Override
    public void onBindViewHolder(Row3Line holder, final int position) {
        final Playlist playlist = get(position);
        holder.mTitle.setText(playlist.getName());
        holder.mSubtitleUpper.setText(playlist.getOwner().getUsername());
        Glide.with(mActivity).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        // Playlists have no offline badge and no bottom subtitle; recycled rows may show them.
        holder.imgOffline.setVisibility(View.GONE);
        holder.viewSubBot.setVisibility(View.GONE);

        String imageUrl = UrlUtil.appendApiUrl(playlist.getCoverImageMedium());
        PlaceholderUtil.into(mActivity, playlist.getImages().getPlaceholder(), imageUrl, holder.mImg);

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playlist.onClick(mActivity, position);
            }
        });
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                playlist.onLongClick(mActivity);
                return true;
            }
        });
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playlist.onLongClick(mActivity);
            }
        });
    }
}
