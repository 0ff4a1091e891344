package com.beldetia.radio.mobile.app.teladanjogja.userprofile.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.UploadedData;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.Row3Line;

import io.realm.Realm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Paged list of the audio one user uploaded (accounts/{id}/uploads). Tap plays the upload, long
 * press or the more icon opens its action dialog.
 */
public class UserUploadAdapter extends EndlessScrollAdapter<Upload, Row3Line> {
    private static final int ITEM_PER_PAGE = 30;

    private BaseActivity mActivity;
    private AccountsService mService;
    private String mUserId;

    /** Local data: marks the uploads taken offline **/
    private Realm mRealm;

    public UserUploadAdapter(BaseActivity activity, String userId) {
        mActivity = activity;
        mUserId = userId;
        mService = ServiceGenerator.createServiceWithAuth(AccountsService.class, mActivity);
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        // The offset is the number of uploads already shown.
        Call<DataListModel> apiCall = mService.getUserUploads(mUserId, totalItemCount, ITEM_PER_PAGE);
        apiCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    List<Upload> uploads = (List<Upload>) response.body().getDataList();
                    onLoadFinished(uploads);
                    // A short page means there is nothing more to load
                    if (uploads.size() < ITEM_PER_PAGE) {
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

    @Override
    public Row3Line onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row3Line(parent);
    }

    @Override
    public void onBindViewHolder(Row3Line holder, int position) {
        final Upload upload = get(position);
        holder.mTitle.setText(upload.getName());
        holder.mSubtitleUpper.setText(mActivity.getString(R.string.adapter_favorites_upload_name, upload.getOwner().getFirstName(), upload.getOwner().getLastName()));
        Glide.with(mActivity).load(R.drawable.ic_user_content).into(holder.icnSubtitleUpper);
        holder.viewSubBot.setVisibility(View.GONE);

        if (mRealm.where(UploadedData.class).equalTo("id", upload.getId()).findAll().size() > 0) {
            holder.imgOffline.setVisibility(View.VISIBLE);
        } else {
            holder.imgOffline.setVisibility(View.GONE);
        }

        String imageUrl = UrlUtil.appendApiUrl(upload.getCoverImageMedium());
        PlaceholderUtil.into(mActivity, upload.getImages().getPlaceholder(), imageUrl, holder.mImg);

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload.onClick(mActivity);
            }
        });
        holder.mLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                upload.onLongClick(mActivity);
                return true;
            }
        });
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload.onLongClick(mActivity);
            }
        });
    }
}
