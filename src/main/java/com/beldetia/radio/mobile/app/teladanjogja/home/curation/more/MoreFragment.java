/*
 * Shows a scrollable, pull-to-refresh list of curation content for one data filter. newInstance
 * packs the filter, title, view type and source id into the arguments. onCreate reads them, builds
 * the adapter, registers a first-load listener and starts loading. onCreateView then attaches that
 * adapter, with its own layout manager, and an endless scroll listener. Because onCreate runs
 * before onCreateView, the adapter exists when the view is built. The swipe layout, however, may
 * not exist yet when the first load finishes.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation.more;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.DataFilter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.more.adapter.MoreCurationAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.more.adapter.MoreCurationListThreeAdapter;

import org.parceler.Parcels;

public class MoreFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate; both must use the same strings.
     */
    private static final String EXTRA_DATA_FILTER = "datafilter";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_VIEW_TYPE = "viewType";
    private static final String EXTRA_SOURCE_ID = "sourceId";

    private MoreCurationAdapter mAdapter;
    private RecyclerView mRvContent;
    private SwipeRefreshLayout mSwipeContainer;

    private String mTitle = "";
    private DataFilter mDataFilter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more,
                container, false);

        // The adapter chooses its own layout manager. GridLayoutManager is tested first because it
        // extends LinearLayoutManager; testing in the other order would send grids to the linear
        // overload of EndlessScrollListener.
        RecyclerView.LayoutManager layoutManager = mAdapter.createLayoutManager();
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        mRvContent.setAdapter(mAdapter);
        mRvContent.setLayoutManager(layoutManager);

        if (layoutManager instanceof GridLayoutManager) {
            mRvContent.addOnScrollListener(mAdapter.new EndlessScrollListener((GridLayoutManager) layoutManager));
        } else if (layoutManager instanceof LinearLayoutManager) {
            mRvContent.addOnScrollListener(mAdapter.new EndlessScrollListener((LinearLayoutManager) layoutManager));
        }


        mSwipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The current items are cleared before the adapter reloads. The spinner is stopped
                // later by the first-load listener.
                mAdapter.clearAll();
                mAdapter.refresh();
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDataFilter = Parcels.unwrap(getArguments().getParcelable(EXTRA_DATA_FILTER));
        // getString returns null when the title argument is missing, and toUpperCase would then
        // throw. The fragment must therefore be created through newInstance.
        mTitle = getArguments().getString(EXTRA_TITLE).toUpperCase();
        String viewType = getArguments().getString(EXTRA_VIEW_TYPE);
        String sourceId = getArguments().getString(EXTRA_SOURCE_ID);

        mAdapter = new MoreCurationListThreeAdapter(getBaseActivity(), mDataFilter, sourceId);
        // This listener stops the refresh spinner once the first page has loaded. The null check
        // covers a load that finishes before onCreateView has found the swipe layout.
        mAdapter.setFirstLoadFinishedListener(new EndlessScrollAdapter.FirstLoadFinishedListener() {
            @Override
            public void onFirstLoadFinished() {
                if (mSwipeContainer != null) {
                    mSwipeContainer.setRefreshing(false);
                }
            }
        });
        // initData starts loading in onCreate, before any view exists, so the request can already
        // be running when the RecyclerView is attached.
        mAdapter.initData();

        setActivityTitle(mTitle);
    }

    @Override
    public String getFragmentTitle(Context context) {
        // mTitle starts as "", so before onCreate, or with an empty title, the default string
        // resource is returned.
        return mTitle.isEmpty() ? context.getString(R.string.fragment_more_curation_title) : mTitle;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        removeCallbackFinishLoad(mAdapter);
    }

    @Override
    public void deleteSelected(int mPosition) {
        // The item is removed from the data and only that position is notified, so RecyclerView
        // animates a single removal. Later items shift down by one.
        mAdapter.remove(mPosition);
        mAdapter.notifyItemRemoved(mPosition);
    }

    public static MoreFragment newInstance(DataFilter filter, String title, String viewType, String sourceId) {
        Bundle bundle = new Bundle();
        // Parcels.wrap turns the DataFilter into a Parcelable for the Bundle; onCreate reverses
        // this with Parcels.unwrap.
        bundle.putParcelable(EXTRA_DATA_FILTER, Parcels.wrap(DataFilter.class, filter));
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_VIEW_TYPE, viewType);
        bundle.putString(EXTRA_SOURCE_ID, sourceId);

        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The spinner is stopped when the fragment stops. This needs onCreateView to have run,
        // because otherwise mSwipeContainer is null.
        mSwipeContainer.setRefreshing(false);
        mSwipeContainer.destroyDrawingCache();
        mSwipeContainer.clearAnimation();
    }
}
