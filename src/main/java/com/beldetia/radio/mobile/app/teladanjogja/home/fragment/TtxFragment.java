/*
 * Shows a pull-to-refresh vertical list of curation pages fetched from the server for one TTX
 * model id. newInstance stores the model both in fields and as JSON in the arguments, and onCreate
 * rebuilds it from that JSON when the fragment is recreated; onCreate also creates the adapter and
 * service before onCreateView uses them. initAdapter checks connectivity, logs the app in if
 * needed, then enqueues getTtxPage with the shared mCurationPagesCallback. That callback replaces
 * the adapter contents and reports loaded or empty through the adapter's load-finish listener set
 * in onCreateView. Request or login failures go to showErrorConnetion, which shows the
 * no-connection view.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.NetworkUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginAppResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.AppResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.CurationPagesMetadata;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.TtxModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.CurationService;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.CurationAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TtxFragment extends BaseFragment  {


    /**
     * Set by newInstance (or restored in onCreate) from the model's id and sent to getTtxPage on
     * every load or refresh.
     */
    String ttxId = "";
    View noContentView;

    private RecyclerView mRvContent;

    private AppResponse mAppResponse;
    private CurationAdapter mCurationAdapter;
    private CurationService mCurationService;

    private SwipeRefreshLayout mSwipeContainer;
    ImageView imgEmpty;
    TextView txtEmpty;

    TtxModel ttxModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discover, container, false);

        noContentView = v.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) v.findViewById(R.id.img_empty);
        txtEmpty = (TextView) v.findViewById(R.id.text_empty);

        mRvContent = (RecyclerView) v.findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created in onCreate, which runs before onCreateView, so it already exists
        // here and keeps its items when only the view is rebuilt.
        mRvContent.setAdapter(mCurationAdapter);

        mSwipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        // A pull reruns the whole load, and on success the callback clears the adapter first, so a
        // refresh replaces the list rather than appending to it.
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initAdapter(getContext());
            }
        });

        // Only an empty adapter triggers a request; a rebuilt view over an adapter that already
        // holds items shows them as they are and just stops the spinner.
        if (mCurationAdapter.getItemCount() < 1) {
            initAdapter(getContext());
        } else {
            mSwipeContainer.setRefreshing(false);
        }


        // Each handler checks getContext first, so no view, Glide load or string lookup runs once
        // the fragment is detached from its host.
        mCurationAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                if (getContext() != null) {
                    noContentView.setVisibility(View.GONE);
                    mSwipeContainer.setRefreshing(false);
                }
            }

            @Override
            public void onEmpty() {
                if (getContext() != null) {
                    noContentView.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.no_content).into(imgEmpty);
                    txtEmpty.setText(getString(R.string.no_content_yet));

                    mSwipeContainer.setRefreshing(false);
                }
            }

            @Override
            public void onConectionError() {
                if (getContext() != null) {
                    noContentView.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
                    txtEmpty.setText(getString(R.string.no_connection));

                    mSwipeContainer.setRefreshing(false);
                }
            }
        });

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments hold the model as JSON written by newInstance; after system recreation the
        // field is null and is rebuilt from it, so ttxId survives, while a fresh newInstance
        // fragment already has the field and skips parsing.
        String ttxModelJson = getArguments() != null ? getArguments().getString("ttx_model") : null;
        if (ttxModel == null && ttxModelJson != null) {
            ttxModel = new Gson().fromJson(ttxModelJson, TtxModel.class);
            ttxId = ttxModel.getId();
        }

        // One adapter and one service per fragment instance; every later load, refresh and
        // deletion goes through these same objects.
        mCurationAdapter = new CurationAdapter(getBaseActivity());
        mCurationService = ServiceGenerator.createCurationService(getContext());
    }

    /**
     * Shared by the direct request and the request made after app login, so both paths end in the
     * same list update and state handling.
     */
    private Callback<List<CurationPagesMetadata>> mCurationPagesCallback = new Callback<List<CurationPagesMetadata>>() {
        @Override
        public void onResponse(Call<List<CurationPagesMetadata>> call, Response<List<CurationPagesMetadata>> response) {

            List<CurationPagesMetadata> curationPagesMetadataList = response.body();
            // A non-success status and a null body are both shown as a connection error and leave
            // the current list untouched.
            if (!response.isSuccessful() || curationPagesMetadataList == null) {
                showErrorConnetion();
                return;
            }

            Log.e("TtxFragment", new Gson().toJson(curationPagesMetadataList));

            // Clearing before adding makes each load a full replace; for example, 5 items followed
            // by a response of 3 pages leaves 3 items.
            mCurationAdapter.clearAll();
            mCurationAdapter.add(curationPagesMetadataList);

            if (mSwipeContainer != null) {
                mSwipeContainer.setRefreshing(false);
            }

            // The state is chosen from the count after replacing: 0 items calls onEmpty and shows
            // the no-content image, 1 or more calls onLoadFinish and hides it.
            if (mCurationAdapter.getOnLoadFinishState() != null) {
                if (mCurationAdapter.getItemCount() > 0) {
                    mCurationAdapter.getOnLoadFinishState().onLoadFinish();
                } else {
                    mCurationAdapter.getOnLoadFinishState().onEmpty();
                }
            }
        }

        @Override
        public void onFailure(Call<List<CurationPagesMetadata>> call, Throwable t) {
            Log.e("TtxFragment", t.getMessage() + "");

            showErrorConnetion();
        }
    };

    /**
     * The spinner is stopped before the context check so it stops even when detached, while the
     * empty view and Glide load are only touched while attached.
     */
    private void showErrorConnetion() {
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        if (getContext() == null) {
            return;
        }
        noContentView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
        txtEmpty.setText(getString(R.string.no_connection));
    }

    /**
     * Steps run in order: skip when detached, show the error when offline, start the spinner, log
     * the app in if not yet logged in, then request the page for ttxId.
     */
    private void initAdapter(final Context context) {

        if (getContext() != null) {

            if (!NetworkUtil.isOnline()) {
                showErrorConnetion();
            } else {

                if (mSwipeContainer != null) {
                    mSwipeContainer.setRefreshing(true);
                }


                // When the app is not logged in, the page request waits for login and only runs on
                // a successful response; a failed status or a thrown error shows the connection
                // error instead.
                if (!AuthenticationUtils.isAppLoggedIn(getContext())) {
                    AuthenticationUtils.appLogin(getContext(), new Callback<LoginAppResponse>() {
                        @Override
                        public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {

                            if (response.isSuccessful()) {
                                mCurationService.getTtxPage(ttxId).enqueue(mCurationPagesCallback);
                            } else {
                                Log.e("Login App", "" + response.message());
                                showErrorConnetion();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginAppResponse> call, Throwable t) {

                            Log.e("Login App", "" + t);
                            showErrorConnetion();
                        }
                    });

                } else {
                    mCurationService.getTtxPage(ttxId).enqueue(mCurationPagesCallback);
                }
            }
        }
    }


    @Override
    public String getFragmentTitle(Context context) {
        // Reads the name from the model set by newInstance or rebuilt in onCreate.
        return ttxModel.getT().getName();
    }

    public String getTitle(Context context) {
        return ttxModel.getT().getName();
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        // Hands this fragment's adapter to the base class helper.
        removeCallbackFinishLoad(mCurationAdapter);

    }

    @Override
    public void deleteSelected(int position) {
        // Removing from the data before notifyItemRemoved keeps the adapter count in step with
        // what the RecyclerView is told, so only that row is animated out.
        mCurationAdapter.remove(position);
        mCurationAdapter.notifyItemRemoved(position);
    }

    /**
     * Setting the fields serves this instance right away; the JSON in the arguments is what
     * onCreate reads if the system later recreates the fragment without them.
     */
    public static TtxFragment newInstance(TtxModel ttxModel) {
        TtxFragment fragment = new TtxFragment();
        fragment.ttxModel = ttxModel;
        fragment.ttxId = ttxModel.getId();
        Bundle args = new Bundle();
        args.putString("ttx_model", new Gson().toJson(ttxModel));
        fragment.setArguments(args);
        return fragment;
    }
}
