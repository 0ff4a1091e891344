/*
 * Shows the all-category search results for a query passed in the fragment arguments. onCreate
 * builds the adapter, starts its request at once and registers a listener that switches the
 * empty-state view between hidden, not found and no connection. onCreateView later attaches that
 * adapter to the list. Instances should come from newInstance, because onCreate reads the query
 * from arguments that only newInstance sets.
 */
package com.beldetia.radio.mobile.app.teladanjogja.search.allcategory;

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

public class SearchAllResultFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read in onCreate.
     */
    public static final String EXTRA_SEARCH_QUERY = "SEARCH_QUERY";
    private String mQuery;
    private SearchAllResultAdapter mSearchAllResultAdapter;
    private RecyclerView mRvContent;
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_all_result, container, false);
        noContentView = view.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) view.findViewById(R.id.img_empty);
        txtEmpty = (TextView) view.findViewById(R.id.text_empty);
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        // The adapter already exists from onCreate, so rows that arrived before the view was
        // created appear once it is attached.
        mRvContent.setAdapter(mSearchAllResultAdapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was not created through newInstance, and this
        // line then throws.
        mQuery = getArguments().getString(EXTRA_SEARCH_QUERY);
        mSearchAllResultAdapter = new SearchAllResultAdapter(mQuery, getBaseActivity());
        mSearchAllResultAdapter.initData();
        // Both error states set the image and the text, because the same empty view is reused for
        // not found and for no connection.
        mSearchAllResultAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                noContentView.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.not_found).into(imgEmpty);
                txtEmpty.setText(getString(R.string.not_found));
            }

            @Override
            public void onConectionError() {
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_connection));
            }
        });
    }

    public static SearchAllResultFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SEARCH_QUERY, query);
        SearchAllResultFragment f = new SearchAllResultFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_search_result_title);
    }

    @Override
    public void CallCallbackFinishLoadRemove(){
        removeCallbackFinishLoad(mSearchAllResultAdapter);
    }



    @Override
    public void deleteSelected(int position) {
        // The row is removed from the adapter's data first and then reported, so RecyclerView
        // animates out only that row.
        mSearchAllResultAdapter.remove(position);
        mSearchAllResultAdapter.notifyItemRemoved(position);

    }
}
