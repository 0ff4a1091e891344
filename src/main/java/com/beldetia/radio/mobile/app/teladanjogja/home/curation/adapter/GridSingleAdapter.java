/*
 * Binds a curation section that shows only its first item as a large cover cell and hides every
 * later position. The first item gets the same play-button rules, model stamping, text and
 * placeholder image as the one-line grid, but with the extra-large cover. An Account cover tap
 * only closes the follow panel if it is showing, while other items use the shared cover click
 * handler. The follow-state, follow, unfollow and view-profile classes mirror the one-line grid's,
 * except that their callbacks read the holder's position when the response arrives instead of
 * saving it when the request is sent.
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
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.Grid1ViewHolder;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.viewholder.GridViewHolder;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class GridSingleAdapter extends ListAdapter<ModelWithAction, Grid1ViewHolder> {

    private BaseActivity mActivity;
    String mSourceContentId;
    private CurationAdapter curationAdapter;
    /**
     * Positions with a follow request in flight; they are added in the follow and unfollow tap
     * handlers and removed in every callback.
     */
    private List<Integer> mInNetworkQueue;

    public GridSingleAdapter(BaseActivity activity, CurationAdapter curationAdapter, String sourceContentId) {
        this.mActivity = activity;
        this.mSourceContentId = sourceContentId;
        this.curationAdapter = curationAdapter;
        this.mInNetworkQueue = new ArrayList<>();
    }

    @Override
    public Grid1ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Grid1ViewHolder vh = new Grid1ViewHolder(parent);
        // Hide the upper text; only the lower line is shown
        vh.mUpperText.setVisibility(View.GONE);
        return vh;
    }

    /**
     * Items past position 0 are still bound, but their whole item view is hidden; for example, a
     * list of four shows only the first. Position 0 is set visible again because a recycled holder
     * may still carry GONE from a later position.
     */
    @Override
    public void onBindViewHolder(final Grid1ViewHolder holder, final int position) {

        // Only the first item is shown
        if(position > 0){
            holder.itemView.setVisibility(View.GONE);
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
            final ModelWithAction model = get(position);

            Glide.with(mActivity).load(R.drawable.ic_play_circle_mini_mini).fitCenter().into(holder.btnPlay);

            // Same rule as the one-line grid: with the project flag off, no play button is shown.
            // Otherwise accounts and curation pages hide it, and every other category gets a play
            // handler with this position, the list and the source id.
            int modelType = ModelContract.getCategoryInt(model.getContentTypeString());

            if(!CustomProject.isShowButtonPlay){
                holder.btnPlay.setVisibility(View.GONE);
            }else {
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

            // Written onto the model on every bind, so handlers that receive it see it as free and
            // tied to this curation content.
            model.setFree(true);
            model.setSourceContentId(mSourceContentId);
            model.setSourceContentType("CurationPageContent");

            // Recorded for the follow callbacks, which read it back from the holder when their
            // response arrives.
            holder.mPosition = position;

            // Only the first line is shown; with no lines, the lower text keeps its previous
            // value.
            if(model.getLines().size() > 0){
                holder.mLowerText.setText(model.getLines().get(0));
            }

            // Uses the extra-large cover size rather than the medium one used by the one-line
            // grid.
            String imageUrl = model.getCoverImageExtraLarge();

            PlaceholderUtil.into(holder.mImage.getContext(), model.getPlaceholder(), imageUrl, holder.mImage);

            if (model instanceof Account) {
                // Account cover taps never fetch follow state here; they only close the panel when
                // it is open and do nothing otherwise.
                holder.mBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.mLayoutSociety.getVisibility() == View.VISIBLE)
                            holder.mLayoutSociety.setVisibility(View.GONE);
                    }
                });

            } else {
                holder.mBtn.setOnClickListener(curationAdapter.new coverClick(mActivity, position, getAll(), mSourceContentId));
            }

            // Long press delegates to the model and returns true, so the event is consumed and no
            // click follows it.
            holder.mBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    model.onLongClick(mActivity);
                    return true;
                }
            });

        }

    }

    /**
     * Shows the follow panel with the unfollow button on a successful answer, or the follow button
     * on any other status, and wires view-profile either way. Unlike the one-line grid's version,
     * it does not check whether the holder was rebound before touching the views.
     */
    private class IsUserFollowingCallback implements Callback<Void> {

        private GridViewHolder mHolder;
        private Account mAccount;

        public IsUserFollowingCallback(GridViewHolder gridViewHolder, Account account) {
            mHolder = gridViewHolder;
            mAccount = account;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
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

            // Removes the holder's position as it is at response time, not as it was when the
            // request was sent.
            mInNetworkQueue.remove(Integer.valueOf(mHolder.mPosition));
        }


        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Timber.e("Fail to check whether user has follow other user: %s", t.getMessage());
            mInNetworkQueue.remove(Integer.valueOf(mHolder.mPosition));
        }
    }

    /**
     * Sends a follow request and marks the holder's current position as pending until
     * FollowUserCallback clears it.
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
     * Toasts the follow result using the names of the Account at the holder's current position,
     * then clears that position's pending mark and hides the panel. The item there must be an
     * Account, or the cast throws.
     */
    private class FollowUserCallback implements Callback<Void> {

        private GridViewHolder mHolder;

        public FollowUserCallback(GridViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {

            String firstName = ((Account) get(mHolder.mPosition)).getFirstName();
            String lastName = ((Account) get(mHolder.mPosition)).getLastName();

            if (response.isSuccessful()) {
                Toast.makeText(mActivity, mActivity.getString(R.string.dialog_success_follow_user, firstName, lastName), Toast.LENGTH_SHORT).show();
            }

            else {
                Toast.makeText(mActivity, "Failed to follow other user", Toast.LENGTH_SHORT).show();
            }

            mInNetworkQueue.remove(Integer.valueOf(mHolder.mPosition));
            mHolder.mLayoutSociety.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Timber.e("Fail to follow other user: %s", t.getMessage());
            mInNetworkQueue.remove(Integer.valueOf(mHolder.mPosition));
        }
    }

    /**
     * Same flow as FollowUserCallback for unfollow: it reads names from the Account at the
     * holder's current position, shows a toast for the status, then clears the pending mark and
     * hides the panel.
     */
    private class UnfollowUserCallback implements Callback<Void> {

        private GridViewHolder mHolder;

        public UnfollowUserCallback(GridViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {

            String firstName = ((Account) get(mHolder.mPosition)).getFirstName();
            String lastName = ((Account) get(mHolder.mPosition)).getLastName();

            if (response.isSuccessful()) {
                Toast.makeText(mActivity, mActivity.getString(R.string.dialog_success_follow_user, firstName, lastName), Toast.LENGTH_SHORT).show();
            }

            else {
                Toast.makeText(mActivity, "Failed to unfollow user", Toast.LENGTH_SHORT).show();
            }

            mInNetworkQueue.remove(Integer.valueOf(mHolder.mPosition));
            mHolder.mLayoutSociety.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // A network failure only logs and clears the pending mark; the panel keeps its current
            // state.
            Timber.e("Fail to unfollow other user: %s", t.getMessage());
            mInNetworkQueue.remove(Integer.valueOf(mHolder.mPosition));
        }
    }
}
