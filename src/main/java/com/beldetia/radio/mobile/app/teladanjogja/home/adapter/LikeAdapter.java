/*
 * Pages the users who liked the item whose id is passed in, showing each as a row with a profile
 * picture and a name. onLoadMore requests pages of ten from the like service and appends each
 * successful response through onLoadFinished. Unsuccessful responses are ignored and failures are
 * only logged. Tapping a name opens that user's profile fragment through the activity.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Like;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.LikeService;
import com.beldetia.radio.mobile.app.teladanjogja.home.viewholder.LikeViewHolder;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LikeAdapter extends EndlessScrollAdapter<Like, LikeViewHolder> {
	
	/**
	 * Page size; the offset is the page times this, so page 2 asks for ten likes starting at 20.
	 */
	private final int          itemPerPage = 10;
	private LikeService        mService;
	private BaseActivity       mBaseActivity;
	private Context            mContext;
	private String             likeId;
	
	public LikeAdapter(BaseActivity baseActivity, String likeId) {
		mBaseActivity = baseActivity;
		mContext = baseActivity.getBaseContext();
		mService = ServiceGenerator.createServiceWithAuth(LikeService.class, mContext);
		this.likeId = likeId;
	}
	
	@Override
	public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new LikeViewHolder(parent);
	}
	
	@Override
	public void onBindViewHolder(LikeViewHolder holder, int position) {
		
		final Like like = get(position);
		
		Log.d("POSITION", String.valueOf(position));
		// Glide is called only for URLs that pass verifyUrl. Otherwise the image view is cleared
		// for this bind.
		if (UrlUtil.verifyUrl(like.getProfilePicture())) {
			Glide.with(mContext).load(like.getProfilePicture()).centerCrop().into(holder.mImgProfile);
		} else {
			Glide.clear(holder.mImgProfile);
			holder.mImgProfile.setImageDrawable(null);
		}
		
		// String concatenation turns a missing first or last name into the text null.
		holder.tvName.setText(like.getFirstName() + " " + like.getLastName());
		holder.tvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserProfileFragment userProfileFragment = UserProfileFragment.newInstance(like.getId());
				mBaseActivity.startFragment(userProfileFragment);
			}
		});
		
	}
	
	@Override
	public void onLoadMore(int page, int totalItemCount) {
		Call<List<Like>> apiCall = mService.getFeedLikes(likeId, page * itemPerPage, itemPerPage);
		apiCall.enqueue(new Callback<List<Like>>() {
			@Override public void onResponse(Call<List<Like>> call, Response<List<Like>> response) {
				// Only success appends rows; there is no short-page check and no onNoMoreData call
				// here.
				if (response.isSuccessful()) {
					onLoadFinished(response.body());
				}
				
			}
			
			@Override public void onFailure(Call<List<Like>> call, Throwable t) {
				// Inside the anonymous callback, this is the callback, so the logged name is that
				// inner class rather than the adapter.
				Timber.e("%s: Response Failed", this.getClass().getName());
			}
		});
	}
}
