/*
 * Supplies the action dialog for a single music track. loadDialogActions makes no network call: it
 * builds a fixed list and passes it to the listener synchronously, before returning. The header
 * lines and the cover image come from the same Music object. The share action opens the Facebook
 * SDK share dialog with a link to the track.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;

import java.util.ArrayList;
import java.util.List;

public class PlaylistContentActionManager extends DialogActionManager {
    /**
     * The track shown in the header and used to build the share link; set once by the constructor.
     */
    private Music mMusic;

    public PlaylistContentActionManager(Music music) {
        this.mMusic = music;
    }

    @Override
    public void loadDialogActions(BaseActivity activity, LoadFinishedListener callback) {
        // The order of these additions is the order the dialog shows: add, remove, download, post,
        // share. The list never depends on the track's state.
        final List<DialogAction> dialogActions = new ArrayList<>();
        dialogActions.add(new ActionAddToLibrary());
        dialogActions.add(new ActionRemoveFromLibrary());
        dialogActions.add(new ActionDownload());
        dialogActions.add(new ActionPostToTimeline());
        dialogActions.add(new Share());

        // The listener runs on the caller's thread inside this call, unlike the playlist and radio
        // managers, which deliver from a network callback.
        callback.onLoadFinished(dialogActions);
    }

    @Override
    public String getFirstLine(Context context) {
        return mMusic.getName();
    }

    @Override
    public String getSecondLIne(Context context) {
        // The subtitle is the artist text already formatted by the Music model.
        return mMusic.getArtistFormatted();
    }

    @Override
    public String getCoverImageUrl() {
        // The cover uses the medium-size image URL, as the other managers do.
        return mMusic.getCoverImageMedium();
    }

    //Dialog Action Definitions
    private class ActionAddToLibrary extends DialogAction {

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_add_to_library);
        }

        @Override
        public void onClick(BaseActivity activity) {
            Toast.makeText(activity, "Add to library", Toast.LENGTH_SHORT).show();
        }
    }

    private class ActionRemoveFromLibrary extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_remove_from_library);
        }

        @Override
        public void onClick(BaseActivity activity) {
            Toast.makeText(activity, "Remove from library", Toast.LENGTH_SHORT).show();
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

    private class ActionShufflePlay extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_shuffle_play);
        }

        @Override
        public void onClick(BaseActivity activity) {
            Toast.makeText(activity, "Add to Next", Toast.LENGTH_SHORT).show();
        }
    }

    private class ActionPostToTimeline extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_post_to_timeline);
        }

        @Override
        public void onClick(BaseActivity activity) {
            Toast.makeText(activity, "Post to Timeline", Toast.LENGTH_SHORT).show();
        }
    }

    private class Share extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_share);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // The link is built like the other sharing links: the content type string, "/", the
            // track id, "?" and the app-source query from share.getAppSource. It is parsed into a
            // Uri, because ShareLinkContent takes its content URL as a Uri.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://radio-share.example/sharing/"
                            + mMusic.getContentTypeString() + "/"
                            + mMusic.getId() + "?"
                            + share.getAppSource(activity)))

                    .build();
            // The Facebook SDK's ShareDialog is shown from the given activity with only the link
            // set; no quote or title is added.
            ShareDialog.show(activity, content);
        }
    }

}
