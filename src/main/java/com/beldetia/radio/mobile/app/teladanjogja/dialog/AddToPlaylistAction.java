/*
 * Supplies the add-to-playlist dialog. The header shows a fixed title with the item's name and
 * artwork, and the list offers a new-playlist entry followed by one entry per playlist of the
 * logged-in user. The constructor takes the id, name and artwork from whichever of four model
 * types it gets. loadDialogActions creates the playlist service and fetches the playlists, so it
 * must run before any entry is clicked. Clicking a playlist posts the item's id to it and reports
 * the result in a snack bar.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.BaseModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.NewPlaylistContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.PlaylistService;
import com.beldetia.radio.mobile.app.teladanjogja.playlist.NewPlaylistFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AddToPlaylistAction extends DialogActionManager {
    /**
     * Used as the dialog title for every item.
     */
    private String FirstLine="Add To Playlist";
    private String SecondLine;
    private String CoverImageUrl;
    /**
     * NewPlaylist is added first, so it stays at the top. The list is handed back even when the
     * request fails, holding only that entry.
     */
    private List<DialogAction> mActions = new ArrayList<>();
    private String mUserId;
    private PlaylistService mService;
    private String mContentId;
    private ModelWithAction model;


    /**
     * Only Music, Upload, RadioContent and MediaWrapper are recognised; any other model leaves the
     * id, name, cover and model null.
     */
    public AddToPlaylistAction(BaseModel baseModel) {

        if(baseModel instanceof Music){
            Music m=(Music)baseModel;
            model=m;
            mContentId=m.getId();
            SecondLine=m.getName();
            CoverImageUrl=m.getCoverImageMedium();
        }
        else if(baseModel instanceof Upload){
            Upload m=(Upload)baseModel;
            model=m;
            mContentId=m.getId();
            SecondLine=m.getName();
            CoverImageUrl=m.getCoverImageMedium();
        }
        else if(baseModel instanceof RadioContent){
            RadioContent m=(RadioContent)baseModel;
            model=m;
            mContentId=m.getId();
            SecondLine=m.getName();
            CoverImageUrl=m.getCoverImageMedium();
        }
        else if(baseModel instanceof MediaWrapper){
            MediaWrapper m=(MediaWrapper)baseModel;
            model=m;
            mContentId=m.getId();
            SecondLine=m.getTitle();
            CoverImageUrl=m.getArtworkURL();
        }

    }


    @Override
    public void loadDialogActions(final BaseActivity activity, final LoadFinishedListener callback) {

        // Kept in a field because AddToPlaylist.onClick reuses this service for its post.
        mService = ServiceGenerator.createServiceWithAuth(PlaylistService.class, activity);
        mUserId = AuthenticationUtils.getLoggeInUserId(activity);
        mActions.add(new NewPlaylist());
        // Asks for the user's playlists with the fixed string arguments "0" and "100".
        Call<DataListModel> apiCall = mService.getUserPlaylist(mUserId, "0", "100");
        apiCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {

                if (response.isSuccessful()) {

                    // The body's list is cast to playlists without checking its element types.
                    List<Playlist> dataList = (List<Playlist>) response.body().getDataList();
                    for (Playlist data : dataList) {
                        // Each playlist becomes an entry with its name as the title and its id for
                        // the later post. For example, playlists "Road Trip" and "Focus" give New
                        // Playlist, Road Trip, Focus.
                        mActions.add(new AddToPlaylist(data.getName(),data.getId()));
                    }
                    callback.onLoadFinished(mActions);


                } else {
                    // On an error status the list still holds only NewPlaylist.
                    Timber.e("Failed to add userplaylist: %d %s", response.code(), response.errorBody());
                    callback.onLoadFinished(mActions);
                }
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                Timber.e("Failed load userplaylist userplaylist: %s", t.getMessage());
                callback.onLoadFinished(mActions);
            }
        });
    }


    @Override
    public String getFirstLine(Context context) {
        return FirstLine;
    }

    @Override
    public String getSecondLIne(Context context) {
        return SecondLine;
    }

    @Override
    public String getCoverImageUrl() {
        return CoverImageUrl;
    }
    private class NewPlaylist extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return "New Playlist";
        }

        @Override
        public void onClick(final BaseActivity activity) {

            // Opens the playlist creation screen with the item, then minimises the player.
            Fragment fragment= NewPlaylistFragment.newInstance(model);
            activity.startFragment(fragment);
            activity.miniMizePlayer();

        }

    }

    private class AddToPlaylist extends DialogAction {
        String mTitle,mPlaylistId;

        public AddToPlaylist(String title,String plylistId) {
            mTitle=title;
            mPlaylistId=plylistId;
        }

        @Override
        public String getActionTitle(Context context) {
            return mTitle;
        }

        @Override
        public void onClick(final BaseActivity activity) {

            // The post body is a one-element list holding this item's id.
            List<String> contents=new ArrayList<String>();
            contents.add(mContentId);

            NewPlaylistContent playlistContent=new NewPlaylistContent();
            playlistContent.setContents(contents);

            Call<Playlist> contentCall=mService.postPlaylistContents(mPlaylistId,playlistContent);
            contentCall.enqueue(new Callback<Playlist>() {
                @Override
                public void onResponse(Call<Playlist> call, Response<Playlist> response) {
                    if (response.isSuccessful()) {
                        // For example, a song named "Song" added to "Road Trip" shows "Song added
                        // to Road Trip".
                        activity.showSnackBar(SecondLine+" added to "+mTitle);
                    } else {
                        // Reading the error body can throw an IOException, so the fallback logs
                        // only the status code.
                        try {
                            Timber.e("Get error response when adding playlist: %d %s", response.code(), response.errorBody().string());
                        } catch (Exception e) {
                            Timber.e("Get error response when adding playlist: %d", response.code());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Playlist> call, Throwable t) {
                    // Network failures show a snack bar, while error statuses go only to the log.
                    activity.showSnackBar("Get error response when adding playlist");
                }
            });

        }

    }

}
