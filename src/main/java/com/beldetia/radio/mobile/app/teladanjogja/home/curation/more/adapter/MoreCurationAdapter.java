/*
 * Base adapter for "more" curation lists. It pages content from the curation service and starts
 * playback. The constructor sets a page size of 30 and an offset of 0 on the given DataFilter.
 * Each onLoadMore sets the offset to the current item count, fetches the next page and passes the
 * results to onLoadFinished. A short page signals the end of the data. PlayOnClick and
 * CoverOnClick decide by item type whether to open the item, fetch and play an album or playlist,
 * play a radio, or queue the whole list. Subclasses supply the view holders, the binding and the
 * layout manager.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.more.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.BaseCallback;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.DataFilter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistsContentsResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AlbumService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.CurationService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.PlaylistService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class MoreCurationAdapter<VH extends RecyclerView.ViewHolder> extends EndlessScrollAdapter<ModelWithAction, VH> {
    /**
     * Page size: it is sent as the request limit and compared with each response's size to detect
     * the last page.
     */
    private static final int ITEMS_PER_PAGE = 30;

    protected BaseActivity mActivity;
    private DataFilter mFilter;
    protected String mSourceContentId;

    protected BaseActivity getActivity() {
        return mActivity;
    }

    public MoreCurationAdapter(BaseActivity activity, DataFilter filter, String sourceId) {
        super();
        mActivity = activity;
        mFilter = filter;
        // The passed DataFilter object itself is changed, so the same instance carries this limit
        // and offset from then on.
        mFilter.setLimit(String.valueOf(ITEMS_PER_PAGE));
        mFilter.setOffset("0");
        mSourceContentId = sourceId;
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    @Override
    public void onLoadMore(int currentPage, int itemsSize) {
        // The offset is the number of items already held. For example, after two full pages
        // itemsSize is 60, so the offset becomes "60".
        mFilter.setOffset(String.valueOf(itemsSize));
        CurationService tempCurationService = ServiceGenerator.createCurationService(mActivity);
        tempCurationService.getCurationPagesContents(mFilter)
        .enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    Log.e("MORE", new Gson().toJson(response.body().getDataList()));
                    Log.e("MORE", "data list size: " + response.body().getDataList().size());
                    onLoadFinished((List) response.body().getDataList());
                    // A page shorter than 30, for example 12 items, ends paging. A page of exactly
                    // 30 leaves paging open, so one more request may return an empty page.
                    if (response.body().getDataList().size() < ITEMS_PER_PAGE) {
                        onNoMoreData();
                    }
                } else {
                    // On an HTTP error the loading flag is cleared but onNoMoreData is not called,
                    // so a later scroll can try again.
                    setLoading(false);
                    Timber.e("Failed to load more curation: %d %s", response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                // A network failure also clears the loading flag, so scrolling can retry, and a
                // short toast tells the user.
                setLoading(false);
                Toast.makeText(mActivity, mActivity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected String getSourceContentId() {
        return mSourceContentId;
    }

    /**
     * A cover tap on a playlist, artist or album opens it through the model. Any other type is
     * played through PlayOnClick from the tapped position.
     */
    protected class CoverOnClick implements View.OnClickListener {
        ModelWithAction model;
        View mLayout;
        int position;

        public CoverOnClick(ModelWithAction m, View v, int pos) {
            model = m;
            mLayout = v;
            position = pos;
        }

        @Override
        public void onClick(View v) {
            if (ModelContract.getCategoryInt(model.getContentTypeString()) == ModelContract.PLAYLIST || ModelContract.getCategoryInt(model.getContentTypeString()) == ModelContract.ARTIST || ModelContract.getCategoryInt(model.getContentTypeString()) == ModelContract.ALBUM) {
                model.onClick(getActivity());
            } else {
                new PlayOnClick(mActivity, position, getAll()).onClick(mLayout);
            }
        }
    }

    /**
     * Fetches up to 50 tracks of the album, starting at 0, and tags each track with the curation
     * source. Playback starts at the first track. This needs a non-null response body.
     */
    protected void AlbumPlay(Album album){
        AlbumService mService = ServiceGenerator.createServiceWithAuth(AlbumService.class, mActivity);
        Call<DataListModel> apiCall = mService.getMusics(album.getId(),0,50);
        apiCall.enqueue(new BaseCallback<DataListModel>() {
            @Override
            public void onSucces(Call<DataListModel> call, Response<DataListModel> response) {
                List<ModelWithAction> modelWithActions = (List<ModelWithAction>) response.body().getDataList();
                List<MediaWrapper> mediaWrappers = new ArrayList<>();
                for (ModelWithAction m : modelWithActions) {
                    m.setSourceContentType("CurationPageContent");
                    m.setSourceContentId(mSourceContentId);
                    mediaWrappers.add(m.getMediaWrapper());
                }
                mActivity.playAudio(mediaWrappers, 0, "CurationPageContent", true);
            }
        });
    }

    /**
     * Fetches up to 50 playlist entries and keeps only music, upload and radio content, tagging
     * each kept entry. Other types are skipped by continue, so entry is always assigned before it
     * is used. A playlist with no entries plays nothing.
     */
    protected void PlaylistPlay(Playlist playlist){
        final PlaylistService mPlaylistService = ServiceGenerator.createServiceWithAuth(PlaylistService.class, mActivity);
        Call<List<PlaylistsContentsResponse>> call = mPlaylistService.getPlaylistContents(playlist.getId(), 0, 50);
        call.enqueue(new BaseCallback<List<PlaylistsContentsResponse>>() {
            @Override
            public void onSucces(Call<List<PlaylistsContentsResponse>> call, Response<List<PlaylistsContentsResponse>> response) {
                if (response.body().size() > 0) {
                    List<PlaylistsContentsResponse> playlistContent = response.body();
                    List<MediaWrapper> mediaWrappers = new ArrayList<>();
                    // position stays 0, so playback starts at the first kept entry.
                    int position = 0;
                    ModelWithAction entry = null;
                    for (int i = 0; i < playlistContent.size(); i++) {
                        switch (ModelContract.getCategoryInt(playlistContent.get(i).getContentType())) {
                            case ModelContract.MUSIC:
                                entry = playlistContent.get(i).getMusic();
                                break;
                            case ModelContract.UPLOAD:
                                entry = playlistContent.get(i).getUpload();
                                break;
                            case ModelContract.RADIO_CONTENT:
                                entry = playlistContent.get(i).getRadioContent();
                                break;
                            default:
                                continue;
                        }

                        entry.setSourceContentType("CurationPageContent");
                        entry.setSourceContentId(mSourceContentId);
                        mediaWrappers.add(entry.getMediaWrapper());
                    }
                    getActivity().playAudio(mediaWrappers, position, "CurationPageContent", true);
                }
            }
        });
    }

    /**
     * Stores a list and a position when it is created. The position is looked up in that list only
     * when the click happens.
     */
    public class PlayOnClick implements View.OnClickListener {

        private BaseActivity baseActivity;
        private List<ModelWithAction> models;
        private int position = 0;

        public PlayOnClick(BaseActivity baseActivity, int position, List<ModelWithAction> models) {
            this.baseActivity = baseActivity;
            this.models = models;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int modelType = ModelContract.getCategoryInt(models.get(position).getContentTypeString());
            if(modelType == ModelContract.PLAYLIST) {
                PlaylistPlay((Playlist) models.get(position));
            } else if(modelType == ModelContract.ALBUM) {
                AlbumPlay((Album) models.get(position));
            } else if (modelType == ModelContract.RADIO) {
                // A radio is played as a single item through its own media wrapper, not queued
                // with the rest of the list.
                mActivity.playAudio(models.get(position).getMediaWrapper(mActivity), true);
            } else if (modelType == ModelContract.ACCOUNT) {
                // nothing is played for this type
            } else {
                // Any other type queues the whole list, with each item tagged, and starts at the
                // clicked position. For example, clicking position 3 of 30 starts the fourth item.
                List<MediaWrapper> list = new ArrayList<>();
                for (ModelWithAction m : models) {
                    m.setSourceContentType("CurationPageContent");
                    m.setSourceContentId(mSourceContentId);
                    list.add(m.getMediaWrapper());
                }
                // The final playAudio flag is true only when the clicked item is music; every
                // other type passes false.
                switch (ModelContract.getCategoryInt(models.get(position).getContentTypeString())) {
                    case ModelContract.MUSIC:
                        mActivity.playAudio(list, position, "CurationPageContent", true);
                        break;
                    default:
                        mActivity.playAudio(list, position, "CurationPageContent", false);
                        break;
                }
            }
        }
    }
}
