/*
 * Shows curated entries for the discover page in a pull-to-refresh list. The data comes from a
 * chain of asynchronous requests: log the app in if needed, fetch the app record for the logged-in
 * user, read the discover page id from it, fetch that page's entries and add them to the adapter.
 * The adapter is created in onCreate and outlives the view, so a recreated view reuses its items
 * and fetches only when the list is empty. A loaded list or an empty result reaches the screen
 * through the adapter's load-finish listener, which hides or shows the placeholder view. The
 * offline check and the failure branch of each request go to showErrorConnetion instead.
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

/**
 * Adapter, service and views are fields because the request callbacks are fields too and must
 * reach them whenever a response arrives.
 */
public class DiscoverFragment extends BaseFragment {
    private CurationService mCurationService;
    private CurationAdapter mCurationAdapter;
    /**
     * Holds the latest app record; only the app callback reads it, right after assigning it.
     */
    private AppResponse mAppResponse;

    private RecyclerView mRvContent;
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * Placeholder image and text shared by the load-finish listener and showErrorConnetion; each
     * new view replaces them.
     */
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discover, container, false);
        noContentView = v.findViewById(R.id.view_no_content);
        imgEmpty= (ImageView) v.findViewById(R.id.img_empty);
        txtEmpty= (TextView) v.findViewById(R.id.text_empty);
        mRvContent = (RecyclerView) v.findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter comes from onCreate, which runs before this, so the same instance and its
        // items are attached again whenever the view is rebuilt.
        mRvContent.setAdapter(mCurationAdapter);

        mSwipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts the whole chain from the login check; the list is cleared only
                // once the app record arrives, so old rows stay visible until then.
                initAdapter(getContext());
            }
        });
        // Fetches only when the adapter holds no items, e.g. coming back to this page after its
        // view was destroyed with five items kept shows them without a request.
        if(mCurationAdapter.getItemCount() < 1)
        {
            initAdapter(getContext());
        }else{
            mSwipeContainer.setRefreshing(false);
        }
        // Registered after initAdapter starts, which works because every path that reports through
        // this listener goes through an enqueued call and so finishes later.
        mCurationAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                // A reply can arrive after the fragment is detached; getContext is then null and
                // the views, Glide and getString are left alone.
                if(getContext() != null)
                {
                    noContentView.setVisibility(View.GONE);
                    mSwipeContainer.setRefreshing(false);
                }
            }

            @Override
            public void onEmpty() {
                if(getContext() != null)
                {
                    noContentView.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(R.drawable.no_content)
                            .into(imgEmpty);

                    txtEmpty.setText(getString(R.string.no_content_yet));
                    mSwipeContainer.setRefreshing(false);
                }
            }

            @Override
            public void onConectionError() {
                if(getContext() != null)
                {
                    noContentView.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .load(R.drawable.no_connection)
                            .into(imgEmpty);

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

        // Service and adapter exist before any view, so callbacks that outlive the view still have
        // them.
        mCurationAdapter = new CurationAdapter(getBaseActivity());
        mCurationService = ServiceGenerator.createCurationService(getContext());
    }

    /**
     * Turns off the refresh spinner if the view has been built, then shows the no-connection
     * placeholder if the fragment still has a context.
     */
    private void showErrorConnetion(){
        if(mSwipeContainer != null)
        {
            mSwipeContainer.setRefreshing(false);
        }
        if(getContext() == null)
        {
            return;
        }
        noContentView.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(R.drawable.no_connection)
                .into(imgEmpty);

        txtEmpty.setText(getString(R.string.no_connection));
    }

    /**
     * The context argument is captured for the login callback, which reads the user id with it
     * when the response arrives; getContext is checked first so nothing runs for a detached
     * fragment.
     */
    private void  initAdapter(final Context context){
        if(getContext() != null)
        {
            // When offline no request is made and the no-connection placeholder is shown at once.
            if(!NetworkUtil.isOnline()){
                showErrorConnetion();
            }
            else
            {
                // The spinner is shown here and turned off by the pages callback, the listener or
                // showErrorConnetion, whichever finishes the chain.
                if(mSwipeContainer != null)
                {
                    mSwipeContainer.setRefreshing(true);
                }
                // The app record request needs the logged-in user id, so when no app login exists
                // it is sent only after a successful login response.
                if(!AuthenticationUtils.isAppLoggedIn(getContext())){
                    AuthenticationUtils.appLogin(getContext(), new Callback<LoginAppResponse>() {
                        @Override
                        public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                            if(response.isSuccessful()){
                                Call<AppResponse> appCall = mCurationService.getApp(AuthenticationUtils.getLoggeInAppUserId(context));
                                appCall.enqueue(mAppCallback);
                            }else{
                                // A login response with an error status is not retried; it is
                                // logged and treated like a lost connection.
                                Log.e("Login App", ""+response.message());
                                showErrorConnetion();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                            Log.e("Login App", ""+t);
                            showErrorConnetion();
                        }
                    });
                }
                else {
                    Call<AppResponse> appCall = mCurationService.getApp(AuthenticationUtils.getLoggeInAppUserId(context));
                    appCall.enqueue(mAppCallback);
                }
            }
        }
    }

    /**
     * Built by a field initializer, so it exists as soon as the fragment is constructed and before
     * initAdapter can enqueue it.
     */
    private BaseCallback<AppResponse> mAppCallback = new BaseCallback<AppResponse>() {
        @Override
        public void onSucces(Call<AppResponse> call, Response<AppResponse> response) {
            // The page request reads the account through the activity, which a fragment that
            // has left no longer has.
            if(getContext() == null)
            {
                return;
            }
            // Clearing here, just before the next request, makes a refresh replace the list
            // instead of appending to it.
            mCurationAdapter.clearAll();
            mAppResponse = response.body();
            // Picks the discover page out of the app's curation pages; the pages request then uses
            // the curation option read through the activity.
            String hitsPageId = mAppResponse.getCurationPages().getDiscoverPage();
            Call<List<CurationPagesMetadata>> curationPagesCall = mCurationService.getCurationPages(hitsPageId, AuthenticationUtils.getCurationOption(getBaseActivity()));
            curationPagesCall.enqueue(mCurationPagesCallback);
        }

        @Override
        public void onError() {
            showErrorConnetion();
        }
    };

    private BaseCallback<List<CurationPagesMetadata>> mCurationPagesCallback = new BaseCallback<List<CurationPagesMetadata>>() {
        @Override
        public void onSucces(Call<List<CurationPagesMetadata>> call, Response<List<CurationPagesMetadata>> response) {
            List<CurationPagesMetadata> list= response.body();
            // Adds the whole response body to the adapter.
            mCurationAdapter.add(response.body());
            if(mSwipeContainer != null)
            {
                mSwipeContainer.setRefreshing(false);
            }
            // With no listener set nothing else changes; otherwise the count after adding decides
            // the state, e.g. an empty list leaves 0 items and calls onEmpty, while 3 items call
            // onLoadFinish.
            if(mCurationAdapter.getOnLoadFinishState() != null){
                if(mCurationAdapter.getItemCount() > 0)
                {
                    mCurationAdapter.getOnLoadFinishState().onLoadFinish();
                }else{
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
     * Static so the title is available from a context without an instance of the fragment.
     */
    public static String getTitle(Context context){
        return context.getString(R.string.fragment_discover_title);
    }

    @Override
    public String getFragmentTitle(Context context) {
        return getTitle(context);
    }

    @Override
    public void CallCallbackFinishLoadRemove(){
        removeCallbackFinishLoad(mCurationAdapter);
    }

    @Override
    public void deleteSelected(int position) {
        // Removes the data first and then reports only that row, so the list animates one removal;
        // position must be a valid adapter index.
        mCurationAdapter.remove(position);
        mCurationAdapter.notifyItemRemoved(position);
    }

    /**
     * Takes no arguments; all state is built in onCreate.
     */
    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        return fragment;
    }

    }
