/*
 * Feeds the user's favorite playlists into the same endless-scroll three-line list, 30 per page.
 * The favorites service is built once in the constructor and reused for every page, and each
 * request passes the count already shown as its offset. Without a connection, or when the first
 * page fails, the playlists stored in Realm are shown once and paging stops. A failure on a later
 * page only stops paging. Rows show the owner's username and hide the offline marker and the
 * bottom subtitle row.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.PlaylistData;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FavoritesPlaylistAdapter extends EndlessScrollAdapter<Playlist, Row3Line> {
    private BaseActivity mActivity;
    private FavoritesService mFavoritesService;
    /**
     * Page size and last-page threshold; e.g. a response with 12 playlists is short and ends
     * paging.
     */
    private static final int ITEM_PER_PAGE = 30;

    public FavoritesPlaylistAdapter(BaseActivity activity) {
        mActivity = activity;
        // Created once here, so every onLoadMore shares the same authenticated service.
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, mActivity);
    }

    @Override
    public void onLoadMore(int page, final int totalItemsCount) {
        if (!mActivity.isOnline()) {
        // Offline, no request is made; stored playlists are shown and paging ends.
        getLocalData();
        }else {
        // totalItemsCount is the offset, so with 30 shown the next call passes 30 and 30.
        Call<DataListModel> apiCall = mFavoritesService.getFavoritesPlaylist(totalItemsCount, ITEM_PER_PAGE);
        apiCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()){
                    List<Playlist> playlists = (List<Playlist>) response.body().getDataList();
                    onLoadFinished(playlists);
                    // A short page means there is nothing more to load
                    if (playlists.size() < ITEM_PER_PAGE){
                        onNoMoreData();
                    }
                } else {
                    Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                    // Nothing shown yet means this was the first page, so stored playlists stand
                    // in; later failures just stop paging.
                    if (totalItemsCount == 0) {
                        getLocalData();
                    } else {
                        onNoMoreData();
                    }
                }
            }
            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                Timber.e("Failed to connect");
                if (totalItemsCount == 0) {
                    getLocalData();
                } else {
                    onNoMoreData();
                }
            }
        });}
    }

  @NonNull
    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches yield a Row3Line, so the view type does not change the row.
        return viewType == LAYOUT_DEFAULT ?
            new Row3Line(parent)
            : new Row3Line(parent);
    }

    @Override
    public void onBindViewHolder(Row3Line holder, final int position) {
        final Playlist playlist = get(position);
        holder.mTitle.setText(playlist.getName());
        holder.mSubtitleUpper.setText(playlist.getOwner().getUsername());
        Glide.with(mActivity).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        // Both are hidden on every bind, which also clears whatever a recycled row showed before.
        holder.imgOffline.setVisibility(View.GONE);
        holder.viewSubBot.setVisibility(View.GONE);
        // The cover path is made absolute via UrlUtil and loaded with the playlist's placeholder.
        String imageUrl = UrlUtil.appendApiUrl(playlist.getCoverImageMedium());
        PlaceholderUtil.into(mActivity, playlist.getImages().getPlaceholder(), imageUrl, holder.mImg);
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is passed along with the activity to the playlist's own
                // click handling.
                playlist.onClick(mActivity, position);
            }
        });
        // Long press and the more button both call onLongClick.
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

    /**
     * Fills the list once from every stored PlaylistData and then stops paging. It uses its own
     * Realm instance, which is closed after the playlists are gathered.
     */
    public  void getLocalData(){
        Realm mRealm = Realm.getDefaultInstance();
        RealmResults<PlaylistData> result = mRealm.where(PlaylistData.class).findAll();
        List<Playlist> data = new ArrayList<Playlist>();
        for(PlaylistData d: result) {
            data.add(d.getPlaylist());
        }
        mRealm.close();
        onLoadFinished(data);
        data.clear();
        onNoMoreData();
    }
}
