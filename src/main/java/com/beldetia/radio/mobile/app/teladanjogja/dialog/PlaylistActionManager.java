/*
 * Builds the option list for a playlist's action dialog and carries out each option against the
 * backend or the hosting activity. loadDialogActions creates the authenticated favorites service
 * and assembles the fixed actions. It then asks the server whether the playlist is favorited and
 * hands the list to the listener only from that call's callback. The inner action classes are
 * non-static, so each reads the manager's playlist; the library actions also read the favorites
 * service, and they are only created after it is assigned. getFirstLine, getSecondLIne and
 * getCoverImageUrl fill the dialog header from the same playlist.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.BaseCallback;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistsContentsResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.PlaylistService;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;
import com.beldetia.radio.mobile.app.teladanjogja.share.ShareFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PlaylistActionManager extends DialogActionManager {
    /**
     * The playlist every action works on; set once in the constructor and read by all inner
     * actions.
     */
    private Playlist mPlaylist;
    /**
     * Assigned in loadDialogActions, not in the constructor; the add and remove library actions
     * call it when clicked.
     */
    private FavoritesService mFavoritesService;

    /**
     * Stores the playlist, and puts the target and position in fields inherited from
     * DialogActionManager; no network work happens until loadDialogActions runs.
     */
    public PlaylistActionManager(Playlist playlist, ClickOnDialog target, int pos) {
        this.mPlaylist = playlist;
        this.targetFragment = target;
        this.position = pos;
    }

    @Override
    public void loadDialogActions(final BaseActivity activity, final LoadFinishedListener callback) {
        // A new authenticated service instance is created each time the dialog loads, and it is
        // kept in the field for the library actions' later clicks.
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, activity);
        final List<DialogAction> dialogActions = new ArrayList<>();
        dialogActions.add(new ActionShufflePlay());
        // A playlist with a feed also gets edit and delete actions for that feed, placed before
        // the post and share actions. Example: with a feed and a favorited playlist, the final
        // list is remove, shuffle, edit, delete, post, share, take offline, which is seven
        // entries.
        if (mPlaylist.getFeed()==null){
            dialogActions.add(new ActionPostToTimeline());
            dialogActions.add(new Share());
        }
        else {
            dialogActions.add(new feedEdit(mPlaylist.getFeed()));
            dialogActions.add(new feedDelete(activity, mPlaylist.getFeed()));
            dialogActions.add(new ActionPostToTimeline());
            dialogActions.add(new Share());
        }
        dialogActions.add(new TakeOffline());
        // onLoadFinished is called from onResponse or onFailure. The listener therefore never
        // receives the list before the favorited check completes.
        Call<Void> checkFavoritedCall = mFavoritesService.isPlaylistFavorited(mPlaylist.getId());
        checkFavoritedCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any 2xx status counts as favorited, and every other status yields the add
                // action. Inserting at index 0 puts the library action at the top, above shuffle
                // play.
                if (response.isSuccessful()){
                    dialogActions.add(0, new ActionRemoveFromLibrary());
                }
                else{
                    dialogActions.add(0, new ActionAddToLibrary());
                }
                callback.onLoadFinished(dialogActions);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A transport failure still opens the dialog, but the list has neither library
                // action because nothing was inserted.
                Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                callback.onLoadFinished(dialogActions);
            }
        });
    }

    @Override
    public String getFirstLine(Context context) {
        return mPlaylist.getName();
    }

    @Override
    public String getSecondLIne(Context context) {
        // Requires the playlist to have an owner; the first and last names are joined with a
        // single space.
        return mPlaylist.getOwner().getFirstName() + " " + mPlaylist.getOwner().getLastName();
    }

    @Override
    public String getCoverImageUrl() {
        return mPlaylist.getCoverImageMedium();
    }

    //Dialog Action Definitions
    private class ActionAddToLibrary extends DialogAction {

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_library);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            // The request is fire-and-forget. A 2xx shows a snackbar naming the playlist, a
            // non-2xx response shows nothing, and a transport failure shows the network toast.
            Call<Void> addFavoriteCall = mFavoritesService.addPlaylistToFavorite(mPlaylist.getId());
            addFavoriteCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()){
                        activity.showSnackBar(activity.getString(R.string.dialog_success_favorite, mPlaylist.getName()));
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private class ActionRemoveFromLibrary extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_remove_from_library);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            // Mirrors adding: a 2xx shows the removal snackbar, another status is silent, and a
            // failure shows the network toast.
            Call<Void> removeFavoriteCall = mFavoritesService.removePlaylistFromFavorite(mPlaylist.getId());
            removeFavoriteCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()){
                        activity.showSnackBar(activity.getString(R.string.dialog_success_remove_favorite, mPlaylist.getName()));
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    private class ActionDownload extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_playlist);
        }

        @Override
        public void onClick(BaseActivity activity) {
            //TODO
        }
    }

    private class ActionShufflePlay extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_shuffle_play);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            // A fresh authenticated playlist service is created per click to fetch the contents
            // before anything plays.
            PlaylistService playlistService = ServiceGenerator.createServiceWithAuth(PlaylistService.class, activity);
            // The contents request always passes the fixed arguments 0 and 100 with the playlist
            // id.
            Call<List<PlaylistsContentsResponse>> call = playlistService.getPlaylistContents(mPlaylist.getId(), 0, 100);
            call.enqueue(new BaseCallback<List<PlaylistsContentsResponse>>() {
                @Override
                public void onSucces(Call<List<PlaylistsContentsResponse>> call, Response<List<PlaylistsContentsResponse>> response) {
                    List<MediaWrapper> mediaWrappers = new ArrayList<>();
                    // Each content row is mapped through its category to the media wrapper of the
                    // matching nested entity. Rows of any other category are logged with their
                    // content id and skipped, so the list can be shorter than the response.
                    for(PlaylistsContentsResponse playlist:response.body()) {
                        // 1 = music, 6 = upload, 8 = radio content
                        switch (ModelContract.getCategoryInt(playlist.getContentType())) {
                            case ModelContract.MUSIC: {
                                mediaWrappers.add(playlist.getMusic().getMediaWrapper());
                                break;
                            }
                            case ModelContract.UPLOAD: {
                                mediaWrappers.add(playlist.getUpload().getMediaWrapper());
                                break;
                            }
                            case ModelContract.RADIO_CONTENT:{
                                mediaWrappers.add(playlist.getRadioContent().getMediaWrapper());
                                break;
                            }
                            default: {
                                Timber.e("Not defined category: %s", playlist.getContentId());
                                break;
                            }
                        }
                    }
                    // When no row was playable, nothing plays and no message is shown.
                    if (mediaWrappers.isEmpty()) {
                        return;
                    }
                    // The whole list is passed in server order with a random start index in [0,
                    // size). For 4 items, nextInt(4) returns 0 to 3, so playback may begin at the
                    // third item.
                    activity.playAudio(mediaWrappers, new Random().nextInt(mediaWrappers.size()), mPlaylist.getSourceContentType());
                }

                @Override
                public void onFailure(Call<List<PlaylistsContentsResponse>> call, Throwable t) {
                    // The base callback's own failure handling runs before the toast that shows
                    // the throwable's message.
                    super.onFailure(call, t);
                    Toast.makeText(activity, "Error:"+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    private class Share extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_share);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // The text is the share reason and playlist name, then " by " and the owner's full
            // name, a line break, and finally a sharing link built from the content type string,
            // "/", the id, "?" and the app-source query. Example: a playlist named Hits owned by
            // First Last gives "<reason>Hits by First Last" on the first line.
            String shareReason = Util.getShareReason(mPlaylist.getContentTypeString());
            String playlistname = mPlaylist.getName();
            String siap = mPlaylist.getOwner().getFirstName() + " "
                    + mPlaylist.getOwner().getLastName();
            String linksharing = "https://radio-share.example/sharing/"
                    + mPlaylist.getContentTypeString() + "/"
                    + mPlaylist.getId() + "?"
                    + share.getAppSource(activity);
            Intent shareIntent = new Intent();
            // No chooser is wrapped around the intent, so the system resolves or asks for the app
            // that handles ACTION_SEND with text/plain.
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    shareReason + playlistname + " by " + siap + "\n"
                            + linksharing);
            shareIntent.setType("text/plain");
            activity.startActivity(shareIntent);

        }
    }
    private class ActionPostToTimeline extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_post_to_timeline);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            // Opens the in-app post screen for this playlist through the activity's startFragment.
            activity.startFragment(ShareFragment.newInstance(mPlaylist));
        }
    }

    /**
     * The title is a fixed string rather than a string resource; the click delegates entirely to
     * the activity's takeOffline with the whole playlist.
     */
    private class TakeOffline extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return "Take Offline";
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.takeOffline(mPlaylist);
        }
    }
}
