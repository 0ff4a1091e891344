/*
 * Shows one curation page as a pull-to-refresh list, with a button that scrolls to the bottom and
 * a placeholder for empty or failed loads. The page arrives as Menu JSON in the arguments and is
 * parsed in onCreate. Loading is a chain: initAdapter checks connectivity and logs the app in if
 * needed, then requests the app response. mAppCallback clears the list, stores the audio ads zone
 * and requests the page's curation metadata, either dynamic or static. mCurationPagesCallback adds
 * the results and reports finished or empty through the listener that onCreateView installs. A
 * failure at any step ends in showErrorConnetion.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import com.google.gson.reflect.TypeToken;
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
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Menu;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.CurationService;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.CurationAdapter;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurationPageFragment extends BaseFragment {
    /**
     * Argument key whose value is the page's Menu serialized as JSON, not a bare id.
     */
    public static final String EXTRA_CURATION_PAGE      = "CURATION_PAGE";
    /**
     * Keeps up to 50 off-screen item views without rebinding them.
     */
    private static final int RECYCLER_VIEW_CACHE_SIZE   = 50;
    private RecyclerView mRvContent;
    private CurationAdapter mCurationAdapter;
    private SwipeRefreshLayout mSwipeContainer;
    private CurationService mCurationService;
    private String curationPageId;
    private AppResponse mAppResponse;
    private String displayName;
    private Menu curationPage;
    private LinearLayoutManager mLayoutManager;
    View noContentView;
    ImageView imgEmpty;
    TextView txtEmpty;
    View btnScroll;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; data arrives
     * only through the arguments set by newInstance.
     */
    public CurationPageFragment() {}

    /**
     * curationPage must be JSON that Gson can parse into a Menu; onCreate reads its id from it.
     */
    public static CurationPageFragment newInstance(String curationPage) {
        Bundle args=new Bundle();
        CurationPageFragment fragment=new CurationPageFragment();
        args.putString(EXTRA_CURATION_PAGE,curationPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentTitle(Context context) {
        // Depends on onCreate having parsed curationPage.
        return this.curationPage.getmDisplayName().toUpperCase();
    }

    public String getCurationPageId() {
        return curationPageId;
    }

    public void setCurationPageId(String curationPageId) {
        this.curationPageId = curationPageId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurationAdapter = new CurationAdapter(getBaseActivity());
        mCurationService = ServiceGenerator.createCurationService(getContext());
        // TypeToken supplies the Type that Gson needs to build a Menu from the string.
        Type typeMenu = new TypeToken<Menu>(){}.getType();
        String m = getArguments().getString(EXTRA_CURATION_PAGE);
        curationPage = new Gson().fromJson(m,typeMenu);
        // If the menu has no id, mAppCallback later substitutes the app's hits page id.
        curationPageId = curationPage.getmId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_curation_page, container, false);
        mLayoutManager = new LinearLayoutManager(getContext());
        btnScroll=v.findViewById(R.id.btn_scroll);

        noContentView = v.findViewById(R.id.view_no_content);
        imgEmpty = (ImageView)v.findViewById(R.id.img_empty);
        txtEmpty = (TextView) v.findViewById(R.id.text_empty);

        mRvContent = (RecyclerView) v.findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(mLayoutManager);

        mRvContent.setAdapter(mCurationAdapter);
        mRvContent.setItemViewCacheSize(RECYCLER_VIEW_CACHE_SIZE);

        mSwipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reruns the whole chain, and mAppCallback clears the current
                // items before the new ones arrive.
                initAdapter(getContext());
            }
        });
        btnScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target is the item count, one past the last index; with 10 items it scrolls
                // toward position 10, which brings the end of the list into view.
                if (mRvContent.getAdapter().getItemCount() > 0){
                    int lastVisibleItemIndex = mLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemIndex < mRvContent.getAdapter().getItemCount()){
                        mLayoutManager.smoothScrollToPosition(mRvContent,null,mRvContent.getAdapter().getItemCount());
                    }
                }
            }
        });

        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the button fades out if the list cannot scroll further
                // down (direction 1), that is at the bottom; otherwise it fades in.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        btnScroll.animate()
                                .alpha(0f).setDuration(200)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        btnScroll.setVisibility(View.GONE);
                                    }
                                });

                    } else {

                        // The button stays GONE while it fades in and becomes visible only when
                        // the 200 ms animation ends.
                        btnScroll.animate()
                                .alpha(1f).setDuration(200)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        btnScroll.setVisibility(View.VISIBLE);
                                    }
                                });

                    }
                }else{
                    //when scroll was started
                    btnScroll.animate()
                            .alpha(0f).setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    btnScroll.setVisibility(View.GONE);
                                }
                            });
                }

            }
        });




        // The adapter outlives the view, so a recreated view reloads only when the list is empty;
        // otherwise it just stops the spinner.
        if (mCurationAdapter.getItemCount() < 1) {
            initAdapter(getContext());
        } else {
            mSwipeContainer.setRefreshing(false);
        }

        // The adapter calls this listener, and mCurationPagesCallback also invokes it directly
        // after each load.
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

            // Unlike onEmpty, this branch uses getContext() without checking it for null.
            @Override
            public void onConectionError() {
                noContentView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
                txtEmpty.setText(getString(R.string.no_connection));
                mSwipeContainer.setRefreshing(false);
            }
        });

        return v;
    }

    /**
     * First step of the chain; it receives the app response after initAdapter's request.
     */
    private BaseCallback<AppResponse> mAppCallback = new BaseCallback<AppResponse>() {
        @Override
        public void onSucces(Call<AppResponse> call, Response<AppResponse> response) {
            // The page request reads the account through the activity, which a fragment that
            // has left no longer has.
            if (getContext() == null) {
                return;
            }
            // Clearing before the new page is added makes a refresh replace the items rather than
            // append to them.
            mCurationAdapter.clearAll();
            mAppResponse = response.body();

            if (curationPageId == null) {
                curationPageId = mAppResponse.getCurationPages().getHitsPage();
            }
            // The audio ads zone id is saved only when the placeholder, its zones and the audio
            // zone are all present.
            if (mAppResponse.getAdsPlaceholder()!=null &&
                    mAppResponse.getAdsPlaceholder().getZones()!=null &&
                    mAppResponse.getAdsPlaceholder().getZones().getAudio()!=null)
            AuthenticationUtils.saveAudioAdsId(mAppResponse.getAdsPlaceholder().getZones().getAudio());

            Call<List<CurationPagesMetadata>> curationPagesCall;
            // A dynamic page sends the logged-in app user id as well. Any exception while building
            // that call, including one from isDynamic, falls back to the static request.
            try{
                if(curationPage.isDynamic())
                    curationPagesCall = mCurationService.
                            getDynamicCurationPages(AuthenticationUtils.getLoggeInAppUserId(getContext()),curationPageId, AuthenticationUtils.getCurationOption(getBaseActivity()));
                else
                    curationPagesCall = mCurationService.
                            getCurationPages(curationPageId, AuthenticationUtils.getCurationOption(getBaseActivity()));

            }catch (Exception e){
                curationPagesCall = mCurationService.
                        getCurationPages(curationPageId, AuthenticationUtils.getCurationOption(getBaseActivity()));
            }

            curationPagesCall.enqueue(mCurationPagesCallback);
        }

        @Override
        public void onError() {
            showErrorConnetion();
        }
    };

    @Override
    public void deleteSelected(int position) {

    }

    /**
     * Second step of the chain; it receives the page's curation metadata.
     */
    private BaseCallback<List<CurationPagesMetadata>> mCurationPagesCallback = new BaseCallback<List<CurationPagesMetadata>>() {
        @Override
        public void onSucces(Call<List<CurationPagesMetadata>> call, Response<List<CurationPagesMetadata>> response) {
            // The item count after adding decides the outcome: zero reports onEmpty, more than
            // zero reports onLoadFinish. Without a listener, only the spinner stops.
            mCurationAdapter.add(response.body());

            if (mSwipeContainer != null)
            mSwipeContainer.setRefreshing(false);

            if (mCurationAdapter.getOnLoadFinishState() != null) {
                if (mCurationAdapter.getItemCount() > 0)
                    mCurationAdapter.getOnLoadFinishState().onLoadFinish();
                else
                    mCurationAdapter.getOnLoadFinishState().onEmpty();
            }

        }

        @Override
        public void onError() {
            showErrorConnetion();
        }
    };

    @Override
    public void CallCallbackFinishLoadRemove() {

    }

    /**
     * Returns a fixed string; getFragmentTitle uses the menu's display name instead.
     */
    public static String getTitle(Context context) {
        return "curation";
    }

    /**
     * Does nothing without a context. When offline, it shows the error view and sends no request.
     * The passed context, not getContext(), supplies the user id for the app request.
     */
    private void initAdapter(final Context context) {
        if (getContext() != null) {

            if (!NetworkUtil.isOnline()) {
                showErrorConnetion();
            } else {
                if (mSwipeContainer != null)
                    mSwipeContainer.setRefreshing(true);

                // When the app is not yet logged in, login has to succeed before getApp is called;
                // a failed login goes to the error view.
                if (!AuthenticationUtils.isAppLoggedIn(getContext())) {
                    AuthenticationUtils.appLogin(getContext(), new Callback<LoginAppResponse>() {
                        @Override
                        public void onResponse(Call<LoginAppResponse> call, Response<LoginAppResponse> response) {
                            if (response.isSuccessful()) {
                                Call<AppResponse> mAppCall = mCurationService.getApp(AuthenticationUtils.getLoggeInAppUserId(context));
                                mAppCall.enqueue(mAppCallback);

                            } else {
                                Log.e("Login App",""+response.message());
                                showErrorConnetion();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginAppResponse> call, Throwable t) {
                            Log.e("Login App",""+t);
                            showErrorConnetion();
                        }
                    });
                } else {
                    Call<AppResponse> mAppCall = mCurationService.getApp(AuthenticationUtils.getLoggeInAppUserId(context));
                    mAppCall.enqueue(mAppCallback);
                }
            }
        }
    }

    /**
     * Stops the spinner and shows the no-connection view. The image and text are set only when a
     * context is still available.
     */
    private void showErrorConnetion(){
        if (mSwipeContainer!=null)
            mSwipeContainer.setRefreshing(false);

        // noContentView is assigned in onCreateView, so this expects the view to have been
        // created.
        noContentView.setVisibility(View.VISIBLE);

        if(getContext()!=null) {
            Glide.with(getContext()).load(R.drawable.no_connection).into(imgEmpty);
            txtEmpty.setText(getString(R.string.no_connection));
        }

    }

}
