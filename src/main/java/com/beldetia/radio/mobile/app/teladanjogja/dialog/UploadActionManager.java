/*
 * Builds the option list and header text of an action dialog for one Upload. It follows the same
 * flow as the radio-content manager: fixed actions first, then an offline toggle chosen from a
 * local Realm lookup, then an asynchronous favorites check that puts a library action at the front
 * before the list reaches the listener. This version has no article action, its profile action
 * opens the owner's user profile, and its header and share text name the owner rather than a
 * radio. Its library actions also show a network-failure toast when their call fails.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.UploadedData;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;
import com.beldetia.radio.mobile.app.teladanjogja.share.ShareFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadActionManager extends DialogActionManager {
    private Upload mUpload;
    /**
     * Assigned in loadDialogActions; the library actions that use it exist only after that
     * assignment, inside the favorites callback.
     */
    private FavoritesService mFavoritesService;

    public UploadActionManager(Upload upload, ClickOnDialog target, int pos) {
        mUpload = upload;
        targetFragment = target;
        position = pos;
    }

    @Override
    public void loadDialogActions(final BaseActivity activity, final LoadFinishedListener callback) {
        // Without a feed the final list has 7 entries, or 6 after a network failure; with a feed
        // edit and delete raise these to 9 and 8.
        final List<DialogAction> actions = new ArrayList<>();
        actions.add(new ActionAddUpNext());
        actions.add(new ActionAddToPlaylist());
        actions.add(new GoToUserRadio());
        if (mUpload.getFeed() == null){
            actions.add(new ActionPostToTimeline());
            actions.add(new Share());
        }else{
            // Edit and delete take the upload's feed and are offered only when it has one.
            actions.add(new feedEdit(mUpload.getFeed()));
            actions.add(new feedDelete(activity,mUpload.getFeed()));
            actions.add(new ActionPostToTimeline());
            actions.add(new Share());
        }

        // The upload counts as stored offline when an UploadedData row with the same id exists;
        // the instance is closed before the network call is made.
        Realm mRealm = Realm.getDefaultInstance();
        boolean isOffline = mRealm.where(UploadedData.class).equalTo("id", mUpload.getId()).findAll().size() > 0;
        mRealm.close();
        if (isOffline) {
            actions.add(new RemoveOffline());
        } else {
            actions.add(new TakeOffline());
        }
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, activity);
        // The library action is only known once the favorite state has been fetched
        Call<Void> isFavoritedCall = mFavoritesService.isUploadFavorited(mUpload.getId());
        isFavoritedCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // A 2xx reply means favorited and offers removal; any other status offers adding.
                // Index 0 puts the library entry first.
                if (response.isSuccessful()) {
                    actions.add(0, new ActionRemoveFromLibrary());
                } else {
                    actions.add(0, new ActionAddToLibrary());
                }
                // This line runs for every HTTP response, including non-2xx. A network failure
                // hands the list over without a library action.
                callback.onLoadFinished(actions);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                callback.onLoadFinished(actions);
            }
        });
    }

    @Override
    public String getFirstLine(Context context) {
        return mUpload.getName();
    }

    @Override
    public String getSecondLIne(Context context) {
        // Joins first and last name with one space, so getOwner() must be non-null; an empty last
        // name leaves a trailing space.
        return mUpload.getOwner().getFirstName() + " " + mUpload.getOwner().getLastName();
    }

    @Override
    public String getCoverImageUrl() {
        return mUpload.getCoverImageMedium();
    }

    private class ActionAddUpNext extends DialogAction{
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_next);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // Fixed English snackbar text, then the upload's media wrapper is queued through the
            // activity.
            activity.showSnackBar("Add to Next");
            activity.addToNext(mUpload.getMediaWrapper());

        }
    }

    private class ActionAddToPlaylist extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_playlist);
        }

        @Override
        public void onClick(BaseActivity activity) {
            mUpload.onAddToPlaylist(activity);
        }
    }

    private class ActionPostToTimeline extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_post_to_timeline);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // Posts inside the app through ShareFragment, while Share below sends text to another
            // app.
            activity.startFragment(ShareFragment.newInstance(mUpload));
        }
    }

    private class Share extends DialogAction{
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_share);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // The text reads reason, name, " by ", owner's full name, a newline, then the link;
            // for id 42 the link path ends in the content type string followed by "/42?", and the
            // query is whatever share.getAppSource returns.
            String reason = Util.getShareReason(mUpload.getContentTypeString());
            String contentname = mUpload.getName();
            String artist = mUpload.getOwner().getFirstName()+" "+mUpload.getOwner().getLastName();
            String link = "https://share-host.example/sharing/"+mUpload.getContentTypeString()+"/"+mUpload.getId()+"?"+share.getAppSource(activity);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,reason+contentname+" by "+artist+"\n"+link);
            shareIntent.setType("text/plain");

            activity.startActivity(shareIntent);
        }
    }

    private class GoToUserRadio extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            // Titled as going to an account, and opens UserProfileFragment keyed by the owner's id
            // rather than a radio profile.
            return context.getString(R.string.dialog_go_to_account);
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.startFragment(UserProfileFragment.newInstance(mUpload.getOwner().getId()));
        }
    }

    private class ActionAddToLibrary extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_library);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            // Guests go to login and no request is made; signed-in users see the success snackbar
            // only on a 2xx reply, and other statuses show nothing.
            if (AuthenticationUtils.isGuest(activity)) {
                AuthenticationUtils.goLogin(activity);
            } else {
                Call<Void> favoriteService = mFavoritesService.addUploadToFavorite(mUpload.getId());
                favoriteService.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            activity.showSnackBar(activity.getString(R.string.dialog_success_favorite, mUpload.getName()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Unlike the radio-content version, a failed call here tells the user with
                        // a toast.
                        Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private class ActionRemoveFromLibrary extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_remove_from_library);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            // Same guest check and reply handling as ActionAddToLibrary, using the remove endpoint
            // and the removal message.
            if (AuthenticationUtils.isGuest(activity)) {
                AuthenticationUtils.goLogin(activity);
            } else {
                Call<Void> favoriteService = mFavoritesService.removeUploadFromFavorite(mUpload.getId());
                favoriteService.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            activity.showSnackBar(activity.getString(R.string.dialog_success_remove_favorite, mUpload.getName()));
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

    private class TakeOffline extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            // Which offline entry appears was settled by the Realm lookup at load time; the
            // activity performs the storing or deleting.
            return "Take Offline";
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.takeOffline(mUpload);
        }
    }

    private class RemoveOffline extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return "Remove Offline";
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.removeOffline(mUpload);
        }
    }
}
