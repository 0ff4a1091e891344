/*
 * Binds curation items into a one-line grid of cover cells, each with a cover image, the first
 * text line and, depending on content type and a project flag, a play button. Account items carry
 * a follow panel: when the account's over flag is set, binding or tapping the cover asks the
 * accounts service whether the user is already followed, and the callback shows a follow or
 * unfollow button plus a view-profile button. Follow and unfollow taps post to the same service,
 * and their callbacks toast the result and hide the panel. All of these share mInNetworkQueue,
 * which records positions with a request in flight so the follow-state query is not sent again
 * while one is pending.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.ListAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.GridViewHolder;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class GridOneLineAdapter extends ListAdapter<ModelWithAction, GridViewHolder> {

    private BaseActivity mActivity;
    /**
     * Id of the curation content this grid belongs to; it is stamped on each bound model and
     * passed to the play and cover click handlers.
     */
    String mSourceContentId;
    private CurationAdapter curationAdapter;
    /**
     * Positions whose follow-state, follow or unfollow request is still pending. A position is
     * added when a call is enqueued and removed by value in every callback, whatever the outcome.
     */
    private List<Integer> mInNetworkQueue;

    public GridOneLineAdapter(BaseActivity activity, CurationAdapter curationAdapter, String sourceContentId) {
        this.mActivity = activity;
        this.mSourceContentId = sourceContentId;
        this.curationAdapter = curationAdapter;
        this.mInNetworkQueue = new ArrayList<>();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridViewHolder vh = new GridViewHolder(parent);
        // Hide Text here because it's single line grid
        vh.mUpperText.setVisibility(View.GONE);
        return vh;
    }

    /**
     * Binds the item at this position in a fixed order: play button, text and cover, then either
     * the Account follow-panel logic or a plain cover click, and finally the long-click handler
     * shared by all types.
     */
    @Override
    public void onBindViewHolder(final GridViewHolder holder, final int position) {
        final ModelWithAction model = get(position);

        // The play icon is loaded for every item, even when the button is hidden below.
        Glide.with(mActivity).load(R.drawable.ic_play_circle_mini_mini).fitCenter().into(holder.btnPlay);

        int modelType = ModelContract.getCategoryInt(model.getContentTypeString());

        // The project-wide flag overrides the per-type choice; with the flag off, no item shows a
        // play button.
        if(!CustomProject.isShowButtonPlay){
            holder.btnPlay.setVisibility(View.GONE);
        }else {
            // Accounts and curation pages get no play button. Any other category gets one whose
            // handler receives this position, the adapter's whole list and the source content id.
            switch (modelType){
                case ModelContract.ACCOUNT:
                    holder.btnPlay.setVisibility(View.GONE);
                    break;
                case ModelContract.CURATION_PAGE:
                    holder.btnPlay.setVisibility(View.GONE);
                    break;
                default:
                    holder.btnPlay.setVisibility(View.VISIBLE);
                    holder.btnPlay.setOnClickListener(curationAdapter.new PlayOnClick(mActivity, position, getAll(), mSourceContentId));
            }
        }

        // These fields are written onto the model on every bind, so later handlers that receive
        // the model or the list see it as free and tied to this curation content.
        model.setFree(true);
        model.setSourceContentId(mSourceContentId);
        model.setSourceContentType("CurationPageContent");

        // Stored so the async callbacks can compare against, or reuse, the position the holder was
        // bound to when their request started.
        holder.mPosition = position;

        // Only the first line is shown; when there are no lines, the lower text is left as it was.
        if(model.getLines().size() > 0){
            holder.mLowerText.setText(model.getLines().get(0));
        }

        // Uses the medium cover size, whereas the single-item grid uses the extra-large one.
        String imageUrl = model.getCoverImageMedium();

        PlaceholderUtil.into(holder.mImage.getContext(), model.getPlaceholder(), imageUrl, holder.mImage);

        if (model instanceof Account) {
            // If account is over, fetch follow button information
            if (((Account) model).isOver()) {
                // If not already contacted the server
                if (!mInNetworkQueue.contains(holder.mPosition)) {
                    // Sent only when the panel should be open and no request is pending for this
                    // position; the position is marked pending right after the call is enqueued.
                    Call<Void> isFollowingCall = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity)
                            .isFollowing(((Account) model).getId());
                    isFollowingCall.enqueue(new IsUserFollowingCallback(holder, (Account) model));
                    mInNetworkQueue.add(holder.mPosition);
                }
            }

            // Otherwise hide the follow buttons
            else {
                holder.mLayoutSociety.setVisibility(View.GONE);
            }

            // Show/hide follow button when user clicked
            holder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cover toggles the over flag. Closing hides the panel at once,
                    // while opening only sets the flag and waits for a follow-state response to
                    // make the panel visible. For example, opening while a request is already
                    // pending sends nothing new and relies on that earlier response.
                    if (((Account) model).isOver()) {
                        holder.mLayoutSociety.setVisibility(View.GONE);
                        ((Account) model).setOver(false);
                    }


                    else {
                        ((Account) model).setOver(true);

                        // Only fetch follow button when not already contacted the server
                        if (!mInNetworkQueue.contains(holder.mPosition)) {

                            Call<Void> isFollowingCall = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity)
                                    .isFollowing(((Account) model).getId());
                            isFollowingCall.enqueue(new IsUserFollowingCallback(holder, (Account) model));
                            mInNetworkQueue.add(holder.mPosition);
                        }
                    }
                }
            });

        } else {
            // Non-account items never show the follow panel; their cover tap goes to the shared
            // cover handler with the position and the full list.
            holder.mLayoutSociety.setVisibility(View.GONE);
            holder.mBtn.setOnClickListener(curationAdapter.new coverClick(mActivity, position, getAll(), mSourceContentId));
        }

        // Long press delegates to the model for every item type and returns true, so the event is
        // consumed and no normal click follows it.
        holder.mBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.onLongClick(mActivity);
                return true;
            }
        });
    }

    /**
     * Applies the follow-state answer to the holder. A successful response shows the unfollow
     * button, and any other HTTP status shows the follow button; both paths wire the view-profile
     * button.
     */
    private class IsUserFollowingCallback implements Callback<Void> {

        private GridViewHolder mHolder;
        private Account mAccount;

        public IsUserFollowingCallback(GridViewHolder gridViewHolder, Account account) {
            mHolder = gridViewHolder;
            mAccount = account;
            // Snapshot of the bound position at request time, compared with the holder's current
            // position when the response arrives.
            mPosition = gridViewHolder.mPosition;
        }

        private int mPosition;

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // If the holder was rebound meanwhile (for example, the request was sent for 3 and the
            // holder now shows 7), the answer belongs to another item. In that case only the
            // pending mark for 3 is cleared and the views are left alone.
            if (mHolder.mPosition != mPosition) {
                // Integer.valueOf makes this a remove by value; remove(int) would instead drop
                // whatever element sits at that index.
                mInNetworkQueue.remove(Integer.valueOf(mPosition));
                return;
            }
            if (response.isSuccessful()) {
                mHolder.mLayoutSociety.setVisibility(View.VISIBLE);
                mHolder.mBtnUnfollow.setVisibility(View.VISIBLE);
                mHolder.mBtnFollow.setVisibility(View.GONE);
                mHolder.mBtnUnfollow.setOnClickListener(new OnBtnUnfollowProfileClickListener(mHolder, mAccount.getId()));
                mHolder.mBtnView.setOnClickListener(new OnBtnViewProfileClickListener(mAccount.getId()));
            } else {
                mHolder.mLayoutSociety.setVisibility(View.VISIBLE);
                mHolder.mBtnUnfollow.setVisibility(View.GONE);
                mHolder.mBtnFollow.setVisibility(View.VISIBLE);
                mHolder.mBtnFollow.setOnClickListener(new OnBtnFollowProfileClickListener(mHolder, mAccount.getId()));
                mHolder.mBtnView.setOnClickListener(new OnBtnViewProfileClickListener(mAccount.getId()));
            }

            mInNetworkQueue.remove(Integer.valueOf(mPosition));
        }


        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // A network failure leaves the panel as it was and only clears the pending mark, so
            // the next bind or tap can query again.
            Timber.e("Fail to check whether user has follow other user: %s", t.getMessage());
            mInNetworkQueue.remove(Integer.valueOf(mPosition));
        }
    }

    /**
     * Sends a follow request for the account and marks the holder's current position as pending
     * until FollowUserCallback clears it.
     */
    private class OnBtnFollowProfileClickListener implements View.OnClickListener {

        private String mUserId;
        private GridViewHolder mHolder;

        public OnBtnFollowProfileClickListener(GridViewHolder holder, String userId) {
            mUserId = userId;
            mHolder = holder;
        }

        @Override
        public void onClick(View view) {
            Call<Void> follow = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity)
                    .follow(mUserId);
            follow.enqueue(new FollowUserCallback(mHolder));
            mInNetworkQueue.add(mHolder.mPosition);
        }
    }

    /**
     * Sends an unfollow request and marks the holder's current position as pending until
     * UnfollowUserCallback clears it.
     */
    private class OnBtnUnfollowProfileClickListener implements View.OnClickListener {

        private String mUserId;
        private GridViewHolder mHolder;

        public OnBtnUnfollowProfileClickListener(GridViewHolder holder, String userId) {
            mUserId = userId;
            mHolder = holder;
        }

        @Override
        public void onClick(View view) {
            Call<Void> unfollowUser = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity)
                    .unfollow(mUserId);
            unfollowUser.enqueue(new UnfollowUserCallback(mHolder));
            mInNetworkQueue.add(mHolder.mPosition);
        }
    }

    /**
     * Opens the account's profile screen through the hosting activity.
     */
    private class OnBtnViewProfileClickListener implements View.OnClickListener {

        private String mUserId;

        public OnBtnViewProfileClickListener(String userId) {
            mUserId = userId;
        }

        @Override
        public void onClick(View view) {
            mActivity.startFragment(UserProfileFragment.newInstance(mUserId));
        }
    }

    /**
     * Reports the follow result in a toast and hides the panel whatever the status. The item at
     * the position the request was sent for must be an Account, because its names are read for
     * the message.
     */
    private class FollowUserCallback implements Callback<Void> {

        private GridViewHolder mHolder;

        /**
         * Position captured when the request was sent; when the response arrives, the account is
         * looked up by this position in the current list.
         */
        private int mPosition;

        public FollowUserCallback(GridViewHolder holder) {
            mHolder = holder;
            mPosition = holder.mPosition;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {

            String firstName = ((Account) get(mPosition)).getFirstName();
            String lastName = ((Account) get(mPosition)).getLastName();

            if (response.isSuccessful()) {
                Toast.makeText(mActivity, mActivity.getString(R.string.dialog_success_follow_user, firstName, lastName), Toast.LENGTH_SHORT).show();
            }

            else {
                Toast.makeText(mActivity, "Failed to follow other user", Toast.LENGTH_SHORT).show();
            }

            mInNetworkQueue.remove(Integer.valueOf(mPosition));
            // The panel is hidden after any HTTP response, successful or not, while onFailure
            // leaves it shown.
            mHolder.mLayoutSociety.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Timber.e("Fail to follow other user: %s", t.getMessage());
            mInNetworkQueue.remove(Integer.valueOf(mPosition));
        }
    }

    /**
     * Mirrors FollowUserCallback for unfollow: it toasts the outcome with the account's names,
     * clears the pending position and hides the panel on any response. The item at the captured
     * position must be an Account, or the cast throws.
     */
    private class UnfollowUserCallback implements Callback<Void> {

        private GridViewHolder mHolder;

        private int mPosition;

        public UnfollowUserCallback(GridViewHolder holder) {
            mHolder = holder;
            mPosition = holder.mPosition;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {

            String firstName = ((Account) get(mPosition)).getFirstName();
            String lastName = ((Account) get(mPosition)).getLastName();

            if (response.isSuccessful()) {
                Toast.makeText(mActivity, mActivity.getString(R.string.dialog_success_unfollow_user, firstName, lastName), Toast.LENGTH_SHORT).show();
            }

            else {
                Toast.makeText(mActivity, "Failed to unfollow user", Toast.LENGTH_SHORT).show();
            }

            mInNetworkQueue.remove(Integer.valueOf(mPosition));
            mHolder.mLayoutSociety.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Timber.e("Fail to unfollow other user: %s", t.getMessage());
            mInNetworkQueue.remove(Integer.valueOf(mPosition));
        }
    }
}
