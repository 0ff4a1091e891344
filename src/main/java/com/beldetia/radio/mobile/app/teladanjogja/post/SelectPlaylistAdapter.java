/*
 * Lists the user's favourite playlists page by page and passes the tapped playlist to a
 * SelectPlaylistListener. onLoadMore, driven by the endless-scroll base, requests the next page
 * using the current item count as the offset, adds the rows, and marks the end when a page comes
 * back short. After each response it tells the optional mOnLoadFinishState whether the list has
 * rows or is empty. It reports a connection error when the request fails to connect.
 */
package com.beldetia.radio.mobile.app.teladanjogja.post;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SelectPlaylistAdapter extends EndlessScrollAdapter<Playlist, Row3Line> {
    public interface SelectPlaylistListener {
        void onPlaylistSelected(Playlist playlist);
    }

    private static final int ITEM_PER_PAGE = 30;

    private Context mContext;
    private FavoritesService mFavoritesService;
    private SelectPlaylistListener mListener;

    public SelectPlaylistAdapter(Context context, SelectPlaylistListener selectPlaylistListener) {
        super();
        mContext = context;
        // Built once here and reused for every page request.
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, mContext);
        mListener = selectPlaylistListener;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // The offset is the number of rows already held; with 60 rows loaded, the call asks for 30
        // items starting at 60.
        Call<DataListModel> apiCall = mFavoritesService.getFavoritesPlaylist(totalItemCount, ITEM_PER_PAGE);
        apiCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    List<Playlist> playlists = (List<Playlist>) response.body().getDataList();
                    onLoadFinished(playlists);

                    if (playlists.size() < ITEM_PER_PAGE) {
                        onNoMoreData();
                    }
                } else {
                    Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                }
                // Runs after a success and after an error status alike, and judges by the total
                // row count. An HTTP error with 30 rows already loaded still reports onLoadFinish,
                // while an error on the first page reports onEmpty.
                if (mOnLoadFinishState != null) {
                    if (getItemCount() > 0) {
                        mOnLoadFinishState.onLoadFinish();
                    } else {
                        mOnLoadFinishState.onEmpty();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                Timber.e("Failed to connect");
                // Only a transport failure reports a connection error, and the list is left
                // unchanged.
                if (mOnLoadFinishState != null) {
                    mOnLoadFinishState.onConectionError();
                }
            }
        });
    }

    @NonNull
    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        Row3Line vh;
        // There is only one row layout, so every view type yields a Row3Line.
        switch (viewType) {
            default:
                vh = new Row3Line(parent);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(Row3Line holder, int position) {
        final Playlist playlist = get(position);
        holder.mTitle.setText(playlist.getName());
        holder.mSubtitleUpper.setText(playlist.getOwner().getUsername());
        // The bottom subtitle, the offline badge and viewSubBot are reset on every bind because
        // holders are recycled from other rows.
        holder.mSubtitleBottom.setText("");
        Glide.with(mContext).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        holder.imgOffline.setVisibility(View.GONE);
        holder.viewSubBot.setVisibility(View.GONE);
        String imageUrl = UrlUtil.appendApiUrl(playlist.getCoverImageMedium());
        if (UrlUtil.verifyUrl(imageUrl)) {
            Glide.with(mContext).load(imageUrl).centerCrop().into(holder.mImg);
        } else {
            // Loading a null model replaces any earlier Glide request on the recycled view, so an
            // old cover is not left showing.
            Glide.with(mContext).load((String) null).into(holder.mImg);
        }
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPlaylistSelected(playlist);
            }
        });
    }

}
