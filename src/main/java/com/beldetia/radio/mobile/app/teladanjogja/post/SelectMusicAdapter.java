/*
 * Lists the user's favourite music in pages fetched from the favourites service and hands the
 * tapped track to a SelectMusicListener. The endless-scroll base calls onLoadMore, which requests
 * the next page from the current item count and passes the rows to onLoadFinished. A page shorter
 * than ITEM_PER_PAGE signals the end of the data. Each bound row shows the name, artist, album and
 * cover art.
 */
package com.beldetia.radio.mobile.app.teladanjogja.post;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.RowLibraryViewHolder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SelectMusicAdapter extends EndlessScrollAdapter<Music, RowLibraryViewHolder> {
    public interface SelectMusicListener{
        void onMusicSelected(Music music);
    }

    /**
     * Page size sent to the service and compared with each response to detect the final page.
     */
    private static final int ITEM_PER_PAGE = 30;

    private Context mContext;
    private SelectMusicListener mListener;

    public SelectMusicAdapter(Context context, SelectMusicListener selectMusicListener) {
        super();
        mContext = context;
        mListener = selectMusicListener;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // A new authenticated service is built on every load. totalItemCount acts as the offset,
        // so after 30 rows the next request asks for items from 30 onward.
        FavoritesService service = ServiceGenerator.createServiceWithAuth(FavoritesService.class, mContext);
        Call<DataListModel> apiCall = service.getFavoritesMusic(totalItemCount, ITEM_PER_PAGE);
        apiCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    List<Music> musics = (List<Music>) response.body().getDataList();
                    onLoadFinished(musics);

                    // Example: a response with 12 items (fewer than 30) is added and then reported
                    // as the end. A final page that is exactly full needs one more request
                    // returning zero items to reach this.
                    if (musics.size() < ITEM_PER_PAGE) {
                        onNoMoreData();
                    }
                } else {
                    // Unsuccessful responses and connection failures are only logged, and no rows
                    // are added.
                    Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                Timber.e("Failed to connect");
            }
        });
    }

    @NonNull
    @Override
    public RowLibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowLibraryViewHolder vh = new RowLibraryViewHolder(parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(RowLibraryViewHolder holder, int position) {
        final Music m = get(position);
        // Marks each shown track as free when it is bound, which changes the item held in the
        // adapter.
        m.setFree(true);
        holder.mTitle.setText(m.getName());
        holder.mSubtitleBottom.setText(m.getAlbum().getName());
        holder.mSubtitleUpper.setText(m.getArtistFormatted());
        String imageUrl = UrlUtil.appendApiUrl(m.getCoverImageMedium());
        // Recycled holders may still show an earlier cover, so an unusable URL clears the pending
        // Glide request and the drawable.
        if (UrlUtil.verifyUrl(imageUrl)) {
            Glide.with(mContext).load(imageUrl).centerCrop().into(holder.mImg);
        } else {
            Glide.clear(holder.mImg);
            holder.mImg.setImageDrawable(null);
        }
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMusicSelected(m);
            }
        });
    }
}
