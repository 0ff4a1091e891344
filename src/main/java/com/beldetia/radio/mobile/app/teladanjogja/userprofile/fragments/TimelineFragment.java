/*
 * Shows a user's timeline through a TimelineAdapter keyed by the username stored in the arguments.
 * onCreate reads that username, then builds the adapter and calls initData. onCreateView attaches
 * the adapter to the RecyclerView with an endless-scroll listener. It also registers load-state
 * callbacks that swap the empty or no-connection panel in and out. Unlike the followings list
 * there is no swipe-to-refresh, so these callbacks only toggle the panel.
 */
package com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.feed.TimelineAdapter;

public class TimelineFragment extends BaseFragment {
	
	 private RecyclerView mRvContent;
	    private String mUsername;
	    private TimelineAdapter mAdapter;
	    
	    /**
	     * Bundle key shared by newInstance, which writes the username, and onCreate, which reads
	     * it back.
	     */
	    public static final String EXTRA_USERNAME = "username";
	    
	    View noContentView;
		ImageView imgEmpty;
		TextView txtEmpty;
		
		@Override
	    @Nullable
	    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                             @Nullable Bundle savedInstanceState) {
	        View view = inflater.inflate(R.layout.fragment_userprofile_detail, container, false);
	        noContentView = view.findViewById(R.id.view_no_content);
	        imgEmpty = (ImageView) view.findViewById(R.id.img_empty);
	        txtEmpty = (TextView) view.findViewById(R.id.text_empty);
	        
	        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(getContext());
	        
	        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
	        // mAdapter was built in onCreate, which runs before onCreateView, so the adapter and
	        // its scroll listener are ready to attach.
	        mRvContent.setAdapter(mAdapter);
	        mRvContent.setLayoutManager(contentLayoutManager);
	        mRvContent.addOnScrollListener(mAdapter.new EndlessScrollListener(contentLayoutManager));
	        
	        // onLoadFinish hides the panel. onEmpty and onConectionError both show it, but with
	        // different images and texts, so the user can tell no data from a failed request.
	        mAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
	    		
	    		@Override
	    		public void onLoadFinish() {
	    			noContentView.setVisibility(View.GONE);
	    		}
	    		
	    		@Override
	    		public void onEmpty() {
	    			noContentView.setVisibility(View.VISIBLE);
	    	        imgEmpty.setImageResource(R.drawable.no_content);
	    	        txtEmpty.setText(getString(R.string.no_content_yet));
	    		}
	    		
	    		@Override
	    		public void onConectionError() {
	    			 noContentView.setVisibility(View.VISIBLE);
	    		     imgEmpty.setImageResource(R.drawable.no_connection);
	    		     txtEmpty.setText(getString(R.string.no_connection));
	    		}
	    	});
	        return view;
	    }
	    
	    /**
	     * The username lives only in the arguments bundle, so it is still available when the
	     * fragment is recreated.
	     */
	    public static TimelineFragment newInstance(@NonNull String username) {
	        Bundle args = new Bundle();
	        args.putString(EXTRA_USERNAME, username);
	        TimelineFragment fragment = new TimelineFragment();
	        fragment.setArguments(args);
	        return fragment;
	    }
	    
	    @Override
	    public void onCreate(@Nullable Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // getArguments() is used without a null check, so a fragment not built through
	        // newInstance, or otherwise given arguments, throws a NullPointerException here.
	        this.mUsername = getArguments().getString(EXTRA_USERNAME);
	        mAdapter = new TimelineAdapter(getBaseActivity(), mUsername);
	        mAdapter.initData();
	    }
	    
	    @Override
	    public void CallCallbackFinishLoadRemove() {
	        removeCallbackFinishLoad(mAdapter);
	    }
	    
	    @Override
	    public void deleteSelected(int position) {
	        // Removing from the adapter's data before notifyItemRemoved keeps the RecyclerView's
	        // row count in step with the list. The position must be a valid index.
	        mAdapter.remove(position);
	        mAdapter.notifyItemRemoved(position);
	    }
	    
	    @Override
	    public String getFragmentTitle(Context context) {
	    	return context.getString(R.string.fragment_user_profile_timeline);
	    }

}
