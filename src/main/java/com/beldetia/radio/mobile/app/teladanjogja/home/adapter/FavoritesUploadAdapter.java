/*
 * Shows the user's favorite uploads as an endlessly scrolling list of three-line rows. When the
 * activity reports being online, onLoadMore pages through the favorites service. When it is
 * offline, or the first page fails, it falls back to the uploads stored in Realm, delivers them in
 * one batch and ends paging. Each bound row shows the upload name and owner, shows the offline
 * icon when a matching UploadedData record exists, and forwards clicks, long clicks and the more
 * button to the upload itself. The Realm instance opened in the constructor serves both the
 * offline check and the fallback load.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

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
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FavoritesUploadAdapter extends EndlessScrollAdapter<Upload, Row3Line> {
	/**
	 * Page size sent to the service; a page shorter than this is treated as the last one.
	 */
	private final static int ITEM_PER_PAGE = 30;
	
	private BaseActivity 	mActivity;
	private FavoritesService	 	mService;
	
	/** Local data **/
	private Realm				mRealm;
	
	public FavoritesUploadAdapter(BaseActivity  activity) {
		mActivity = activity;
		mService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, mActivity);
		
		// Opened once and queried on every bind, so binding and getLocalData must run on the
		// thread that built the adapter, because Realm instances are confined to their thread.
		mRealm = Realm.getDefaultInstance();
	}
	
	@Override
	public void onLoadMore(int page, final int totalItemCount) {
		if (!mActivity.isOnline()) {
			getLocalData();
		} else {
			
			// The offset is the count already loaded, not the page number: with 60 rows shown, the
			// request asks for 30 items starting at 60.
			Call<DataListModel> apiCall = mService.getFavoritesUpload(totalItemCount, ITEM_PER_PAGE);
			apiCall.enqueue(new Callback<DataListModel>() {
				
				@Override
				public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
					if (response.isSuccessful()) {
						List<Upload> uploads = response.body().getDataList();
						onLoadFinished(uploads);
						
						// For example, 30 returned items keep paging open, while 12 mean the end
						// of the list.
						if (uploads.size() < ITEM_PER_PAGE) {
							onNoMoreData();
						}
					} else {
						Timber.e("Response failed: %d, %s", response.code(), response.errorBody());
						// An error status on the first page is handled like no connection: the
						// stored uploads are shown.
						if (totalItemCount == 0) {
							getLocalData();
						} else {
							onNoMoreData();
						}
					}
				}
				
				@Override
				public void onFailure(Call<DataListModel> call, Throwable t) {
					Timber.e("Failed to connect");
					// A connection failure gets the same first-page fallback as an error status;
					// on later pages it only stops paging and keeps the rows already loaded.
					if (totalItemCount == 0) {
						getLocalData();
					} else {
						onNoMoreData();
					}
				}
			});
		}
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
		
		// This layout's bottom subtitle row is not used here and is hidden on every bind.
		holder.viewSubBot.setVisibility(View.GONE);
		
		// check data is downloaded or not
		if (mRealm.where(UploadedData.class).equalTo("id", upload.getId()).findAll().size() > 0) {
			// Both branches set the visibility because a recycled holder keeps the previous row's
			// icon state.
			holder.imgOffline.setVisibility(View.VISIBLE);
		} else {
			holder.imgOffline.setVisibility(View.GONE);
		}
		
		// image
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
		
		// More Button
		holder.imgMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The more button triggers the same action as a long press on the row.
				upload.onLongClick(mActivity);
			}
		});
	}
	
	/**
	 * Builds the list from every UploadedData record in Realm, hands it over as a single page,
	 * then calls onNoMoreData.
	 */
	public void getLocalData() {
		RealmResults<UploadedData> realmResults = mRealm.where(UploadedData.class).findAll();
		List<Upload> uploadList = new ArrayList<>();
		
		for (UploadedData u : realmResults) {
			uploadList.add(u.getUpload());
		}
		onLoadFinished(uploadList);
		uploadList.clear();
		onNoMoreData();
	}
}
