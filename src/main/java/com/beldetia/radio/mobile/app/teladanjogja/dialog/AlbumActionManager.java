/*
 * Each option is an inner class that reads the album held by this manager, so one album drives the
 * header lines, the cover and every action. loadDialogActions fixes the order of the static
 * options first, and the asynchronous favourite check then puts its entry in front. The favourite
 * actions use the service that loadDialogActions creates. That service is always set when they
 * run, because those actions are only built inside that method's callback.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.ArtistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;
import com.beldetia.radio.mobile.app.teladanjogja.share.ShareFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds the options for an album's more-options dialog. The list goes to the listener after the
 * server reports whether the album is a favourite, or without a favourite entry if the check fails.
 */
public class AlbumActionManager extends DialogActionManager {

    private FavoritesService mFavoritesService;
    private Album mAlbum;

    /**
     * Keeps the album and fills the target and position fields inherited from DialogActionManager.
     */
    public AlbumActionManager(Album album, ClickOnDialog target, int pos){
        mAlbum = album;
        targetFragment = target;
        position = pos;
    }

    @Override
    public void loadDialogActions(final BaseActivity activity, final LoadFinishedListener callback) {

        // A new service is made on each load from the activity. It is kept in a field because the
        // favourite actions built later in the callback send their own requests through it.
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, activity);

        final List<DialogAction> dialogActions = new ArrayList<>();
        dialogActions.add(new ActionGoToArtist());

        // Without a feed entry the list is [go to artist, post to timeline, share, take offline].
        // With one, edit and delete for that feed come right after go to artist, giving six
        // entries before the favourite entry is added.
        if(mAlbum.getFeed() == null) {
            dialogActions.add(new ActionPostToTimeline());
            dialogActions.add(new ActionShare());
        }else{
            dialogActions.add(new DialogActionManager.feedEdit(mAlbum.getFeed()));
            dialogActions.add(new DialogActionManager.feedDelete(activity, mAlbum.getFeed()));
            dialogActions.add(new ActionPostToTimeline());
            dialogActions.add(new ActionShare());
        }
        dialogActions.add(new TakeOffline());


        // The listener is only called from this callback, so the dialog gets no options until the
        // request finishes one way or the other.
        Call<Void> isFavoritedCall = mFavoritesService.isAlbumFavorited(mAlbum.getId());
        isFavoritedCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any successful status counts as favourited, and any error status, such as 404,
                // as not favourited. Inserting at index 0 puts the entry on top, e.g. [remove from
                // favourites, go to artist, post to timeline, share, take offline].
                if(response.isSuccessful()){
                    dialogActions.add(0, new ActionRemoveFromFavorites());
                }else{
                    dialogActions.add(0, new ActionAddToFavorites());
                }

                callback.onLoadFinished(dialogActions);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // This runs only on a transport failure, not on an HTTP error status. The listener
                // still gets the list built so far, without a favourite toggle.
                Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                callback.onLoadFinished(dialogActions);
            }
        });

    }

    @Override
    public String getFirstLine(Context context) {
        return mAlbum.getName();
    }

    @Override
    public String getSecondLIne(Context context) {
        return mAlbum.getArtistFormatted();
    }

    @Override
    public String getCoverImageUrl() {
        return mAlbum.getCoverImageMedium();
    }

    /**
     * Opens the artist screen for the album's first listed artist, so the artist list needs at
     * least one entry or get(0) throws.
     */
    private class ActionGoToArtist extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_go_to_artist);
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.startFragment(ArtistFragment.newInstance(mAlbum.getArtists().get(0).getId()));
        }
    }

    /**
     * Guests are sent to login and no request is made. For signed-in users, success shows a
     * snackbar with the album name, an error status shows nothing, and a transport failure shows a
     * toast.
     */
    public class ActionAddToFavorites extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_library);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            if (AuthenticationUtils.isGuest(activity)) {
                AuthenticationUtils.goLogin(activity);
            } else {
                Call<Void> addFavoriteCall = mFavoritesService.addAlbumToFavorite(mAlbum.getId());
                addFavoriteCall.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            activity.showSnackBar(activity.getString(R.string.dialog_success_favorite, mAlbum.getName()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Built only when the check found the album favourited. It reports the same way as adding: a
     * snackbar on success, nothing on an error status and a toast on a transport failure.
     */
    public class ActionRemoveFromFavorites extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_remove_from_library);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            Call<Void> addFavoriteCall = mFavoritesService.removeAlbumFromFavorite(mAlbum.getId());
            addFavoriteCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        activity.showSnackBar(activity.getString(R.string.dialog_success_remove_favorite, mAlbum.getName()));
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Passes the whole album to the activity's takeOffline. The title is a fixed English string,
     * not a string resource.
     */
    private class TakeOffline extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return "Take Offline";
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.takeOffline(mAlbum);
        }
    }

    /**
     * Sends plain text through an ACTION_SEND intent with no target component, so any app that
     * accepts text/plain can receive it. The text is the share reason for the album's content
     * type, then "<name> by <artists>", a newline, and a link of the form .../sharing/<content
     * type>/<id>?<app source query>.
     */
    private class ActionShare extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_share);
        }

        @Override
        public void onClick(BaseActivity activity) {
            String share_reason = Util.getShareReason(mAlbum.getContentTypeString());
            String album_name = mAlbum.getName();
            String artist_name = mAlbum.getArtistFormatted();
            String share_link = "https://share-portal.example/sharing/"
                    + mAlbum.getContentTypeString() + "/"
                    + mAlbum.getId() + "?"
                    + share.getAppSource(activity);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, share_reason + album_name +
                    " by " + artist_name + "\n" + share_link);
            intent.setType("text/plain");
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the in-app share screen with the album object, while ActionShare hands text to another
     * app.
     */
    private class ActionPostToTimeline extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_post_to_timeline);
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.startFragment(ShareFragment.newInstance(mAlbum));
        }
    }
}
