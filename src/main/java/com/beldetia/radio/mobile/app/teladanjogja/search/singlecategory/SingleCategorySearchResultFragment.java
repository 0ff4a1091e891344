/*
 * Shows the search results of a single category in a scrolling list. newInstance stores the
 * category and query as arguments. onCreate reads them, sets the title, creates the adapter and
 * starts its first load. onCreateView later attaches that adapter to the RecyclerView together
 * with an endless-scroll listener. A load-state callback toggles an empty-state panel between
 * hidden, a not-found message and a no-connection message.
 */
package com.beldetia.radio.mobile.app.teladanjogja.search.singlecategory;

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

import com.bumptech.glide.Glide;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;

public class SingleCategorySearchResultFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_QUERY = "query";

    private SearchResultAdapter mSearchAdapter;
    private int mCategory;
    private String mQuery;
    private String contentType;
    private RecyclerView mRvContent;
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_searchresult_category, container, false);
        noContentView = v.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) v.findViewById(R.id.img_empty);
        txtEmpty = (TextView) v.findViewById(R.id.text_empty);
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(getContext());
        mRvContent = (RecyclerView) v.findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(contentLayoutManager);
        // mSearchAdapter was created in onCreate, which runs before onCreateView, so it is already
        // set here.
        mRvContent.setAdapter(mSearchAdapter);
        // The listener is an inner class of this adapter instance and is given the same layout
        // manager that lays out the list.
        mRvContent.addOnScrollListener(mSearchAdapter.new EndlessScrollListener(contentLayoutManager));
        // One panel serves both failure cases; only its image and text change, and any finished
        // load hides it again.
        mSearchAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                noContentView.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(R.drawable.not_found)
                        .into(imgEmpty);
                txtEmpty.setText(getString(R.string.not_found));
            }

            @Override
            public void onConectionError() {
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(R.drawable.no_connection)
                        .into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_connection));
            }
        });
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are only set through newInstance, and both values must be read before
        // getFragmentTitle and the adapter use them.
        mCategory = getArguments().getInt(EXTRA_CATEGORY);
        mQuery = getArguments().getString(EXTRA_QUERY);
        contentType = ModelContract.getSearchString(mCategory);
        setActivityTitle(getFragmentTitle(getContext()));
        mSearchAdapter = new SearchResultAdapter(mCategory, mQuery, getBaseActivity());
        // Loading starts here in onCreate, before the view and its load-state callback exist.
        mSearchAdapter.initData();
    }

    @Override
    public String getFragmentTitle(Context context) {
        String out="";
        // Codes 1 to 6 map to titles; any other category, such as one with no case here, yields an
        // empty title.
        switch (mCategory) {
            case 1:
                out = context.getString(R.string.fragment_single_category_search_result_music);
                break;
            case 2:
                out = context.getString(R.string.fragment_single_category_search_result_artist);
                break;
            case 3:
                out = context.getString(R.string.fragment_single_category_search_result_album);
                break;
            case 4:
                out = context.getString(R.string.fragment_single_category_search_result_radio);
                break;
            case 5:
                out = context.getString(R.string.fragment_single_category_search_result_account);
                break;
            case 6:
                out = context.getString(R.string.fragment_single_category_search_result_uploaded);
                break;
        }
        return out;
    }


    /**
     * Use this factory rather than the bare constructor: onCreate reads both values from the
     * arguments and would fail without them.
     */
    public static SingleCategorySearchResultFragment newInstance(int category, String query) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CATEGORY, category);
        args.putString(EXTRA_QUERY, query);
        SingleCategorySearchResultFragment out = new SingleCategorySearchResultFragment();
        out.setArguments(args);
        return out;
    }

    @Override
    public boolean isMenuSearchVisible() {
        return false;
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        removeCallbackFinishLoad(mSearchAdapter);
    }


    @Override
    public void deleteSelected(int pos) {
        // Removing the item from the adapter's data before notifying keeps the RecyclerView's row
        // positions in step with the list.
        mSearchAdapter.remove(pos);
        mSearchAdapter.notifyItemRemoved(pos);
    }
}
