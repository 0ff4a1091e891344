/*
 * Lists the user's favorite artists, paging them from the favorites service 30 at a time. A page
 * shorter than 30 ends the paging, and a failed response or a network error is reported through
 * errorConnection. Each row shows the artist name, genre and cover. A tap runs the artist's click
 * action, and a long press or the more button runs its long-press action.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FavoritesArtistAdapter extends EndlessScrollAdapter<Artist, Row3Line> {
    /**
     * Request limit per page, and the size below which a page is treated as the last one.
     */
    private static final int ITEM_PER_PAGE = 30;
    private BaseActivity mActivity;
    private FavoritesService mService;

    public FavoritesArtistAdapter(BaseActivity activity) {
        super();
        mActivity = activity;
        // The authenticated service is created once here and reused for every page request.
        mService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, mActivity);
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // The offset is the number of rows already shown, so after 60 rows the request asks for 30
        // more from offset 60; the page argument is not used.
        Call<DataListModel> apiCall = mService.getFavoritesArtist(totalItemCount, ITEM_PER_PAGE);
        apiCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    DataListModel<Artist> dataListModel = response.body();

                    List<Artist> artists = dataListModel.getDataList();
                    // Rows are appended before the size check, so the last, shorter page is still
                    // shown.
                    onLoadFinished(artists);
                    // For example 30 and then 7 artists: the 7-item page calls onNoMoreData and
                    // scrolling triggers no further load.
                    if (artists.size() < ITEM_PER_PAGE) {
                        onNoMoreData();
                    }

                } else {
                    Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                    // Unlike the album list there is no local fallback; both error paths go to
                    // errorConnection.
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
        final Artist artist = get(position);

        viewHolder.mTitle.setText(artist.getName());
        viewHolder.mSubtitleUpper.setText(artist.getGenre());
        // Artist rows hide the offline marker, the bottom subtitle and the upper subtitle icon,
        // leaving only the genre text under the name.
        viewHolder.imgOffline.setVisibility(View.GONE);
        viewHolder.viewSubBot.setVisibility(View.GONE);
        viewHolder.icnSubtitleUpper.setVisibility(View.GONE);

        // The medium cover path is passed through UrlUtil.appendApiUrl before the image is loaded
        // with its placeholder.
        String imageUrl = UrlUtil.appendApiUrl(artist.getCoverImageMedium());
        PlaceholderUtil.into(mActivity, artist.getImages().getPlaceholder(), imageUrl, viewHolder.mImg);


        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                artist.onClick(mActivity);
            }
        });

        viewHolder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                artist.onLongClick(mActivity);
                return true;
            }
        });

        // The more button runs the same action as a long press on the row.
        viewHolder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                artist.onLongClick(mActivity);
            }
        });
    }
}
