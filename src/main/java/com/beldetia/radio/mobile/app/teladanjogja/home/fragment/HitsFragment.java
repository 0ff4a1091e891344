/*
 * Shows curated entries for the hits page in a pull-to-refresh list with a larger view cache.
 * Loading goes through a chain of asynchronous requests: log the app in if needed, fetch the app
 * record for the logged-in user, take its hits page id, fetch that page's entries and add them to
 * the adapter. The adapter is made in onCreate and kept across view rebuilds, so requests run only
 * when it is empty or on a pull to refresh. Outcomes reach the screen through the adapter's
 * load-finish listener, while the offline check and each request's failure branch call
 * showErrorConnetion. Player changes make the adapter rebind all rows.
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

public class HitsFragment extends BaseFragment {
    private CurationService mCurationService;
    private CurationAdapter mCurationAdapter;
    /**
     * Up to 50 off-screen rows are kept bound, so scrolling back to them needs no rebinding.
     */
    private static final int RECYCLER_VIEW_CACHE_SIZE = 50;
    private AppResponse mAppResponse;

    private RecyclerView mRvContent;
    private SwipeRefreshLayout mSwipeContainer;
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hits, container, false);
        noContentView = v.findViewById(R.id.view_no_content);
        imgEmpty= (ImageView) v.findViewById(R.id.img_empty);
        txtEmpty= (TextView) v.findViewById(R.id.text_empty);
        mRvContent = (RecyclerView) v.findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter exists from onCreate, so its items survive a rebuilt view.
        mRvContent.setAdapter(mCurationAdapter);
        mRvContent.setItemViewCacheSize(RECYCLER_VIEW_CACHE_SIZE);

        mSwipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the chain from the login check; the list is cleared only when the
                // app record arrives, so old rows stay until then.
                initAdapter(getContext());
            }
        });

        // A request is made only when the adapter is empty; a view rebuilt over 10 kept items
        // shows them and stops the spinner.
        if(mCurationAdapter.getItemCount() < 1)
        {
            initAdapter(getContext());
        }else{
            mSwipeContainer.setRefreshing(false);
        }
        // Registered after initAdapter, which is fine because the listener is only reached from
        // enqueued callbacks that finish later.
        mCurationAdapter.setOnLoadFinishState(new EndlessScrollAdapter.onLoadFinishState() {
            @Override
            public void onLoadFinish() {
                // No context check here: the view fields still point at the last inflated layout,
                // and only Glide and getString need an attached fragment.
                noContentView.setVisibility(View.GONE);
                mSwipeContainer.setRefreshing(false);
            }

            @Override
            public void onEmpty() {
                noContentView.setVisibility(View.VISIBLE);
                // Only the image load and the string lookup need a context, so the placeholder is
                // shown and the spinner stopped even when detached.
                if (getContext() != null) {
                    Glide.with(getContext())
                            .load(R.drawable.no_content)
                            .into(imgEmpty);

                    txtEmpty.setText(getString(R.string.no_content_yet));
                }
                mSwipeContainer.setRefreshing(false);
            }

            @Override
            public void onConectionError() {
                noContentView.setVisibility(View.VISIBLE);
                if (getContext() != null) {
                    Glide.with(getContext())
                            .load(R.drawable.no_connection)
                            .into(imgEmpty);

                    txtEmpty.setText(getString(R.string.no_connection));
                }
                mSwipeContainer.setRefreshing(false);
            }
        });

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before the view so callbacks and the view share one adapter and service.
        mCurationAdapter = new CurationAdapter(getBaseActivity());
        mCurationService = ServiceGenerator.createCurationService(getContext());
    }

    private void showErrorConnetion(){
        // The spinner is null until the first onCreateView, so it is checked before use.
        if(mSwipeContainer != null)
        {
            mSwipeContainer.setRefreshing(false);
        }
        // Returns before the views when detached, since getString needs an attached fragment.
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
     * later; getContext is checked so nothing runs when detached.
     */
    private void  initAdapter(final Context context){
        if(getContext() != null)
        {
            // Offline means no request at all; the placeholder shows at once.
            if(!NetworkUtil.isOnline()){
                showErrorConnetion();
            }
            else
            {
                if(mSwipeContainer != null)
                {
                    mSwipeContainer.setRefreshing(true);
                }
                // The app record needs the logged-in user id, so without an app login the request
                // waits for a successful login response.
                if(!AuthenticationUtils.isAppLoggedIn(getContext())){
                    AuthenticationUtils.appLogin(getContext(), new Callback<LoginAppResponse>() {
                        @Override
                        public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                            if(response.isSuccessful()){
                                Call<AppResponse> appCall = mCurationService.getApp(AuthenticationUtils.getLoggeInAppUserId(context));
                                appCall.enqueue(mAppCallback);
                            }else{
                                // A failed login status is not retried and ends like a lost
                                // connection.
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
     * Created by a field initializer, so it is ready before initAdapter can first enqueue it.
     */
    private BaseCallback<AppResponse> mAppCallback = new BaseCallback<AppResponse>() {
        @Override
        public void onSucces(Call<AppResponse> call, Response<AppResponse> response) {
            // The page request reads the account through the activity, which a fragment that
            // has left no longer has.
            if (getContext() == null) {
                return;
            }
            // Clearing only when the new record arrives makes a refresh replace the list rather
            // than append to it.
            mCurationAdapter.clearAll();
            mAppResponse = response.body();
            // Takes the hits page from the app's curation pages and requests it with the curation
            // option read through the activity.
            String hitsPageId = mAppResponse.getCurationPages().getHitsPage();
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

            // The whole body is appended; the list was emptied by the app callback just before.
            mCurationAdapter.add(response.body());
            if(mSwipeContainer != null)
            {
                mSwipeContainer.setRefreshing(false);
            }
            // Without a listener nothing else changes; otherwise the item count chooses the state,
            // e.g. 0 items call onEmpty and 4 call onLoadFinish.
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

    @Override
    public String getFragmentTitle(Context context) {
        return getTitle(context);
    }

    /**
     * Static so a title can be read from a context alone.
     */
    public static String getTitle(Context context){
        return context.getString(R.string.fragment_hits_title);
    }

    @Override
    public void CallCallbackFinishLoadRemove(){
        removeCallbackFinishLoad(mCurationAdapter);
    }

    @Override
    public void deleteSelected(int position) {
        // Data is removed before notifying so only that row is animated; position must be a valid
        // adapter index.
        mCurationAdapter.remove(position);
        mCurationAdapter.notifyItemRemoved(position);

    }

    public static HitsFragment newInstance() {
        HitsFragment fragment = new HitsFragment();
        return fragment;
    }
    @Override
    public void onPlayerChange(){
        if(mCurationAdapter !=null)
        {
            mCurationAdapter.notifyDataSetChanged();
        }

    }
}
