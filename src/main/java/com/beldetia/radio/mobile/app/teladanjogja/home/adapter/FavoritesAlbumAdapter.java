/*
 * Lists the user's favorite albums, paging them from the favorites service 30 at a time while
 * online. When offline, or when the very first online request fails, it fills the list with every
 * album saved in the local Realm store and stops paging. Each row shows the album name, artist and
 * cover. A tap runs the album's click action, and a long press or the more button runs its
 * long-press action.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.AlbumData;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FavoritesAlbumAdapter extends EndlessScrollAdapter<Album, Row3Line> {
    /**
     * Request limit per page, also used to detect the last page when fewer items come back.
     */
    private static final int ITEM_PER_PAGE = 30;
    private BaseActivity mActivity;
    private Realm mRealm;

    public FavoritesAlbumAdapter(BaseActivity activity) {
        super();
        mActivity = activity;
        // The constructor opens the default Realm instance and keeps it in this field;
        // getLocalData opens and closes its own instance.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onLoadMore(int page, final int totalItemCount) {
        // When the activity reports no connection, the server is skipped and local data is used at
        // once.
        if (!(mActivity.isOnline()))
        {
            getLocalData();

        }else {
            final FavoritesService mService = ServiceGenerator
                    .createServiceWithAuth(FavoritesService.class, mActivity);

            // Paging uses the current item count as the offset, so with 30 rows already shown the
            // next request starts at 30; the page argument is not used.
            Call<DataListModel> apiCall = mService.getFavoritesAlbum(totalItemCount, ITEM_PER_PAGE);
            apiCall.enqueue(new Callback<DataListModel>() {
                @Override
                public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                    if (response.isSuccessful()) {
                        DataListModel<Album> dataListModel = response.body();

                        List<Album> albums = dataListModel.getDataList();
                        onLoadFinished(albums);

                        // A short page marks the end: after 30 and then 12 albums, the second page
                        // ends paging.
                        if (albums.size() < ITEM_PER_PAGE) {
                            onNoMoreData();
                        }

                    } else {
                        Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                        // Local data is used only when nothing is shown yet; after some pages have
                        // loaded, an error just stops paging instead of mixing in local rows.
                        if (totalItemCount == 0) {
                            getLocalData();
                        } else {
                            onNoMoreData();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataListModel> call, Throwable t) {
                    Timber.e("Failed to connect");
                    if (totalItemCount == 0) {
                        getLocalData();
                    } else {
                        onNoMoreData();
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        Row3Line vh;
        // Both view types build the same row holder.
        if (viewType == LAYOUT_DEFAULT) {
            vh = new Row3Line(parent);
        } else {
            vh = new Row3Line(parent);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(Row3Line viewHolder, int position) {
        final Album album = get(position);

        // The upper subtitle always gets the artist icon, and the offline marker and bottom
        // subtitle are hidden for album rows.
        Glide.with(mActivity).load(R.drawable.ic_artist_content).into(viewHolder.icnSubtitleUpper);
        viewHolder.imgOffline.setVisibility(View.GONE);
        viewHolder.viewSubBot.setVisibility(View.GONE);

        // A null album leaves the row's text, image and listeners as they were from any earlier
        // bind.
        if (album != null) {
            viewHolder.mTitle.setText(album.getName());
            viewHolder.mSubtitleUpper.setText(album.getArtistFormatted());

            // The medium cover path is passed through UrlUtil.appendApiUrl before the image is
            // loaded with its placeholder.
            String imageUrl = UrlUtil.appendApiUrl(album.getCoverImageMedium());
            PlaceholderUtil.into(mActivity, album.getImages().getPlaceholder(), imageUrl, viewHolder.mImg);

            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    album.onClick(mActivity);
                }
            });

            viewHolder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    album.onLongClick(mActivity);
                    return true;
                }
            });

            // The more button runs the same action as a long press on the row.
            viewHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    album.onLongClick(mActivity);
                }
            });

        }
    }
    /**
     * Loads every stored AlbumData in one go, copies out its Album, closes the Realm instance it
     * opened and hands the whole list over as one batch. Because everything arrives at once, it
     * then calls onNoMoreData so no further page is requested.
     */
    public void getLocalData(){
        Realm mRealm = Realm.getDefaultInstance();

        RealmResults<AlbumData> realmResults = mRealm
                .where(AlbumData.class)
                .findAll();

        List<Album> albumList = new ArrayList<>();
        for(AlbumData albumData : realmResults){
            albumList.add(albumData.getAlbum());
        }
        mRealm.close();
        onLoadFinished(albumList);

        albumList.clear();
        onNoMoreData();
    }

}
