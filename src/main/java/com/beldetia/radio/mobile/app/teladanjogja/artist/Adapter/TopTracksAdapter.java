/*
 * Pages through an artist's top tracks and shows each one as a three-line row with album and
 * artist subtitles. onLoadMore requests batches through the artist service and reports each result
 * to the endless-scroll base class through onLoadFinished, onNoMoreData or errorConnection.
 * Binding a row also labels its track with this artist as the source. Tapping a row passes every
 * loaded track, together with the tapped position, to the track's click action.
 */
package com.beldetia.radio.mobile.app.teladanjogja.artist.Adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.ArtistService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TopTracksAdapter extends EndlessScrollAdapter<Music, Row3Line> {
    private BaseActivity mActivity;
    private String mArtistId;
    private ArtistService mService;
    /**
     * Page size per request, and also the cutoff for spotting the last page.
     */
    private static final int ITEM_PER_PAGE = 30;

    public TopTracksAdapter(String artistId,BaseActivity activity){
        mArtistId = artistId;
        mActivity = activity;
        mService = ServiceGenerator.createServiceWithAuth(ArtistService.class, mActivity);
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {

        // Sends the loaded count with the page size: with 30 tracks already shown, the next call
        // sends 30 and 30.
        Call<DataListModel> apiCall = mService.getTopMusics(mArtistId, totalItemCount, ITEM_PER_PAGE);

        apiCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    List<Music> musics = (List<Music>) response.body().getDataList();
                    onLoadFinished(musics);


                    // A page of fewer than 30 tracks, say 7, marks the end of the data. A page of
                    // exactly 30 keeps paging open.
                    if (musics.size() < ITEM_PER_PAGE) {
                        onNoMoreData();


                    }
                } else {
                    // HTTP error statuses and network failures both end in errorConnection.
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
        Row3Line holder = new Row3Line(parent);
        return holder;
    }
    @Override
    public void onBindViewHolder(Row3Line holder, final int position) {
        // The item is captured final so that the listeners below act on this row's track after the
        // method returns.
        final Music m = get(position);

        // Binding writes to the shared model itself. The free flag is cleared, and the track is
        // labelled with this artist as its source before any listener uses it.
        m.setFree(false);
        m.setSourceContentId(mArtistId);
        m.setSourceContentType("Artist");

        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        holder.mTitle.setText(m.getName());
        int i = R.drawable.ic_album_content;
        Glide.with(mActivity)
                .load(i)
                .into(holder.icnSubtitleBottom);
        // Relies on each track carrying an album. The album's name fills the bottom subtitle and
        // its cover fills the row image.
        holder.mSubtitleBottom.setText(m.getAlbum().getName());
        int j = R.drawable.ic_artist_content;
        Glide.with(mActivity)
                .load(j)
                .into(holder.icnSubtitleUpper);
        holder.mSubtitleUpper.setText(m.getArtistFormatted());

        String imageUrl;

        // The offline badge is set on every bind, either way, so a reused holder never keeps the
        // previous track's badge.
        if (m.onOffline()) {
            holder.imgOffline.setVisibility(View.VISIBLE);
        } else {
            holder.imgOffline.setVisibility(View.GONE);
        }
        // The cover comes from the track's album; a relative path gets the API base first.
        imageUrl = UrlUtil.appendApiUrl(m.getAlbum().getCoverImageMedium());

        if(UrlUtil.verifyUrl(imageUrl)) {
            Glide.with(mActivity).load(imageUrl).centerCrop().into(holder.mImg);
        } else {
            // When the URL fails the check, a null load replaces any cover left in a recycled
            // holder.
            Glide.with(mActivity).load((String) null).into(holder.mImg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping queues every loaded track in list order, so position indexes the tapped
                // track within mediaWrappers. Each item is labelled with this artist as its source
                // before its wrapper is taken.
                List<MediaWrapper> mediaWrappers = new ArrayList<>();
                for (ModelWithAction modelWithAction: getAll()) {
                    modelWithAction.setSourceContentType("Artist");
                    modelWithAction.setSourceContentId(mArtistId);
                    mediaWrappers.add(modelWithAction.getMediaWrapper());
                }
                m.onClick(mActivity,mediaWrappers,position,false);
            }
        });

        // The more button and a long press both run the track's long-click action.
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m.onLongClick(mActivity);
            }
        });
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                m.onLongClick(mActivity);
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
        holder.setBackgroundColor(Color.TRANSPARENT);
        holder.setTextColor(Color.BLACK);
    }

}
