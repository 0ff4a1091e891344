/*
 * Share action that sends plain text to any app handling a send intent. The text holds a reason
 * phrase, the media title, the artist unless the content type is title-only, and a link built from
 * the content type and the media id.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.content.Intent;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;

/**
 * Dialog action share a post.
 *
 */
public class DialogShare extends DialogAction {
    private MediaWrapper media;

    public DialogShare(MediaWrapper media) {
        this.media = media;
    }

    @Override
    public String getActionTitle(Context context) {
        return "Share";
    }

    @Override
    public void onClick(BaseActivity activity) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Util.getShareReason(ModelContract.getSearchString(media.getContentType())));
        stringBuilder.append(media.getTitle());
        // For example, a title Song with artist A gives the reason followed by Song by A, while a
        // title-only type gives the reason followed by just Song.
        if(! Util.onlyTitle(ModelContract.getSearchString(media.getContentType()))) {
            stringBuilder.append(" by ");
            stringBuilder.append(media.getArtistOri());
        }
        stringBuilder.append("\n");
        // The link's path uses the same search string for the type plus the media id, and its
        // query comes from the app source helper.
        stringBuilder.append("https://share.example/sharing/" + ModelContract.getSearchString(media.getContentType()) + "/" + media.getId() + "?" + share.getAppSource(activity));

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
        shareIntent.setType("text/plain");
        activity.startActivity(shareIntent);
    }
}
