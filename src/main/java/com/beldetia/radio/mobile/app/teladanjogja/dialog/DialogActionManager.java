/*
 * Base for the managers that fill action dialogs: a subclass builds DialogAction objects and
 * passes them to a LoadFinishedListener, which the dialog uses to fill its list. It also carries
 * two shared feed-post actions, edit and delete, which report to a ClickOnDialog target with a
 * stored position. Because they are inner classes, these actions read targetFragment and position
 * from their manager when clicked, not when built.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.ChatModel;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FeedService;
import com.beldetia.radio.mobile.app.teladanjogja.post.PostFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Action manager for how action dialog acquire, display and accept action from user.
 *
 */
public abstract class DialogActionManager {

    /**
     * Receiver for the results of dialog actions; the delete action calls the position-only
     * overload once the server accepts the delete.
     */
    public interface ClickOnDialog{
        void onAction(int pos);
        void onAction(int pos, ChatModel chat);
        void onAction(int pos, Feed feed);
    }

    /**
     * Read by the feed actions at click time; if left unset, the target is null and the position
     * is 0, and the delete action then skips its notice.
     */
    protected ClickOnDialog targetFragment;
    protected int position;

    public interface LoadFinishedListener {
        void onLoadFinished(List<DialogAction> actions);
    }

    public abstract void loadDialogActions(BaseActivity activity, LoadFinishedListener callback);

    /**
     * Defaults for the dialog's header lines and cover image, which subclasses may override.
     */
    public String getFirstLine(Context ctx){
        return "";
    }
    public String getSecondLIne(Context ctx){
        return "";
    }

    public String getCoverImageUrl(){
        return "";
    }

    protected class feedEdit extends DialogAction {
        Feed mFeed;
        public feedEdit(Feed mFeed){
            this.mFeed = mFeed;
        }
        @Override
        public String getActionTitle(Context context) {
            return "Edit Post";
        }
        @Override
        public void onClick(BaseActivity activity) {
            // Hands the feed, the target and the position to the post screen, so that screen
            // receives the same target and position as this manager.
            activity.startFragment(PostFragment.newInstance(mFeed, targetFragment, position));
        }
    }

    protected class feedDelete extends DialogAction {
        Context mContext;
        Feed mFeed;

        /**
         * Keeps the given context for the network call and the toasts, separate from the activity
         * passed to onClick.
         */
        public feedDelete(Context context, Feed feed) {
            mFeed = feed;
            mContext = context;
        }

        @Override
        public String getActionTitle(Context context) {
            return "Delete Post";
        }

        @Override
        public void onClick(BaseActivity activity) {
            // Nothing is deleted until the user confirms; the cancel button has an empty listener,
            // so it only closes the alert.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.popup_post_delete));
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Builds an authenticated feed service and deletes by feed id; enqueue runs
                    // the request off the main thread and delivers the result back on it, where
                    // the toasts are shown.
                    FeedService feedService = ServiceGenerator.createServiceWithAuth(FeedService.class, mContext);
                    Call<Void> call = feedService.deleteFeed(mFeed.getId());
                    call.enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (response.isSuccessful()){
                                // Only a successful response notifies the target, and only when a
                                // target is set, passing the stored position.
                                if(targetFragment != null) {
                                    targetFragment.onAction(position);
                                }
                            } else {
                                // Failed responses and network errors are shown to the user. The
                                // target is not notified.
                                System.out.println("failure delete feed");
                                Toast.makeText(mContext, "Failed to delete post", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            System.out.println("failure delete feed");
                            Toast.makeText(mContext, "Failed to delete post", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    }


}
