package com.beldetia.radio.mobile.app.teladanjogja.userprofile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.viewHolder.FollowingsViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Paged list of the accounts one user follows (MODE_FOLLOWINGS) or that follow them
 * (MODE_FOLLOWERS). Each row offers Follow or Unfollow for the logged-in user, except the row of
 * the logged-in user; tapping a row opens that profile.
 */
public class FollowingsAdapter extends EndlessScrollAdapter<Account, FollowingsViewHolder> {
    public static final int MODE_FOLLOWINGS = 1001001;
    public static final int MODE_FOLLOWERS = 1001002;
    private static final int ITEM_PER_PAGE = 20;

    private BaseActivity mActivity;
    private AccountsService mService;
    private String mUserId;
    private int mMode;
    /**
     * Whether the logged-in user follows an account, by account id, once the server has said so.
     */
    private Map<String, Boolean> mFollowed = new HashMap<>();

    public FollowingsAdapter(BaseActivity activity, String userId, int mode) {
        mActivity = activity;
        mUserId = userId;
        mMode = mode;
        mService = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity);
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // The offset is the number of accounts already shown.
        Call<DataListModel> apiCall = (mMode == MODE_FOLLOWINGS)
                ? mService.getFollowings(mUserId, totalItemCount, ITEM_PER_PAGE)
                : mService.getFollowers(mUserId, totalItemCount, ITEM_PER_PAGE);
        apiCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    List<Account> accounts = (List<Account>) response.body().getDataList();
                    onLoadFinished(accounts);
                    // A short page means there is nothing more to load
                    if (accounts.size() < ITEM_PER_PAGE) {
                        onNoMoreData();
                    }
                } else {
                    Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
                    errorConnection();
                }
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                Timber.e("Failed to connect");
                errorConnection();
            }
        });
    }

    /**
     * The follow states already asked for are dropped too, so a refresh asks again.
     */
    @Override
    public void refresh() {
        mFollowed.clear();
        super.refresh();
    }

    @Override
    public FollowingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowingsViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final FollowingsViewHolder holder, int position) {
        final Account account = get(position);
        holder.txtName.setText(account.getFirstName() + " " + account.getLastName());
        holder.txtCaption.setText("@" + account.getUsername());

        String imageUrl = UrlUtil.appendApiUrl(account.getCoverImageMedium());
        PlaceholderUtil.into(mActivity, account.getImages().getPlaceholder(), imageUrl, holder.imgProfile);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account.onClick(mActivity);
            }
        });

        // Both buttons stay hidden for the logged-in user's own row, for guests, and until the
        // server has told whether the account is followed.
        holder.btnFollow.setVisibility(View.GONE);
        holder.btnUnFollow.setVisibility(View.GONE);
        if (AuthenticationUtils.isGuest(mActivity)
                || account.getId().equals(AuthenticationUtils.getLoggeInUserId(mActivity))) {
            return;
        }
        Boolean followed = mFollowed.get(account.getId());
        if (followed == null) {
            checkFollowing(account.getId());
        } else if (followed) {
            holder.btnUnFollow.setVisibility(View.VISIBLE);
        } else {
            holder.btnFollow.setVisibility(View.VISIBLE);
        }

        holder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFollow(account.getId(), true);
            }
        });
        holder.btnUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFollow(account.getId(), false);
            }
        });
    }

    /**
     * 2xx means the logged-in user follows the account, anything else that it does not.
     */
    private void checkFollowing(final String accountId) {
        mService.isFollowing(accountId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                updateFollowed(accountId, response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Timber.e("Failed to check follow state of %s", accountId);
            }
        });
    }

    private void setFollow(final String accountId, final boolean follow) {
        Call<Void> apiCall = follow ? mService.follow(accountId) : mService.unfollow(accountId);
        apiCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    updateFollowed(accountId, follow);
                } else {
                    Timber.e("Failed to %s user: %d", follow ? "follow" : "unfollow", response.code());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(mActivity, R.string.network_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the state and rebinds the rows of that account (looked up again, since rows may have
     * moved while the call ran).
     */
    private void updateFollowed(String accountId, boolean followed) {
        mFollowed.put(accountId, followed);
        for (int i = 0; i < getItemCount(); i++) {
            if (get(i) != null && accountId.equals(get(i).getId())) {
                notifyItemChanged(i);
            }
        }
    }
}
