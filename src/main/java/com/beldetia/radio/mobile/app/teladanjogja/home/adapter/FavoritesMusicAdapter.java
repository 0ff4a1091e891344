/*
 * Feeds a paged list of the user's favorite tracks into an endless-scroll list of three-line rows.
 * onLoadMore receives the count already shown. Online, it asks the favorites service for the next
 * page from that offset. Offline, or when the first page fails, it fills the list once from the
 * tracks stored in Realm. Each bound row checks Realm for a stored copy, and a tap queues up to 20
 * neighbouring tracks for playback starting at the tapped one.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicData;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FavoritesMusicAdapter extends EndlessScrollAdapter<Music, Row3Line> {
    private BaseActivity mActivity;
    /**
     * Opened once in the constructor and reused by every bind to look up stored copies of tracks.
     */
    private Realm mRealm;
    /**
     * Page size sent to the service and also the threshold for spotting the last page.
     */
    private static final int ITEM_PER_PAGE = 10;

    public FavoritesMusicAdapter(BaseActivity activity) {
            mActivity = activity;
            mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onLoadMore(int page, final int totalItemsCount) {
        // With no connection no request is made, the stored tracks are shown and paging stops.
        if (!mActivity.isOnline()) {
                getLocalData();
        } else {
            // The service is built with auth on each call. totalItemsCount is the offset and
            // ITEM_PER_PAGE the limit, so with 20 items shown the call passes 20 and 10.
            Call<DataListModel> apiCall = ServiceGenerator.createServiceWithAuth(FavoritesService.class, mActivity)
            .getFavoritesMusic(totalItemsCount, ITEM_PER_PAGE);
            apiCall.enqueue(new Callback<DataListModel>() {
                    @Override
                    public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                            if (response.isSuccessful()){
                                List<Music> musics = (List<Music>) response.body().getDataList();
                                onLoadFinished(musics);
                                // A short page means there is nothing more to load
                                if (musics.size() < ITEM_PER_PAGE){
                                    // Example: a page of 7 tracks is below 10, so paging ends
                                    // after they are added.
                                    onNoMoreData();
                                } else {
                                    // A full page keeps the no-more-data flag cleared so the next
                                    // scroll requests another page.
                                    setNoMoreData(false);
                                }
                            } else {
                                Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                                // Only a failure on the very first page (nothing shown yet) falls
                                // back to stored tracks; a failure on a later page just stops
                                // paging and keeps what is already listed.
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
                            // Same fallback rule as for an unsuccessful response.
                            if (totalItemsCount == 0) {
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
        // Both branches build a Row3Line, so every view type gets the same row.
        return viewType == LAYOUT_DEFAULT ?
                new Row3Line(parent)
                : new Row3Line(parent);
    }

    @Override
    public void onBindViewHolder(Row3Line holder, int position) {
        final Music m = get(position);
        // The bound item is changed in place before display, so these values travel with it into
        // the click handlers below.
        m.setFree(true);
        m.setSourceContentId(" ");
        m.setSourceContentType("Library");
        holder.mTitle.setText(m.getName());
        // Album icon and name go in the bottom subtitle, artist icon and text in the upper one.
        Glide.with(mActivity).load(R.drawable.ic_album_content).into(holder.icnSubtitleBottom);
        holder.mSubtitleBottom.setText(m.getAlbum().getName());
        Glide.with(mActivity).load(R.drawable.ic_artist_content).into(holder.icnSubtitleUpper);
        holder.mSubtitleUpper.setText(m.getArtistFormatted());
        // A track counts as stored when any MusicData row has its id; this query runs on every
        // bind, and the marker is set in both branches so a recycled row does not keep an old
        // state.
        RealmResults<MusicData> musicDatas = mRealm.where(MusicData.class).equalTo("id", m.getId()).findAll();
        if(musicDatas.size() > 0){
            holder.imgOffline.setVisibility(View.VISIBLE);
        }else{
            holder.imgOffline.setVisibility(View.GONE);
        }
        String imageUrl = UrlUtil.appendApiUrl(m.getAlbum().getCoverImageMedium());
        // The cover path is made absolute through UrlUtil and loaded with the item's placeholder
        // image.
        PlaceholderUtil.into(mActivity, m.getImages().getPlaceholder(), imageUrl, holder.mImg);
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queue a window of at most TOTAL_VIEW_ITEM tracks around the clicked one
                int TOTAL_VIEW_ITEM = 20;
                // startEl ends up as the index of the tapped track inside the built queue, which
                // is the start index passed to the item below.
                int i, j, startEl;
                startEl = position;
                List<MediaWrapper> list = new ArrayList<>();
                // With 20 or fewer items the whole list is queued and startEl stays equal to
                // position.
                if (getAll().size() <= TOTAL_VIEW_ITEM){
                    for (Music m : getAll()) {
                        list.add(m.getMediaWrapper());
                    }
                } else if (position > TOTAL_VIEW_ITEM/2 && getAll().size()-position < TOTAL_VIEW_ITEM/2){
                    // Near the end (position above 10 and fewer than 10 items from it to the end)
                    // the window is the last 20 items; e.g. size 30, position 25: startEl = 25 -
                    // 10 - (10 - 5) = 10, items 10..29 are added, then startEl = 10 - 5 + 10 = 15,
                    // which is item 25 within the queue.
                    startEl = position - (TOTAL_VIEW_ITEM/2) - ((TOTAL_VIEW_ITEM/2)-(getAll().size()-position));
                    for(i = startEl;i < getAll().size();i++) {
                        list.add(get(i).getMediaWrapper());
                    }
                    startEl = (TOTAL_VIEW_ITEM/2) - (getAll().size()-position) + (TOTAL_VIEW_ITEM/2);
                } else if (position < TOTAL_VIEW_ITEM/2) {
                    int leftList = getAll().size()-position-1;
                    // Near the start (position below 10) the loop bound works out to 20, so items
                    // 0..19 are queued and the tapped track keeps its own index.
                    for(j = 0;j < (position+(TOTAL_VIEW_ITEM/2)+((TOTAL_VIEW_ITEM/2)-(position)));j++) {
                        list.add(get(j).getMediaWrapper());
                    }
                    startEl = position;
                } else {
                    // Otherwise the window is the 10 items before the tapped one and the 9 after
                    // it, e.g. position 15 queues items 5..24, so in this branch the tapped track
                    // sits at index 10.
                    for(i = position - (TOTAL_VIEW_ITEM/2);i < position + (TOTAL_VIEW_ITEM/2);i++) {
                        list.add(get(i).getMediaWrapper());
                    }

                    startEl = 10;
                }
                m.onClick(mActivity, list, startEl, true);
            }
        });
        // A long press and the more button both go to the item's onLongClick.
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                m.onLongClick(mActivity);
                return true;
            }
        });
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m.onLongClick(mActivity);
            }
        });
    }

    /**
     * Loads every stored track in one go and then stops paging, so offline there is a single page.
     */
    public  void getLocalData(){
        // Uses its own Realm instance rather than the field, and closes it once the tracks have
        // been gathered into a plain list.
        Realm mRealm = Realm.getDefaultInstance();
        RealmResults<MusicData> result = mRealm.where(MusicData.class).findAll();
        List<Music> data = new ArrayList<Music>();
        for(MusicData d: result) {
            data.add(d.getMusic());
        }
        mRealm.close();
        // Runs after close, with the tracks already collected into the list.
        onLoadFinished(data);
        data.clear();
        onNoMoreData();
    }

}
