/*
 * Pages through one artist's albums from the artist API and shows each album as a three-line row.
 * The endless-scroll base class calls onLoadMore as the list needs more items. Each result goes
 * back to that base class through onLoadFinished, onNoMoreData or errorConnection.
 * onBindViewHolder then fills reused Row3Line holders from the loaded albums. The artist id and
 * the service are fixed at construction and shared by every request.
 */
package com.beldetia.radio.mobile.app.teladanjogja.artist.Adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.ArtistService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AlbumListAdapter extends EndlessScrollAdapter<Album,Row3Line> {
    private BaseActivity mActivity;
    private String mArtistId;
    private ArtistService mService;
    /**
     * Page size sent with every request, and also the cutoff for spotting the last page.
     */
    private static final int ITEM_PER_PAGE = 30;
    public AlbumListAdapter(String artistId, BaseActivity mActivity) {
        this.mActivity = mActivity;
        this.mArtistId = artistId;
        // The service is created once, with the activity, and reused by every page request.
        mService = ServiceGenerator.createServiceWithAuth(ArtistService.class,mActivity);

    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // Sends the number of albums already loaded along with the page size. After two full pages
        // the arguments are 60 and 30, so each call continues from where the list ends.
        Call<DataListModel> apiListCall = mService.getAlbums(mArtistId,totalItemCount,ITEM_PER_PAGE);
        apiListCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    List<Album> albums = (List<Album>) response.body().getDataList();
                    onLoadFinished(albums);
                    // A short page ends the data: 12 albums returned is below 30, so onNoMoreData
                    // follows. A page of exactly 30 keeps paging open, and the next call may then
                    // come back empty.
                    if (albums.size() < ITEM_PER_PAGE) {
                        onNoMoreData();
                    }
                } else {
                    // An HTTP error status and a network failure both end in errorConnection, so
                    // callers see the same error state for either.
                    Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                    errorConnection();
                }
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                errorConnection();
                Timber.e("Failed to connect");
            }
        });
    }

    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        Row3Line holder = new Row3Line(parent);
        return holder;
    }

    @Override
    public void onBindViewHolder(Row3Line holder, int position) {
        final Album album = get(position);
        holder.mTitle.setText(album.getName());
        holder.mSubtitleUpper.setText(((Album) album).getArtistFormatted());
        Glide.with(mActivity).load(R.drawable.ic_artist_content).into(holder.icnSubtitleUpper);
        // Album rows have no offline badge and no bottom subtitle. Both are hidden on every bind,
        // which also clears them on a holder reused from another row.
        holder.imgOffline.setVisibility(View.GONE);
        holder.viewSubBot.setVisibility(View.GONE);
        String imageUrl = UrlUtil.appendApiUrl(album.getCoverImageMedium());
        // When the URL fails the check, loading null replaces any cover left in a recycled holder.
        if (UrlUtil.verifyUrl(imageUrl)) {
            Glide.with(mActivity).load(imageUrl).centerCrop().into(holder.mImg);
        } else {
            Glide.with(mActivity).load((String) null).into(holder.mImg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                album.onClick(mActivity);
            }
        });
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button and a long press both run the album's long-click action.
                album.onLongClick(mActivity);
            }
        });
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                album.onLongClick(mActivity);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
        holder.setBackgroundColor(Color.TRANSPARENT);
        holder.setTextColor(Color.BLACK);
    }

}
