/*
 * Supplies the two options of the new-post dialog. One opens the upload screen and the other opens
 * the post screen for picking from the library. The actions are built in memory and handed to the
 * callback before loadDialogActions returns, so the caller never waits for them.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.post.PostFragment;
import com.beldetia.radio.mobile.app.teladanjogja.upload.UploadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog action manager for creating a new post.
 */
public class CreateNewPostActionManager extends DialogActionManager {
    /**
     * Package-private, so only classes in this dialog package, such as the new-post dialog, can
     * create it.
     */
    CreateNewPostActionManager() {
    }

    /**
     * Load post navigation action.
     *
     * @param activity {@link BaseActivity}
     * @param callback {@link LoadFinishedListener}
     */
    @Override
    public void loadDialogActions(BaseActivity activity, LoadFinishedListener callback) {
        List<DialogAction> dialogActions = new ArrayList<DialogAction>();
        // Insertion order is the row order in the dialog: upload first, library second.
        dialogActions.add(new CreateNewPostActionManager.UploadContent());
        dialogActions.add(new CreateNewPostActionManager.SearchLibrary());
        callback.onLoadFinished(dialogActions);
    }

    /**
     * Upload content post action.
     */
    private class UploadContent extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_upload_content);
        }

        @Override
        public void onClick(BaseActivity activity) {
            // Opens a fresh upload fragment with no arguments; the adapter dismisses the dialog
            // right after this returns.
            activity.startFragment(UploadFragment.newInstance());
        }
    }

    /**
     * Create post from library.
     */
    private class SearchLibrary extends DialogAction {
        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_search_from_library);
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.startFragment(PostFragment.newInstance());
        }
    }
}
