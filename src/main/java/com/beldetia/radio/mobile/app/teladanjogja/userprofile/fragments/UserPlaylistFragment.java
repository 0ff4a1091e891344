/*
 * Lists a user's playlists through a UserPlaylistAdapter keyed by the user id stored in the
 * arguments. onCreate builds the adapter and calls initData, and onCreateView then attaches it to
 * the RecyclerView. onCreateView also registers callbacks that show or hide the empty and
 * no-connection panel. Unlike the timeline and upload tabs, no endless-scroll listener is added
 * here, so scrolling does not ask the adapter for more items.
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
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.adapter.UserPlaylistAdapter;

public class UserPlaylistFragment extends BaseFragment {
	/**
	 * This key is the same literal, "userid", as UserUploadFragment.EXTRA_USER_ID.
	 */
	public static final String EXTRA_USER_ID = "userid";
	private RecyclerView mRvContent;
	private String mUserId;
	private UserPlaylistAdapter mAdapter;
    
	View noContentView;
	ImageView imgEmpty;
	TextView txtEmpty;
	
	/**
	 * The user id is kept only in the arguments bundle, so it survives the fragment being
	 * recreated.
	 */
	public static UserPlaylistFragment newInstance(String userId) {
        Bundle args = new Bundle();
        UserPlaylistFragment fragment = new UserPlaylistFragment();
        args.putString(EXTRA_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }
	
	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or given arguments, otherwise this line throws.
        this.mUserId = getArguments().getString(EXTRA_USER_ID);
        mAdapter = new UserPlaylistAdapter(getBaseActivity(), mUserId);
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
        mRvContent.setAdapter(mAdapter);
        // Only a layout manager is set here, with no scroll listener, so no further pages are
        // requested from this view.
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));

        // The panel is hidden after a successful load. It is shown with the no_content or
        // no_connection image and text when the result is empty or the request fails.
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
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_user_profile_playlist);
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        removeCallbackFinishLoad(mAdapter);
    }

    @Override
    public void deleteSelected(int position) {
        // The data removal comes first so that the count the RecyclerView reads after
        // notifyItemRemoved already excludes the row. The position must be within the adapter's
        // list.
        mAdapter.remove(position);
        mAdapter.notifyItemRemoved(position);
    }
}
