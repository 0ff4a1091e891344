/*
 * Lists the contents of one playlist, optionally as a chart with rank and rank-change markers, and
 * starts playback from it on tap. onLoadMore fetches pages of 30 rows from the playlist service,
 * or reads rows stored in Realm through getLocalData when the device is offline or the request
 * fails; getLocalData then ends paging. Each bind picks the music, radio-content or upload entity
 * by content type, tags it with this playlist as its source, and highlights it when its id equals
 * playingId, which is refreshed from the activity's current playing id. A tap builds a play queue
 * from every loaded row and hands it, with the row position and chart flag, to the model's
 * onClick.
 */
package com.beldetia.radio.mobile.app.teladanjogja.playlist;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicPlaylist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.BaseCallback;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistsContentsResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.PlaylistService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class PlaylistContentAdapter extends EndlessScrollAdapter<PlaylistsContentsResponse, Row3Line> {

    private PlaylistService mPlaylistService;
    private BaseActivity mActivity;
    /**
     * Position that getItemViewType reports as VIEW_PLAYING; starts at 0 and changes only through
     * setSelectedPosition.
     */
    private int mSelectedPosition = 0;
    private String mPlaylistId;
    /**
     * "NAN" stands for nothing playing: the activity's value replaces this only when it is
     * non-null and not "NAN", so otherwise the last known id is kept.
     */
    private String playingId = "NAN";
    private static final int VIEW_PLAYING = 0;
    private static final int VIEW_NOT_PLAYING = 1;
    /**
     * When true, rows show rank and rank change in place of the cover image, and taps pass true to
     * the model's onClick.
     */
    private boolean isChart = false;
    private static final int ITEM_PER_PAGE = 30;

    public PlaylistContentAdapter(BaseActivity activity, String playlistIdt){
        mActivity = activity;
        mPlaylistService = ServiceGenerator.createServiceWithAuth(PlaylistService.class, activity);
        mPlaylistId = playlistIdt;
    }

    public PlaylistContentAdapter(BaseActivity activity, String playlistIdt, boolean isChart){
        // Reuses the two-argument constructor so the service and playlist id are set the same way
        // for charts.
        this(activity, playlistIdt);
        this.isChart = isChart;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }
    public String getPlayingId() {
        return playingId;
    }

    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        Row3Line vh = new Row3Line(parent);
        // Syncs playingId with the activity whenever a new holder is created, before any row is
        // bound.
        if(mActivity.getCurrentPlaying() !=null && !mActivity.getCurrentPlaying().equals("NAN")){
            setPlayingId(mActivity.getCurrentPlaying());
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final Row3Line holder, final int position) {
        ////////CHART////////////////
        if(isChart){
            // Chart rows hide the cover image and show the rank, leaving the image view's space in
            // place by using INVISIBLE.
            holder.viewChartContainer.setVisibility(View.VISIBLE);
            holder.mImg.setVisibility(View.INVISIBLE);
            holder.mChartPosition.setText(get(position).getRank() +"");
            holder.imgChartPositionChange.setVisibility(View.VISIBLE);
            holder.mChartPositionChange.setVisibility(View.VISIBLE);
            // Rank status picks the arrow, its colour and whether a change count is shown.
            switch (get(position).getRankStatus()) {
                case "down":
                    Glide.with(mActivity).load(R.drawable.ic_arrow_drop_down).into(holder.imgChartPositionChange);
                    holder.imgChartPositionChange.setColorFilter(Color.RED);
                    // For "down" the count is rank minus old rank: moving from 3 to 7 shows 4.
                    holder.mChartPositionChange.setText((get(position).getRank() - get(position).getOldRank()) +"");
                    break;
                case "up":
                    Glide.with(mActivity).load(R.drawable.ic_arrow_drop_up).into(holder.imgChartPositionChange);
                    holder.imgChartPositionChange.setColorFilter(Color.GREEN);
                    // For "up" the count is old rank minus rank: moving from 7 to 3 shows 4.
                    holder.mChartPositionChange.setText("" + (get(position).getOldRank() - get(position).getRank()));

                    break;
                case "new":
                    Glide.with(mActivity).load(R.drawable.ic_circle).into(holder.imgChartPositionChange);
                    holder.imgChartPositionChange.setColorFilter(Color.BLUE);
                    // A new entry shows a blue circle and no count, since it has no previous rank.
                    holder.mChartPositionChange.setVisibility(View.INVISIBLE);

                    break;
                default: {
                    // Any other status hides both the marker and the count.
                    holder.imgChartPositionChange.setVisibility(View.INVISIBLE);//Visible = false
                    holder.mChartPositionChange.setVisibility(View.INVISIBLE);
                }
                    break;
            }
        }
        else {
            // Non-chart rows hide the chart block but keep its space, and show the cover image
            // again since holders are recycled.
            holder.viewChartContainer.setVisibility(View.INVISIBLE);
            holder.mImg.setVisibility(View.VISIBLE);
        }

        final ModelWithAction model;
        // Stays 0 for unknown content types, when no icon resource is chosen.
        int icn1= 0;

        // 1 = music, 8 = radio content, 6 = upload
        switch (ModelContract.getCategoryInt(get(position).getContentType())) {
            case ModelContract.MUSIC:
                model = get(position).getMusic();
                holder.mSubtitleBottom.setText((CharSequence) model.getLines().get(2));
                holder.viewSubBot.setVisibility(View.VISIBLE);
                icn1 = R.drawable.ic_artist_content;
                Glide.with(mActivity).load(R.drawable.ic_album_content).into(holder.icnSubtitleBottom);
                break;
            case ModelContract.RADIO_CONTENT:
                model = get(position).getRadioContent();
                holder.viewSubBot.setVisibility(View.GONE);
                icn1 = R.drawable.ic_radio_content;
                break;
            case ModelContract.UPLOAD:
                model = get(position).getUpload();
                holder.viewSubBot.setVisibility(View.GONE);
                icn1 = R.drawable.ic_user_content;
                break;
            default:
                // With no model, the row gets no source tag, image, text, colours or click
                // handlers in this bind.
                model = null;
                Timber.e("Not defined category: %s", get(position).getContentId());
        }

        if (model != null && model.onOffline()) {
            holder.imgOffline.setVisibility(View.VISIBLE);
        } else {
            holder.imgOffline.setVisibility(View.GONE);
        }

        Glide.with(mActivity).load(icn1).into(holder.icnSubtitleUpper);

        if (model != null) {
            // Tags the item with this playlist as its source, the same tagging the click handler
            // later applies to every queued item.
            model.setSourceContentId(mPlaylistId);
            model.setSourceContentType("Playlist");
            // playingId is re-read at each bind so rows rebound after playback changes follow the
            // activity's current item.
            if(mActivity.getCurrentPlaying() !=null && !mActivity.getCurrentPlaying().equals("NAN")){
                setPlayingId(mActivity.getCurrentPlaying());
            }
            PlaceholderUtil.into(mActivity, model.getPlaceholder(),
                    model.getCoverImageMedium(), holder.mImg);
            // The playing row gets a white background and the active colour on every text and
            // icon.
            if(getPlayingId().equals(model.getId()) ){
                holder.mLayout.setBackgroundColor(Color.WHITE);
                holder.mTitle.setTextColor(mActivity.getTextActiveColor());
                holder.mSubtitleUpper.setTextColor(mActivity.getTextActiveColor());
                holder.imgMore.setColorFilter(mActivity.getTextActiveColor() );
                holder.imgOffline.setColorFilter(mActivity.getTextActiveColor());
                holder.mSubtitleBottom.setTextColor(mActivity.getTextActiveColor());
                holder.icnSubtitleBottom.setColorFilter(mActivity.getTextActiveColor());
                holder.icnSubtitleUpper.setColorFilter(mActivity.getTextActiveColor());
            }
            else{
                // Non-playing rows are reset explicitly, because a recycled holder may still carry
                // the playing row's colours.
                holder.mLayout.setBackgroundColor(Color.TRANSPARENT);
                holder.mTitle.setTextColor(mActivity.getTextColor());
                holder.mSubtitleUpper.setTextColor(mActivity.getTextColor());
                holder.imgMore.setColorFilter(mActivity.getTextColor());
                holder.imgOffline.setColorFilter(mActivity.getTextColor());
                holder.mSubtitleBottom.setTextColor(mActivity.getTextColor());
                holder.icnSubtitleBottom.setColorFilter(mActivity.getTextColor());
                holder.icnSubtitleUpper.setColorFilter(mActivity.getTextColor());
            }
            holder.mTitle.setText((CharSequence) model.getLines().get(0));
            holder.mSubtitleUpper.setText((CharSequence) model.getLines().get(1));
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The queue is rebuilt from every loaded row in order at tap time, each tagged
                    // with this playlist as source, and position is passed with it.
                    List<MediaWrapper> mediaWrappers = new ArrayList<>();
                    for (PlaylistsContentsResponse playlistResponse : getAll()) {
                        switch (ModelContract.getCategoryInt(playlistResponse.getContentType())) {
                            case ModelContract.MUSIC:
                                Music music = playlistResponse.getMusic();
                                music.setSourceContentId(mPlaylistId);
                                music.setSourceContentType("Playlist");
                                mediaWrappers.add(music.getMediaWrapper());
                                break;
                            case ModelContract.RADIO_CONTENT:
                                RadioContent radioContent = playlistResponse.getRadioContent();
                                radioContent.setSourceContentId(mPlaylistId);
                                radioContent.setSourceContentType("Playlist");
                                mediaWrappers.add(radioContent.getMediaWrapper());
                                break;
                            case ModelContract.UPLOAD:
                                Upload upload = playlistResponse.getUpload();
                                upload.setSourceContentId(mPlaylistId);
                                upload.setSourceContentType("Playlist");
                                mediaWrappers.add(upload.getMediaWrapper());
                                break;
                            default:
                                Timber.e("Not defined category: %s", playlistResponse.getContentId());
                        }
                    }
                    if(isChart){
                        Log.e("mantap", "ischart");
                        model.onClick(mActivity, mediaWrappers, position, true);
                    }else {
                        model.onClick(mActivity, mediaWrappers, position, false);
                    }

                }
            });

            // Long press and the more icon both open the same model action through onLongClick.
            holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    model.onLongClick(mActivity);
                    return true;
                }
            });

            holder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    model.onLongClick(mActivity);
                }
            });
        }
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // Offline devices read stored rows instead of calling the service.
        if (!mActivity.isOnline()){
            getLocalData();
        }else {
            // Asks for up to 30 rows starting after the rows already loaded, passed as
            // totalItemCount.
            Call<List<PlaylistsContentsResponse>> call = mPlaylistService.getPlaylistContents(mPlaylistId, totalItemCount, ITEM_PER_PAGE);
            call.enqueue(new BaseCallback<List<PlaylistsContentsResponse>>() {
                @Override
                public void onSucces(Call<List<PlaylistsContentsResponse>> call, Response<List<PlaylistsContentsResponse>> response) {
                    if (response.isSuccessful()) {
                        onLoadFinished(response.body());
                        // A page under 5 rows ends paging; a reply of 3 rows is shown and no
                        // further request is made.
                        if (response.body().size() < 5) {
                            onNoMoreData();
                        }
                    } else {
                        Timber.e("Response failed");
                        // A non-success response falls back to stored rows, which also ends
                        // paging.
                        getLocalData();
                    }
                }

                @Override
                public void onFailure(Call<List<PlaylistsContentsResponse>> call, Throwable t) {
                    // On a transport failure stored rows are shown and the error message is
                    // toasted.
                    getLocalData();
                    Toast.makeText(mActivity, "Error:" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Marks only the row at mSelectedPosition as VIEW_PLAYING; onCreateViewHolder builds the
        // same row type for both values.
        return position == mSelectedPosition ? VIEW_PLAYING : VIEW_NOT_PLAYING;
    }

    /**
     * Reads the stored MusicPlaylist rows of this playlist (mPlaylistId) and delivers them all at
     * once. Paging then ends.
     */
    public void getLocalData(){
        // The default Realm instance is opened here and closed after all stored rows have been
        // converted.
        Realm mRealm = Realm.getDefaultInstance();
        RealmResults<MusicPlaylist> realmResults = mRealm.where(MusicPlaylist.class).equalTo("playlistId", mPlaylistId).findAll();
        List<PlaylistsContentsResponse> models = new ArrayList<>();
        // Ids already loaded are skipped so network rows are not duplicated: with 30 loaded rows
        // that are all among 35 stored ones, 5 are added.
        Set<String> loadedIds = new HashSet<>();
        for (PlaylistsContentsResponse loaded : getAll()) {
            loadedIds.add(loaded.getContentId());
        }
        for (MusicPlaylist m: realmResults){
            PlaylistsContentsResponse pcr = m.getPCR();
            if (!loadedIds.contains(pcr.getContentId())) {
                models.add(pcr);
            }
        }
        // Closed only after every getPCR call, so all conversions run while the Realm is open.
        mRealm.close();
        onLoadFinished(models);
        models.clear();
        // Stored rows are delivered in one batch, so no further pages are requested after this.
        onNoMoreData();
    }
}
