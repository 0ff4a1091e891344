/*
 * Builds the more-options dialog for one artist in the same way as the album manager, but without
 * the go-to-artist and take-offline entries. loadDialogActions lays out the fixed options, and an
 * asynchronous favourite check then adds an add or remove entry on top before the listener is
 * called. Each inner action reads the shared artist. The favourite actions reuse the service
 * stored by loadDialogActions, which is set because they are only built in its callback.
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
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;
import com.beldetia.radio.mobile.app.teladanjogja.share.ShareFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArtistActionManager extends DialogActionManager {

    private FavoritesService mFavoritesService;
    private Artist mArtist;

    /**
     * Keeps the artist and fills the target and position fields inherited from
     * DialogActionManager.
     */
    public ArtistActionManager(Artist artist, ClickOnDialog target, int pos){
        mArtist = artist;
        targetFragment = target;
        position = pos;
    }

    @Override
    public void loadDialogActions(final BaseActivity activity, final LoadFinishedListener callback) {
        // Kept in a field so the favourite actions created later in the callback can send their
        // own requests through it.
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, activity);

        final List<DialogAction> dialogActions = new ArrayList<>();
        // Without a feed entry the list is [post to timeline, share]. With one it is [edit feed,
        // delete feed, post to timeline, share], before the favourite entry goes on top.
        if(mArtist.getFeed() == null) {
            dialogActions.add(new PostToTimeline());
            dialogActions.add(new ActionShare());
        }else{
            dialogActions.add(new DialogActionManager.feedEdit(mArtist.getFeed()));
            dialogActions.add(new DialogActionManager.feedDelete(activity, mArtist.getFeed()));
            dialogActions.add(new PostToTimeline());
            dialogActions.add(new ActionShare());
        }

        // The listener is only called from this callback, so nothing reaches the dialog until the
        // request finishes.
        Call<Void> favoriteCall = mFavoritesService.isArtistFavorited(mArtist.getId());
        favoriteCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any successful status counts as favourited, and any error status, such as 404,
                // as not favourited. For a favourited artist with no feed, inserting at index 0
                // gives [remove from favourites, post to timeline, share].
                if (response.isSuccessful()) {
                    dialogActions.add(0, new ActionRemoveFromFavorites());
                } else {
                    dialogActions.add(0, new ActionAddToFavorites());
                }

                callback.onLoadFinished(dialogActions);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // On a network failure a toast is shown and the listener gets the actions built
                // so far, without a favourite toggle.
                Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                callback.onLoadFinished(dialogActions);
            }
        });
    }

    @Override
    public String getFirstLine(Context context) {
        return mArtist.getName();
    }

    @Override
    public String getSecondLIne(Context context) {
        return "";
    }

    @Override
    public String getCoverImageUrl() {
        return mArtist.getCoverImageMedium();
    }

    /**
     * Guests are sent to login and no request is made. Otherwise, a successful add shows a
     * snackbar with the artist name, an error status is silent, and a transport failure shows a
     * toast.
     */
    public class ActionAddToFavorites extends DialogAction {

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_library);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            if (AuthenticationUtils.isGuest(activity)) {
                AuthenticationUtils.goLogin(activity);
            } else {
                Call<Void> addFavoriteCall = mFavoritesService.addArtistToFavorite(mArtist.getId());
                addFavoriteCall.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            activity.showSnackBar(activity.getString(R.string.dialog_success_favorite, mArtist.getName()));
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
     * Built only when the check found the artist favourited. It reports like the add action: a
     * snackbar on success and a toast on a transport failure.
     */
    public class ActionRemoveFromFavorites extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_remove_from_library);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            Call<Void> removeFavoriteCall = mFavoritesService.removeArtistFromFavorite(mArtist.getId());
            removeFavoriteCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        activity.showSnackBar(activity.getString(R.string.dialog_success_remove_favorite, mArtist.getName()));
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public class ActionGoToProfile extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_go_to_profile);
        }

        @Override
        public void onClick(BaseActivity activity) {

        }
    }

    /**
     * Shares through an ACTION_SEND text intent. The text is the share reason for the artist's
     * content type, the artist name, a newline, and a link of the form .../sharing/<content
     * type>/<id>?<app source query>. Unlike the album text, there is no " by " part.
     */
    public class ActionShare extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_share);
        }

        @Override
        public void onClick(BaseActivity activity) {
            String share_reason = Util.getShareReason(mArtist.getContentTypeString());
            String artist_name = mArtist.getName();
            String share_link = "https://share-portal.example/sharing/"
                    + mArtist.getContentTypeString() + "/"
                    + mArtist.getId() + "?"
                    + share.getAppSource(activity);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, share_reason + artist_name + "\n" + share_link);
            intent.setType("text/plain");
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the in-app share screen with the artist object.
     */
    private class PostToTimeline extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_post_to_timeline);
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.startFragment(ShareFragment.newInstance(mArtist));
        }
    }
}
