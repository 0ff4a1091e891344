/*
 * Shows the likes of one feed item in a scrolling list. newInstance stores the feed id in the
 * arguments. onCreate reads it, builds a LikeAdapter for that feed and starts its first load.
 * onCreateView then attaches that adapter to the list, with a scroll listener created from the
 * same adapter. Deleting a row removes it from the adapter and animates it out.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.LikeAdapter;

public class LikeFragment extends BaseFragment {

    private RecyclerView mRvContent;
    private LikeAdapter mAdapter;


    public LikeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must come from newInstance: a fragment built with the bare constructor has
        // none, and getArguments() returns null here.
        final String feedId = getArguments().getString("feedId");
        Log.d("FEED_ID",feedId);
        mAdapter = new LikeAdapter(getBaseActivity(), feedId);
        mAdapter.initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_likes, container, false);
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(getContext());
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        mRvContent.setAdapter(mAdapter);
        mRvContent.setLayoutManager(contentLayoutManager);
        // The listener is an inner-class instance tied to mAdapter, so it works on the same data
        // the list shows.
        mRvContent.addOnScrollListener(mAdapter.new EndlessScrollListener(contentLayoutManager));
        return view;
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_likes_title);
    }

    public static LikeFragment newInstance(String feedId) {
        Bundle args = new Bundle();
        args.putString("feedId", feedId);
        LikeFragment fragment = new LikeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    @Override
    public void deleteSelected(int position) {
        // The item leaves the adapter's data before the notify, so the count the RecyclerView
        // reads already matches.
        mAdapter.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public boolean isMenuSearchVisible() {
        return false;
    }
}
