/*
 * Lists a user's uploads through a UserUploadAdapter keyed by the user id stored in the arguments.
 * onCreate builds the adapter and calls initData. onCreateView, which runs after it, attaches the
 * adapter to the RecyclerView with an endless-scroll listener bound to the same layout manager.
 * onCreateView also registers load-state callbacks that toggle the empty and no-connection panel.
 * There is no swipe-to-refresh, so those callbacks touch only the panel.
 */
package com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments;

import android.content.Context;
import android.os.Bundle;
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
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.adapter.UserUploadAdapter;

public class UserUploadFragment extends BaseFragment {
    /**
     * Bundle key written by newInstance and read back in onCreate. It has the same literal value
     * as UserPlaylistFragment.EXTRA_USER_ID.
     */
    public static final String EXTRA_USER_ID = "userid";

    private RecyclerView mRvContent;
    private String mUserId;
    private UserUploadAdapter mAdapter;
    
    View noContentView;
	ImageView imgEmpty;
	TextView txtEmpty;
	
    /**
     * The user id is stored only in the arguments bundle, not in a field, so onCreate is where
     * mUserId gets its value.
     */
    public static UserUploadFragment newInstance(String userId) {
        Bundle args = new Bundle();
        UserUploadFragment fragment = new UserUploadFragment();
        args.putString(EXTRA_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_user_profile_upload);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is not null-checked, so a fragment created without newInstance or other
        // arguments fails here.
        this.mUserId = getArguments().getString(EXTRA_USER_ID);
        mAdapter = new UserUploadAdapter(getBaseActivity(), mUserId);
        mAdapter.initData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userprofile_detail, container, false);
        noContentView = view.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) view.findViewById(R.id.img_empty);
        txtEmpty = (TextView) view.findViewById(R.id.text_empty);

        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        // mAdapter already exists because onCreate runs before onCreateView in the fragment
        // lifecycle.
        mRvContent.setAdapter(mAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvContent.setLayoutManager(layoutManager);
        // The cast always succeeds because layoutManager was created as a LinearLayoutManager just
        // above. The listener takes that type, and it must be the same instance the RecyclerView
        // uses.
        mRvContent.addOnScrollListener(mAdapter.new EndlessScrollListener((LinearLayoutManager) layoutManager));
        
        // onLoadFinish hides the panel. onEmpty and onConectionError show it with the no_content
        // or no_connection image and matching text.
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

    @Override
    public void deleteSelected(int position) {
        // The item leaves the adapter's data first, and notifyItemRemoved then removes and
        // animates that row. The position must be a valid index in the adapter.
        mAdapter.remove(position);
        mAdapter.notifyItemRemoved(position);
    }
    
    @Override
    public void CallCallbackFinishLoadRemove() {
        // Hands this adapter to the BaseFragment helper, the same call the timeline, playlist and
        // followings tabs make with their own adapters.
        removeCallbackFinishLoad(mAdapter);
    }

}
