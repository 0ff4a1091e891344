/*
 * Shows one user's followings or followers in a swipe-to-refresh list backed by FollowingsAdapter.
 * The mode and user id come from newInstance, either through the fields it sets directly or
 * through the arguments bundle read in onCreate. onCreate builds the adapter and calls initData.
 * onCreateView, which runs later, attaches that adapter to the RecyclerView and hooks the swipe
 * and load-state listeners to it. The mode chooses the empty-state text and the title, and every
 * load outcome stops the refresh spinner.
 */
package com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.adapter.FollowingsAdapter;

public class FollowingsFragment extends BaseFragment {
	
	  private RecyclerView mRvContent;
	  private SwipeRefreshLayout mSwipeContainer;
	  private String mUserId;
	  private FollowingsAdapter mAdapter;
	  View noContentView;
	  ImageView imgEmpty;
	  TextView txtEmpty;
	  /**
	   * 1001001 selects the followings texts and 1001002 the followers texts. Any other value,
	   * including the default 0 left by a bare constructor, falls back to the generic empty text
	   * and the "Followers" title.
	   */
	  private int MODE;
  	  
	@Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_followings, container, false);
        noContentView = view.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) view.findViewById(R.id.img_empty);
        txtEmpty = (TextView) view.findViewById(R.id.text_empty);
        
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(getContext());
        
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        // mAdapter is created in onCreate, which the fragment lifecycle runs before onCreateView,
        // so it is non-null here.
        mRvContent.setAdapter(mAdapter);
        mRvContent.setLayoutManager(contentLayoutManager);
        // EndlessScrollListener is an inner class of the adapter, so it is tied to this adapter
        // instance and is given the same layout manager the RecyclerView uses.
        mRvContent.addOnScrollListener(mAdapter.new EndlessScrollListener(contentLayoutManager));
        
        mSwipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe triggers refresh(), and the spinner it shows is cleared by whichever
                // load callback below fires next.
                mAdapter.refresh();
            }
        });
        
	// Both this listener and each onLoadFinishState callback call setRefreshing(false), so the
	// spinner stops no matter which of them the adapter reports.
	mAdapter.setFirstLoadFinishedListener(new EndlessScrollAdapter.FirstLoadFinishedListener() {
            @Override
            public void onFirstLoadFinished() {
                mSwipeContainer.setRefreshing(false);
            }
        });
	mAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
		
		@Override
		public void onLoadFinish() {
			noContentView.setVisibility(View.GONE);
            mSwipeContainer.setRefreshing(false);
		}
		
		@Override
		public void onEmpty() {
			noContentView.setVisibility(View.VISIBLE);
	        imgEmpty.setImageResource(R.drawable.no_follower);
	        // Example: with MODE 1001002 the text becomes no_follower_yet, and with MODE 0 it
	        // becomes no_content_yet. The image is no_follower in every mode.
	        switch (MODE) {
	            // followings list
	            case 1001001 : {
	            	txtEmpty.setText(getString(R.string.no_following_yet));
	            	break;
	            }
	            // followers list
	            case 1001002 : {
	            	txtEmpty.setText(getString(R.string.no_follower_yet));
	            	break;
	            }
	            default: {
	            	txtEmpty.setText(getString(R.string.no_content_yet));
	            	break;
	            }
	        }
	        mSwipeContainer.setRefreshing(false);
		}
		
		@Override
		public void onConectionError() {
			 noContentView.setVisibility(View.VISIBLE);
		     imgEmpty.setImageResource(R.drawable.no_connection);
		     txtEmpty.setText(getString(R.string.no_connection));
		     mSwipeContainer.setRefreshing(false);
		}
	});
        return view;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("FOLLOWER");
        // MODE and mUserId are read here, so they must already be set. newInstance also stores them
        // in the arguments bundle, which is read back here after the fragment is recreated.
        Bundle args = getArguments();
        // Without a "mode" key the fields keep what newInstance assigned directly, or 0 and null
        // for a fragment built some other way.
        if (args != null && args.containsKey("mode")) {
            MODE = args.getInt("mode");
            mUserId = args.getString("user_id");
        }
        // The adapter receives the user id and mode once, at creation, so changing MODE afterwards
        // does not change what it loads.
        mAdapter = new FollowingsAdapter(getBaseActivity(), mUserId, MODE);
        mAdapter.initData();
    }     
    
    @Override
    public boolean isMenuSearchVisible() {
        return false;
    }
    
    @Override
    public void CallCallbackFinishLoadRemove() {
        removeCallbackFinishLoad(mAdapter);
    }

    @Override
    public void deleteSelected(int position) {
        // The item is removed from the adapter's data first, and notifyItemRemoved then tells the
        // RecyclerView to drop that row. The position must be a valid index in the adapter's list.
        mAdapter.remove(position);
        mAdapter.notifyItemRemoved(position);
    }
    
    public static FollowingsFragment newInstance(String user_id, int mode) {
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putInt("mode", mode);
        FollowingsFragment fragment = new FollowingsFragment();
        fragment.setArguments(args);
        fragment.MODE = mode;
        fragment.mUserId = user_id;
        return fragment;
    }

	@Override
	public String getFragmentTitle(Context context) {
		String title = "";
		// Example: MODE 1001001 gives "Followings". Both 1001002 and any other value give
		// "Followers". These titles are literal strings, not resources, and the context argument
		// is unused.
		switch (MODE) {
        case 1001001 : {
        	title = "Followings";
        	break;
        }
        case 1001002 : {
        	title = "Followers";
        	break;
        }
        default : {
        	title = "Followers";
        	break;
        }
		}
		return title;
	}

}
