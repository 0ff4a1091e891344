/*
 * Loads the app's radio curation pages into a list with pull-to-refresh and empty or offline
 * screens. onCreate makes the adapter and service once, so they outlive view recreation.
 * onCreateView wires the views and starts a load only when the adapter is empty. A load goes
 * through initAdapter, which logs the app in if needed and then chains two requests: mAppCallback
 * takes the app record and asks for its radio page, and mCurationPagesCallback fills the adapter
 * and reports finished or empty through the adapter's load-finish state. Any failure along the
 * chain ends in showErrorConnetion.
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
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.NetworkUtil;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.BaseCallback;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.EndlessScrollAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.LoginAppResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.AppResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.CurationPagesMetadata;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.CurationService;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.CurationAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RadioCurationFragment extends BaseFragment{
    private SwipeRefreshLayout mSwipeContainer;
    private CurationAdapter mCurationAdapter;
    private CurationService mCurationService;
    /**
     * Holds the last app record; each successful app request replaces it.
     */
    private AppResponse mAppResponse;
    /**
     * First step of the chain: receives the app record and requests the pages for its radio page
     * id.
     */
    private BaseCallback<AppResponse> mAppCallback = new BaseCallback<AppResponse>() {
        @Override
        public void onSucces(Call<AppResponse> call, Response<AppResponse> response) {
            // The page request reads the account through the activity, which a fragment that
            // has left no longer has.
            if (getContext() == null) {
                return;
            }
            // Clearing before the next request makes a refresh replace the list instead of
            // appending to it.
            mCurationAdapter.clearAll();
            mAppResponse = response.body();
            String radioPageId = mAppResponse.getCurationPages().getRadioPage();
            // The page id comes from this response and the curation option from the account, so
            // this request cannot start before the app record arrives.
            Call<List<CurationPagesMetadata>> curationPagesCall = mCurationService.getCurationPages(radioPageId,AuthenticationUtils.getCurationOption(getBaseActivity()));
            curationPagesCall.enqueue(mCurationPagesCallback);
        }

        @Override
        public void onError() {
            showErrorConnetion();
        }
    };
    private RecyclerView mRvContent;
    /**
     * Last step of the chain: adds the pages, then picks the result state from the item count
     * after adding.
     */
    private BaseCallback<List<CurationPagesMetadata>> mCurationPagesCallback = new BaseCallback<List<CurationPagesMetadata>>() {
        @Override
        public void onSucces(Call<List<CurationPagesMetadata>> call, Response<List<CurationPagesMetadata>> response) {
            mCurationAdapter.add(response.body());
            if (mSwipeContainer != null){
                mSwipeContainer.setRefreshing(false);
            }
            // For example, a refresh that returns an empty list leaves the count at 0 after
            // clearAll, so onEmpty shows the no-content screen. Three pages give a count above 0,
            // so onLoadFinish hides it. Nothing is reported while no state is set.
            if (mCurationAdapter.getOnLoadFinishState() != null){
                if (mCurationAdapter.getItemCount() > 0){
                    mCurationAdapter.getOnLoadFinishState().onLoadFinish();
                }else {
                    mCurationAdapter.getOnLoadFinishState().onEmpty();
                }
            }
        }

        @Override
        public void onError() {
            showErrorConnetion();
        }
    };
    /**
     * Empty-state views, assigned in onCreateView and switched by the load-finish state and by
     * showErrorConnetion.
     */
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;

    public RadioCurationFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_radio,container,false);
        noContentView = v.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView) v.findViewById(R.id.img_empty);
        txtEmpty = (TextView) v.findViewById(R.id.text_empty);
        mRvContent = (RecyclerView) v.findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter survives view recreation because it is made in onCreate, so a rebuilt list
        // shows the items already loaded.
        mRvContent.setAdapter(mCurationAdapter);
        mSwipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initAdapter(getContext());
            }
        });
        // Only an empty adapter triggers a load on view creation; one that already has items only
        // has its spinner turned off.
        if (mCurationAdapter.getItemCount() < 1){
            initAdapter(getContext());
        }else {
            mSwipeContainer.setRefreshing(false);
        }
        // Set after the first load starts, which still works: the pages callback that reads this
        // state comes from an enqueued Retrofit call, which reports after this method has
        // returned.
        mCurationAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                noContentView.setVisibility(View.GONE);
                mSwipeContainer.setRefreshing(false);
            }

            @Override
            public void onEmpty() {
                noContentView.setVisibility(View.VISIBLE);
                if (getContext() != null) {
                    Glide.with(getContext()).load(R.drawable.no_content).into(imgEmpty);
                    txtEmpty.setText(getString(R.string.no_content_yet));
                }
                mSwipeContainer.setRefreshing(false);
            }

            @Override
            public void onConectionError() {
                // Same offline screen as the one showErrorConnetion draws.
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_connection));
                mSwipeContainer.setRefreshing(false);
            }
        });
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurationAdapter = new CurationAdapter(getBaseActivity());
        // Service built with the fragment's context; initAdapter and mAppCallback both send their
        // requests through it.
        mCurationService = ServiceGenerator.createCurationService(getContext());
    }

    /**
     * Only call once onCreateView has run: the empty-state views are used with no null check; only
     * the spinner is checked. Without a context (the fragment has left) only the spinner stops.
     */
    private void showErrorConnetion(){
        if (mSwipeContainer != null){
            mSwipeContainer.setRefreshing(false);
        }
        if (getContext() == null){
            return;
        }
        noContentView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
        txtEmpty.setText(getString(R.string.no_connection));
    }

    // Logs the app in first if needed, then loads the app's radio curation page
    private void initAdapter(final Context context) {
        // Without a context the fragment has left its activity, and nothing starts, not even the
        // spinner.
        if (getContext() != null){
            // Offline, no request is sent and the offline screen is shown straight away.
            if (!NetworkUtil.isOnline()){
                showErrorConnetion();
            }else {
                if (mSwipeContainer != null){
                    mSwipeContainer.setRefreshing(true);
                }
                if (!AuthenticationUtils.isAppLoggedIn(getContext())){
                    AuthenticationUtils.appLogin(getContext(), new Callback<LoginAppResponse>() {
                        @Override
                        public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                            if (response.isSuccessful()){
                                // Reads the user id through the context passed in when the load
                                // began, not through getContext(), which may be null by the time
                                // the login returns.
                                Call<AppResponse> appCall = mCurationService.getApp(AuthenticationUtils.getLoggeInAppUserId(context));
                                appCall.enqueue(mAppCallback);
                            }else {
                                Log.e("Login App", ""+response.message());
                                // A rejected login and a network failure both end in the offline
                                // screen; the message or error only goes to the log.
                                showErrorConnetion();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                            Log.e("Login App", ""+t);
                            showErrorConnetion();
                        }
                    });
                }else {
                    Call<AppResponse> appCall = mCurationService.getApp(AuthenticationUtils.getLoggeInAppUserId(context));
                    appCall.enqueue(mAppCallback);
                }
            }
        }
    }

    @Override
    public String getFragmentTitle(Context context) {
        // Same string as the static getTitle, which can be read without an instance.
        return context.getString(R.string.fragment_radio_title);
    }

    public static String getTitle(Context context) {

        return context.getString(R.string.fragment_radio_title);
    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        // Passes the adapter whose load-finish state was set in onCreateView to the base class.
        removeCallbackFinishLoad(mCurationAdapter);
    }

    @Override
    public void deleteSelected(int position) {
        // Data first, then notify, so the RecyclerView sees a count that already excludes the
        // item.
        mCurationAdapter.remove(position);
        mCurationAdapter.notifyItemRemoved(position);
    }

    public static RadioCurationFragment newInstance() {
        RadioCurationFragment fragment = new RadioCurationFragment();
        return fragment;
    }
}
