/*
 * Supplies a fixed two-entry action list for the share-post dialog, creating a new post and
 * sharing to another app. Unlike the content managers, it makes no network or database call and
 * hands the list to the listener before loadDialogActions returns.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;

import java.util.ArrayList;
import java.util.List;

public class SharePostActionManager extends DialogActionManager{

    /**
     * Package-private, so only code in this package, such as SharePostDialog, creates it.
     */
    SharePostActionManager(){}
    @Override
    public void loadDialogActions(BaseActivity activity, LoadFinishedListener callback) {
        List<DialogAction> dialogActions=new ArrayList<>();
        dialogActions.add(new CreateNewPost());
        dialogActions.add(new ShareToOTherApp());
        // The listener runs synchronously here, so callers must have everything it touches ready
        // before they call this method.
        callback.onLoadFinished(dialogActions);
    }

    private class CreateNewPost extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_create_post_from_feed);
        }

        @Override
        public void onClick(BaseActivity activity) {

        }
    }
    private class ShareToOTherApp extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_share_post_to_other_app);
        }

        @Override
        public void onClick(BaseActivity activity) {

        }
    }

}
