/*
 * Builds and runs the options in a radio station's action dialog. loadDialogActions creates the
 * authenticated favorites service and adds the streaming, rundown, request, download, post and
 * share entries. It then asks the server whether the station is favorited and appends the matching
 * library action before handing the list to the listener from the callback. Inner actions read the
 * station and that service from the enclosing manager, and the library actions exist only after
 * the service is set. Playback, sharing and screen changes all go through the hosting activity.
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
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.rundown.RundownFragment;
import com.beldetia.radio.mobile.app.teladanjogja.share.ShareFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioActionManager extends DialogActionManager {
    /**
     * The station every action operates on; ActionPlayStreaming changes its free flag when
     * clicked.
     */
    private Radio mRadio;
    /**
     * Assigned in loadDialogActions and read by the add and remove library actions when they are
     * clicked.
     */
    private FavoritesService mFavoritesService;

    /**
     * The target and position go into inherited fields; nothing is fetched until loadDialogActions
     * runs.
     */
    public RadioActionManager(Radio radio, ClickOnDialog target, int pos) {
        this.mRadio = radio;
        this.targetFragment = target;
        this.position = pos;
    }

    @Override
    public void loadDialogActions(final BaseActivity activity, final LoadFinishedListener callback) {
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, activity);
        final List<DialogAction> dialogActions = new ArrayList<>();
        // The fixed entries come first, in this order. The library action is appended last once
        // the favorited check answers, whereas the playlist dialog puts it at the top. Example:
        // with no feed and a favorited station, the list is streaming, rundown, request, download,
        // post, share, remove.
        dialogActions.add(new ActionPlayStreaming());
        dialogActions.add(new ActionShowRundown());
        dialogActions.add(new ActionShowRequest());
        dialogActions.add(new ActionDownload());
        // A station with a feed also gets edit and delete actions for that feed, placed before the
        // post and share entries.
        if (mRadio.getFeed()==null){
            dialogActions.add(new ActionPostToTimeline());
            dialogActions.add(new Share());
        }
        else {
            dialogActions.add(new feedEdit(mRadio.getFeed()));
            dialogActions.add(new feedDelete(activity, mRadio.getFeed()));
            dialogActions.add(new ActionPostToTimeline());
            dialogActions.add(new Share());
        }
        Call<Void> favoriteCall = mFavoritesService.isRadioFavorited(mRadio.getId());
        favoriteCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a 2xx status means favorited; any other status, such as a 404, yields the
                // add action.
                if (response.isSuccessful()){
                    dialogActions.add(new ActionRemoveFromLibrary());
                }
                else{
                    dialogActions.add(new ActionAddToLibrary());
                }
                callback.onLoadFinished(dialogActions);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // The toast is shown and the list is delivered without a library action.
                Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                callback.onLoadFinished(dialogActions);
            }
        });
    }

    @Override
    public String getFirstLine(Context context) {
        return mRadio.getName();
    }

    @Override
    public String getSecondLIne(Context context) {
        // The subtitle line is the station's city.
        return mRadio.getCity();
    }

    @Override
    public String getCoverImageUrl() {
        return mRadio.getCoverImageMedium();
    }

    //Dialog Action Definitions
    private class ActionAddToLibrary extends DialogAction {

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_library);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            // Guests are sent to the login flow instead, so this action never sends an add request
            // without a signed-in user.
            if (AuthenticationUtils.isGuest(activity)){
                AuthenticationUtils.goLogin(activity);
            } else {
                // A 2xx shows a snackbar naming the station, a non-2xx response shows nothing, and
                // a transport failure shows the network toast.
                Call<Void> addFavoriteCall = mFavoritesService.addRadioToFavorite(mRadio.getId());
                addFavoriteCall.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            activity.showSnackBar(activity.getString(R.string.dialog_success_favorite, mRadio.getName()));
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
    private class ActionRemoveFromLibrary extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_remove_from_library);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            // Same handling as adding, with the removal message shown on a 2xx.
            Call<Void> removeFavoriteCall = mFavoritesService.removeRadioFromFavorite(mRadio.getId());
            removeFavoriteCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()){
                        activity.showSnackBar(activity.getString(R.string.dialog_success_remove_favorite, mRadio.getName()));
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private class ActionShowRundown extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return "Show Rundown";
        }

        @Override
        public void onClick(BaseActivity activity) {
            // Opens the rundown screen through the two-argument RundownFragment factory, using the
            // station id and name.
            activity.startFragment(RundownFragment.newInstance(mRadio.getId(), mRadio.getName()));
        }
    }
    private class ActionShowRequest extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return "Show Request";
        }

        @Override
        public void onClick(BaseActivity activity) {
            // Uses the same RundownFragment factory as the rundown action, with true as a third
            // argument, so both screens come from one fragment class.
            activity.startFragment(RundownFragment.newInstance(mRadio.getId(), mRadio.getName(), true));
        }
    }
    private class ActionDownload extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_download);
        }

        @Override
        public void onClick(BaseActivity activity) {
            Toast.makeText(activity, "Download", Toast.LENGTH_SHORT).show();
        }
    }

    private class ActionPlayStreaming extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_streaming);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // The station is marked free before playback, so playAudio receives true here, and the
            // flag stays set on this Radio object afterwards.
            mRadio.setFree(true);
            // The media wrapper is built with the activity passed in, then handed to the
            // activity's playAudio together with the free flag.
            activity.playAudio(mRadio.getMediaWrapper(activity), mRadio.isFree());
        }
    }

    private class Share extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_share);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // The text is the share reason and station name, a line break, then a sharing link
            // made of the content type string, "/", the id, "?" and the app-source query. Unlike
            // the playlist text, it carries no owner name.
            String shareReason = Util.getShareReason(mRadio.getContentTypeString());
            String radioname = mRadio.getName();
            String linksharing = "https://radio-share.example/sharing/"
                    + mRadio.getContentTypeString() + "/"
                    + mRadio.getId() + "?"
                    + share.getAppSource(activity);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    shareReason + radioname + "\n"
                            + linksharing);
            // Started without a chooser, so the system resolves or asks for the app that handles
            // plain-text ACTION_SEND.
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
            // Opens the in-app post screen for this station through the activity's startFragment.
            activity.startFragment(ShareFragment.newInstance(mRadio));
        }
    }

}
