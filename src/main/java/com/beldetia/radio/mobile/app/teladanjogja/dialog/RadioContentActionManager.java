/*
 * Builds the option list and header text of an action dialog for one RadioContent item. The
 * constructor stores the item together with the click target and position fields inherited from
 * DialogActionManager. loadDialogActions then adds the fixed actions and picks a take-offline or
 * remove-offline entry from a local Realm lookup. It asks the favorites service whether the item
 * is favorited before handing the list to the listener. Each action is an inner class that reads
 * the shared mRadioContent, and the two library actions also reuse the mFavoritesService created
 * during loading.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.RadioContentData;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.WebView.WebviewFragment;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.RadioProfileFragment;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.RadioProfileFragment2;
import com.beldetia.radio.mobile.app.teladanjogja.share.ShareFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioContentActionManager extends DialogActionManager {
    /**
     * Set once in the constructor and read by the header getters and by every inner action.
     */
    private RadioContent mRadioContent;

    /**
     * Assigned in loadDialogActions, and the library actions that use it are only created inside
     * that method's callback, so it is set before either of them can be clicked.
     */
    private FavoritesService mFavoritesService;

    /**
     * The parameter named upload is the RadioContent shown; target and pos go into the inherited
     * targetFragment and position fields.
     */
    public RadioContentActionManager(RadioContent upload, ClickOnDialog target, int pos) {
        Log.e("RCD","..............");
        mRadioContent = upload;
        targetFragment = target;
        position = pos;
    }

    @Override
    public void loadDialogActions(final BaseActivity activity, final LoadFinishedListener callback) {
        // The list is built synchronously and reaches the listener only after the favorite check
        // answers or fails. When it answers, without a feed the final order has 8 entries:
        // library, up next, playlist, radio, article, timeline, share, offline. With a feed it has
        // 10, because edit and delete come before timeline.
        final List<DialogAction> actions = new ArrayList<>();
        actions.add(new ActionAddUpNext());
        actions.add(new ActionAddToPlaylist());
        actions.add(new GoToUserRadio());
        actions.add(new ShowArticle());
        // Edit and delete take the item's feed object and are offered only when it has one; both
        // branches end with timeline then share, so the tail of the list keeps the same order.
        if (mRadioContent.getFeed() == null){
            actions.add(new ActionPostToTimeline());
            actions.add(new Share());
        }else{
            actions.add(new feedEdit(mRadioContent.getFeed()));
            actions.add(new feedDelete(activity,mRadioContent.getFeed()));
            actions.add(new ActionPostToTimeline());
            actions.add(new Share());
        }
        // The item counts as stored offline when a RadioContentData row with the same id exists;
        // the Realm instance is closed at once, so it is not held open while the network call is
        // pending.
        Realm mRealm = Realm.getDefaultInstance();
        boolean storedOffline = mRealm.where(RadioContentData.class).equalTo("id", mRadioContent.getId()).findAll().size() > 0;
        mRealm.close();
        if (storedOffline) {
            actions.add(new RemoveOffline());
        } else {
            actions.add(new TakeOffline());
        }
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, activity);
        // The library action is only known once the favorite state has been fetched
        Call<Void> isFavoritedCall = mFavoritesService.isRadioContentFavorited(mRadioContent.getId());
        isFavoritedCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // A 2xx reply means favorited, so the remove action is offered; any other status
                // is read as not favorited. Index 0 puts the library entry ahead of everything
                // added earlier.
                if (response.isSuccessful()) {
                    actions.add(0, new ActionRemoveFromLibrary());
                } else {
                    actions.add(0, new ActionAddToLibrary());
                }
                // This line runs for every HTTP response, including non-2xx. On a network failure
                // the list is handed over from onFailure instead.
                callback.onLoadFinished(actions);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // The list handed over here has no library entry, so it holds 7 actions without a
                // feed or 9 with one.
                Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                callback.onLoadFinished(actions);
            }
        });
    }

    @Override
    public String getFirstLine(Context context) {
        return mRadioContent.getName();
    }

    @Override
    public String getSecondLIne(Context context) {
        // The second header line is the radio's name, so getRadio() must return a non-null radio
        // for this item.
        return mRadioContent.getRadio().getName();
    }

    @Override
    public String getCoverImageUrl() {
        return mRadioContent.getCoverImageMedium();
    }

    private class ActionAddUpNext extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_next);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // The snackbar text is a fixed English string; the item's media wrapper is then queued
            // through the activity.
            activity.showSnackBar("Add to Next");
            activity.addToNext(mRadioContent.getMediaWrapper());
        }
    }

    private class ActionAddToPlaylist extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_playlist);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // Playlist selection is left entirely to the content object, which receives the
            // activity.
            mRadioContent.onAddToPlaylist(activity);
        }
    }

    private class GoToUserRadio extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_go_to_radio);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // A project-wide setting picks the profile screen: PAGE_RADIO_PROFILE_1 opens
            // RadioProfileFragment and any other value opens RadioProfileFragment2, both keyed by
            // the item's radio id.
            if (CustomProject.pageRadioProfile == CustomProject.PAGE_RADIO_PROFILE_1){
                activity.startFragment(RadioProfileFragment.newInstance(mRadioContent.getRadioId()));
            }else{
                activity.startFragment(RadioProfileFragment2.newInstance(mRadioContent.getRadioId()));
            }

        }
    }

    private class ShowArticle extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            // Fixed English title rather than a string resource.
            return "Show Article";
        }

        @Override
        public void onClick(BaseActivity activity) {
            // Opens a web view fragment on the item's info value, titled "Article".
            activity.startFragment(WebviewFragment.newInstance(mRadioContent.getInfo(),"Article"));
        }
    }

    private class ActionPostToTimeline extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_post_to_timeline);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // Posts inside the app through ShareFragment, unlike Share below, which hands text to
            // another app.
            activity.startFragment(ShareFragment.newInstance(mRadioContent));
        }
    }

    private class Share extends DialogAction{
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_share);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // The text reads reason, name, " by ", radio name, a newline, then the link; for id 42
            // the link path ends in the content type string followed by "/42?", and the query is
            // whatever share.getAppSource returns for this activity.
            String reason = Util.getShareReason(mRadioContent.getContentTypeString());
            String contentname = mRadioContent.getName();
            String artist = mRadioContent.getRadio().getName();
            String link = "https://share-host.example/sharing/"+mRadioContent.getContentTypeString()+"/"+mRadioContent.getId()+"?"+share.getAppSource(activity);
            // A plain-text ACTION_SEND intent lets any app that accepts shared text receive it.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,reason+contentname+" by "+artist+"\n"+link);
            shareIntent.setType("text/plain");

            activity.startActivity(shareIntent);
        }
    }

    private class ActionAddToLibrary extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_library);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            // Guests are sent to login and no request is made; for signed-in users only a 2xx
            // reply shows the success snackbar, while other statuses and network failures show
            // nothing.
            if (AuthenticationUtils.isGuest(activity)) {
                AuthenticationUtils.goLogin(activity);
            } else {
                Call<Void> favoriteService = mFavoritesService.addRadioContentToFavorite(mRadioContent.getId());
                favoriteService.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            activity.showSnackBar(activity.getString(R.string.dialog_success_favorite, mRadioContent.getName()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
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
                Call<Void> favoriteService = mFavoritesService.removeRadioContentFromFavorite(mRadioContent.getId());
                favoriteService.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            activity.showSnackBar(activity.getString(R.string.dialog_success_remove_favorite, mRadioContent.getName()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                    }
                });
            }
        }
    }

    private class TakeOffline extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            // Which of the two offline entries appears was decided from the Realm lookup at load
            // time; the activity does the storing or deleting.
            return "Take Offline";
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.takeOffline(mRadioContent);
        }
    }

    private class RemoveOffline extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return "Remove Offline";
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.removeOffline(mRadioContent);
        }
    }
}
