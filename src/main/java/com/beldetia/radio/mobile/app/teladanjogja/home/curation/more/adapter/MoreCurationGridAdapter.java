/*
 * Shows curated items as an auto-fitting grid of tiles with a title, a cover and a play button;
 * tapping an account tile opens a follow panel. Opening the panel sets the account's isOver flag
 * and sends an isFollowing request. That request's callback shows either a follow or an unfollow
 * button, plus a view-profile button, and those buttons send follow or unfollow requests whose
 * callbacks toast the outcome and hide the panel. mInNetworkQueue is shared by bind, the tap
 * handler and every callback, and lists positions with a request in flight. Each callback compares
 * the holder's mPosition with its own to spot a holder rebound to another item.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.more.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.DataFilter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.more.MoreCurationGridViewHolder;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;
import com.beldetia.radio.mobile.app.teladanjogja.view.recyclerview.GridAutofitLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MoreCurationGridAdapter extends MoreCurationAdapter<MoreCurationGridViewHolder> {
    /**
     * Holds the adapter positions that have an account request in flight. Bind and the tile tap
     * skip the status check for a listed position, and each callback removes its position on
     * response or failure.
     */
    private List<Integer> mInNetworkQueue = new ArrayList<>();

    public MoreCurationGridAdapter(BaseActivity activity, DataFilter dataFilter, String sourceContentId) {
        super(activity, dataFilter, sourceContentId);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // getDimension returns pixels as a float, and the cast drops any fraction before the value
        // is passed to the manager.
        return new GridAutofitLayoutManager(getActivity(), (int) getActivity().getResources().getDimension(R.dimen.recyclerview_grid_row_width));
    }

    @Override
    public MoreCurationGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreCurationGridViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final MoreCurationGridViewHolder holder, int position) {
        final ModelWithAction model = get(position);
        model.setSourceContentType("CurationPageContent");
        model.setSourceContentId(mSourceContentId);

        switch (ModelContract.getCategoryInt(model.getContentTypeString())) {
            case ModelContract.ACCOUNT:
            case ModelContract.ARTIST:
                holder.btnPlay.setVisibility(View.GONE);
                break;
            default:
                holder.btnPlay.setVisibility(View.VISIBLE);
                holder.btnPlay.setOnClickListener(new MoreCurationAdapter.PlayOnClick(mActivity, position, getAll()));
                break;
        }

        String imageUrl = UrlUtil.appendApiUrl(model.getCoverImageMedium());
        PlaceholderUtil.into(holder.mImgCover.getContext(), model.getPlaceholder(), imageUrl, holder.mImgCover);

        // Recorded so that callbacks created from this holder can later tell whether it still
        // shows this position. Each callback copies the value when it is constructed.
        holder.mPosition = position;
        holder.mTvTitle.setText(model.getLines().get(0));

        // The open state lives in the Account model, not in the holder. When an open tile is bound
        // again, for example after scrolling back, a fresh status check is sent unless one is
        // already pending for this position. The panel itself becomes visible only when that check
        // answers.
        if (model instanceof Account) {
            if (((Account) model).isOver()) {
                if (!mInNetworkQueue.contains(holder.mPosition)) {
                    Call<Void> isUserFollowing = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity).isFollowing(((Account) model).getId());
                    isUserFollowing.enqueue(new IsUserFollowingCallback(holder, (Account) model));
                    mInNetworkQueue.add(holder.mPosition);
                }
            } else {
                // A closed account hides the panel so that a recycled holder does not keep a panel
                // opened for a different item.
                holder.mLayoutSociety.setVisibility(View.GONE);
            }
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap toggles the flag: closing hides the panel at once, while opening
                    // only sets the flag and waits for the status check to show the panel. If a
                    // check for this position is already pending, no new one is sent, and the
                    // pending one shows the panel because it reads isOver when it answers.
                    if (((Account) model).isOver()) {
                        holder.mLayoutSociety.setVisibility(View.GONE);
                        ((Account) model).setOver(false);
                    } else {
                        ((Account) model).setOver(true);
                        if (!mInNetworkQueue.contains(holder.mPosition)) {
                            Call<Void> isUserFollowing = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity).isFollowing(((Account) model).getId());
                            isUserFollowing.enqueue(new IsUserFollowingCallback(holder, (Account) model));
                            mInNetworkQueue.add(holder.mPosition);
                        }
                    }
                }
            });
        } else {
            holder.mLayout.setOnClickListener(new CoverOnClick(model, holder.mLayout, position));
        }

        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.onLongClick(getActivity());
                return true;
            }
        });
    }

    /**
     * Opens the user profile for the stored id through the activity's startFragment.
     */
    private class OnBtnViewProfileClickListener implements View.OnClickListener {
        private String mUserId;

        public OnBtnViewProfileClickListener(String userId) {
            this.mUserId = userId;
        }

        @Override
        public void onClick(View v) {
            mActivity.startFragment(UserProfileFragment.newInstance(mUserId));
        }
    }

    private class OnBtnUnfollowProfileClickListener implements View.OnClickListener {
        private String mUserId;
        private MoreCurationGridViewHolder mHolder;

        public OnBtnUnfollowProfileClickListener(MoreCurationGridViewHolder holder, String userId) {
            this.mUserId = userId;
            this.mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            Call<Void> unfollowUser = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity).unfollow(mUserId);
            unfollowUser.enqueue(new UnfollowUserCallback(mHolder));
            // Marking the position as busy stops bind and the tile tap from sending a status check
            // for it until UnfollowUserCallback removes the entry.
            mInNetworkQueue.add(mHolder.mPosition);
        }
    }

    private class OnBtnFollowProfileClickListener implements View.OnClickListener {
        private String mUserId;
        private MoreCurationGridViewHolder mHolder;

        public OnBtnFollowProfileClickListener(MoreCurationGridViewHolder holder, String userId) {
            this.mUserId = userId;
            this.mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            Call<Void> followOtherUser = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity).follow(mUserId);
            followOtherUser.enqueue(new FollowUserCallback(mHolder));
            mInNetworkQueue.add(mHolder.mPosition);
        }
    }

    /**
     * Reads the follow state from the HTTP outcome alone, since the body is Void. A successful
     * response is taken to mean the account is already followed; any other response means it is
     * not. The holder's position is captured when the request is sent.
     */
    private class IsUserFollowingCallback implements Callback<Void> {
        private MoreCurationGridViewHolder mHolder;
        private Account mAccount;
        private int mPosition;

        public IsUserFollowingCallback(MoreCurationGridViewHolder holder, Account account) {
            this.mHolder = holder;
            this.mAccount = account;
            this.mPosition = holder.mPosition;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Drops a stale answer but still frees the position. For example, a check sent for
            // position 3 whose holder was rebound to position 10 sees 10 != 3 and returns. A check
            // whose panel was closed in the meantime returns the same way.
            if (mHolder.mPosition != mPosition || !mAccount.isOver()) {
                // Integer.valueOf makes this call remove(Object), which deletes the value 3;
                // remove(int) would instead delete whatever entry sits at index 3.
                mInNetworkQueue.remove(Integer.valueOf(mPosition));
                return;
            }
            if (response.isSuccessful()) {
                mHolder.mLayoutSociety.setVisibility(View.VISIBLE);
                mHolder.mBtnUnfollow.setVisibility(View.VISIBLE);
                mHolder.mBtnFollow.setVisibility(View.GONE);
                // Both buttons get new listeners carrying this account's id, replacing any
                // listeners left on the recycled holder.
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
            // On a failed call the panel stays hidden but isOver stays true, so the next bind of
            // this position sends the check again.
            Timber.e("Fail to check whether user has follow other user: %s", t.getMessage());
            mInNetworkQueue.remove(Integer.valueOf(mPosition));
        }
    }

    /**
     * Handles the answer to a follow request; like the status check, it captures the holder's
     * position at send time.
     */
    private class FollowUserCallback implements Callback<Void> {
        private MoreCurationGridViewHolder mHolder;

        private int mPosition;

        public FollowUserCallback(MoreCurationGridViewHolder holder) {
            this.mHolder = holder;
            this.mPosition = holder.mPosition;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // The item at the position the request was sent for must be an Account, or this cast throws.
            String firstName = ((Account) get(mPosition)).getFirstName();
            String lastName = ((Account) get(mPosition)).getLastName();
            if (response.isSuccessful()) {
                Toast.makeText(mActivity, mActivity.getString(R.string.dialog_success_follow_user, firstName, lastName), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, "Failed to follow other user", Toast.LENGTH_SHORT).show();
            }
            // The position is freed before the holder check, so it is cleared even when the holder
            // now shows another item. The panel is hidden only if the holder still shows this
            // position. isOver is left true, so a later bind of this position sends a new status
            // check and reopens the panel with the updated state.
            mInNetworkQueue.remove(Integer.valueOf(mPosition));
            if (mHolder.mPosition == mPosition) {
                mHolder.mLayoutSociety.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // A transport failure leaves the panel and its buttons as they were; it only logs and
            // frees the position.
            Timber.e("Fail to follow other user: %s", t.getMessage());
            mInNetworkQueue.remove(Integer.valueOf(mPosition));
        }
    }

    /**
     * Handles the answer to an unfollow request the same way as FollowUserCallback, including the
     * cast to Account of the item at the captured position.
     */
    private class UnfollowUserCallback implements Callback<Void> {
        private MoreCurationGridViewHolder mHolder;

        private int mPosition;

        public UnfollowUserCallback(MoreCurationGridViewHolder holder) {
            this.mHolder = holder;
            this.mPosition = holder.mPosition;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            String firstName = ((Account) get(mPosition)).getFirstName();
            String lastName = ((Account) get(mPosition)).getLastName();
            if (response.isSuccessful()) {
                Toast.makeText(mActivity, mActivity.getString(R.string.dialog_success_follow_user, firstName, lastName), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, "Failed to unfollow user", Toast.LENGTH_SHORT).show();
            }
            mInNetworkQueue.remove(Integer.valueOf(mPosition));
            if (mHolder.mPosition == mPosition) {
                mHolder.mLayoutSociety.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            Timber.e("Fail to unfollow other user: %s", t.getMessage());
            mInNetworkQueue.remove(Integer.valueOf(mPosition));
        }
    }
}
