/*
 * Builds the option list for the more-options dialog of a user account, and supplies the account's
 * cover and name for the dialog header. The fixed actions go in first. A request then asks the
 * server about the follow state, and when it ends a follow or unfollow action is put at the top
 * and the listener gets the whole list. Follow and unfollow taps send their own requests and
 * report the outcome in a toast. Every action reads the account given to the constructor.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.post.PostFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountActionManager extends DialogActionManager {

    /**
     * Must not be null, because loadDialogActions reads its feed and id straight away.
     */
    private Account mAccount;

    public AccountActionManager(Account account) {
        mAccount = account;
    }

    @Override
    public void loadDialogActions(final BaseActivity activity, final LoadFinishedListener callback) {
        // The list is completed only inside the network callback. For example, with a feed and a
        // successful check the final order is Unfollow, GoToProfile, feedEdit, feedDelete,
        // PostToTimeline; with no feed it is Unfollow, GoToProfile, PostToTimeline.
        final List<DialogAction> dialogActions = new ArrayList<>();
        
        dialogActions.add(new GoToProfile());

        // A null feed leaves nothing to edit or delete, so only posting is offered.
        if(mAccount.getFeed() == null) {
            dialogActions.add(new PostToTimeline());
        } else {
            dialogActions.add(new feedEdit(mAccount.getFeed()));
            dialogActions.add(new feedDelete(activity, mAccount.getFeed()));
            dialogActions.add(new PostToTimeline());
        }



        AccountsService service = ServiceGenerator.createServiceWithAuth(AccountsService.class, activity);

        Call<Void> isFollowingCall = service.isFollowing(mAccount.getId());
        isFollowingCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any 2xx status counts as already following and offers Unfollow; every other
                // status, such as 404, offers Follow.
                if (response.isSuccessful()) {
                    // Index 0 puts the follow-state action above GoToProfile and the feed actions.
                    dialogActions.add(0, new UnfollowAction());
                } else {
                    dialogActions.add(0, new FollowAction());
                }
                // The listener is also called from onFailure. On a network failure the toast is
                // shown and the list is handed back without a follow or unfollow action.
                callback.onLoadFinished(dialogActions);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(activity, "Failed to connect", Toast.LENGTH_SHORT).show();
                callback.onLoadFinished(dialogActions);
            }
        });


    }

    @Override
    public String getCoverImageUrl() {
        // ActionDialog passes this through UrlUtil.appendApiUrl and loads the image only if the
        // result passes verifyUrl.
        return mAccount.getCoverImageMedium();
    }

    @Override
    public String getFirstLine(Context context) {
        System.out.println(".llllllllllllllllllllllll......l..........."+mAccount.getUsername());
        return mAccount.getUsername();
    }

    @Override
    public String getSecondLIne(Context context) {
        // Both header lines show the username, so for accounts the title and subtitle are the
        // same.
        return mAccount.getUsername();
    }
    
    private class PostToTimeline extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_post_to_timeline);
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.startFragment(PostFragment.newInstance(mAccount));
        }
    }


    public class Share extends DialogAction{

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_share);
        }

        @Override
        public void onClick(BaseActivity activity) {
            Toast.makeText(activity, "Remove from library",Toast.LENGTH_SHORT);
        }
    }

    public class GoToProfile extends DialogAction {

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_go_to_profile);
        }

        @Override
        public void onClick(BaseActivity activity) {
            activity.startFragment(UserProfileFragment.newInstance(mAccount.getId()));
        }
    }

    public class FollowAction extends DialogAction {

        /**
         * A per-instance flag that drops taps while a follow request is in flight. Both callbacks
         * clear it, whether the request worked or not.
         */
        private boolean isLoading = false;

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_follow);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            if (isLoading) {
                return;
            }

            AccountsService accountsService = ServiceGenerator.createServiceWithAuth(AccountsService.class, activity);
            Call<Void> follow = accountsService.follow(mAccount.getId());
            follow.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(activity, activity.getString(R.string.dialog_success_follow_user, mAccount.getFirstName(), mAccount.getLastName()), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Failed follow an user", Toast.LENGTH_SHORT).show();
                    }
                    isLoading = false;
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(activity, "Connection failed", Toast.LENGTH_SHORT).show();
                    isLoading = false;
                }
            });
            // Set after enqueue. Retrofit on Android posts callbacks to the main thread, where
            // this tap is also handled, so the flag is set before any callback can clear it.
            isLoading = true;
        }
    }

    public class UnfollowAction extends DialogAction {

        /**
         * The same guard as in FollowAction, but kept apart so each action tracks only its own
         * request.
         */
        private boolean isLoading = false;

        @Override
        public String getActionTitle(Context context) {
            return context.getString(R.string.dialog_unfollow);
        }

        @Override
        public void onClick(final BaseActivity activity) {
            if (isLoading) {
                return;
            }

            AccountsService accountsService = ServiceGenerator.createServiceWithAuth(AccountsService.class, activity);
            Call<Void> follow = accountsService.unfollow(mAccount.getId());
            follow.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(activity, activity.getString(R.string.dialog_success_unfollow_user, mAccount.getFirstName(), mAccount.getLastName()), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Failed unfollow an user", Toast.LENGTH_SHORT).show();
                    }
                    isLoading = false;
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(activity, "Connection failed", Toast.LENGTH_SHORT).show();
                    isLoading = false;
                }
            });
            isLoading = true;
        }
    }
}
