/*
 * Shows one radio station's profile (name, frequency, contact and social lines, cover art, hosts,
 * shows and recent contents) and lets the user play the station or open detail screens. onCreate
 * reads the arguments written by a newInstance factory, builds the three list adapters and the
 * service, and starts four asynchronous requests through loadContent. onCreateView binds the views
 * to those adapters. Each request callback writes into the shared adapters and views, and the
 * profile callback stores mRadio and redraws through updateView, which can start playback when
 * force play was requested. A swipe refresh empties the adapters and repeats the four requests.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile;

import android.content.Context;
import android.net.Uri;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UriDeserializer;
import com.beldetia.radio.mobile.app.teladanjogja.UriSerializer;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.LoadingCounter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Show;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.RadioService;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.moreinfo.RadioMoreInfoFragment;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.rundown.RundownFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Also acts as the click listener for the play, rundown and three "more" buttons, which onClick
 * tells apart by view id.
 */
public class RadioProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys written by the newInstance factories and read back in onCreate.
     */
    public static final String EXTRA_NAME = "radioname";
    public static final String EXTRA_RADIO_ID = "radioid";
    public static final String EXTRA_IS_FORCE_PLAY = "radioisforceplay";
    public static final String EXTRA_RADIO_LIST = "radiolist";
    public static final String EXTRA_RADIO_POSITION = "radioposition";

    /**
     * Count handed to ShowsAdapter when it is built in onCreate.
     */
    public static final int NB_SHOWS_PREVIEW = 5;

    private RecyclerView mRvShows;
    private RecyclerView mRvHost;
    private RecyclerView mRvContent;
    private ShowsAdapter mShowsAdapter;
    private FeaturedHostAdapter mFeaturedHostAdapter;
    private RadioContentAdapter mRadioContentAdapter;

    private TextView mTvFrequency;
    private TextView mTvAddress;
    private TextView mTvWebsite;
    private TextView mTvWebsiteTitle;
    private TextView mTvPhone;
    private TextView mTvPhoneTitle;
    private TextView mTvRadioName;
    private TextView mTvYoutube;
    private TextView mTvYoutubeTitle;
    private TextView mTvFacebook;
    private TextView mTvFacebookTitle;
    private TextView mTvTwitter;
    private TextView mTvTwitterTitle;
    private TextView mTvInstagram;
    private TextView mTvInstagramTitle;
    private TextView mTvFax;
    private TextView mTvNoHostInfo;
    private TextView mTvNoShowInfo;
    private TextView mTvNoContentInfo;

    private View btnRundown;
    private View mBtnMoreHosts;
    private View mBtnMoreShows;
    private View mBtnMoreContents;
    private ImageView mBtnPlay;
    private ImageView mImageHeader;
    private ImageView mImgMoreContents;

    private RadioService mRadioService;

    private String mRadioId;
    /**
     * While true, every updateView that finds a loaded profile starts playback. onPause and a
     * swipe refresh set it back to false.
     */
    private Boolean isForcePlay;
    /**
     * Profile from the latest successful getRadioProfile response. It is null until then, and
     * updateView, the play button and the rundown button skip their work while it is null.
     */
    private Radio mRadio;
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * Replaced in onCreate by the list parsed from the arguments, which is empty when no list was
     * passed.
     */
    private List<MediaWrapper> mMedias = new ArrayList<>();
    private int mRadioPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get radio id
        this.mRadioId = getArguments().getString(EXTRA_RADIO_ID);

        // Is Radio Profile Force Play (play after create)
        this.isForcePlay = getArguments().getBoolean(EXTRA_IS_FORCE_PLAY);

        // The TypeToken keeps the generic element type so that Gson builds MediaWrapper objects
        // rather than untyped maps. UriDeserializer reads back what UriSerializer wrote in the
        // four-argument newInstance.
        final Type listType = new TypeToken<List<MediaWrapper>>(){}.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class,new UriDeserializer()).create();
        // The default "[]" parses to an empty list, so mMedias is not null when the first two
        // factories were used.
        String jsonMyObject = getArguments().getString(EXTRA_RADIO_LIST, "[]");
        mMedias = gson.fromJson(jsonMyObject, listType);

        // Get radio position
        this.mRadioPosition = getArguments().getInt(EXTRA_RADIO_POSITION, 0);

        // The adapters exist before any view, so the request callbacks started below can fill them
        // before onCreateView attaches them to RecyclerViews.
        mShowsAdapter = new ShowsAdapter(getBaseActivity(), NB_SHOWS_PREVIEW);
        mFeaturedHostAdapter = new FeaturedHostAdapter(getContext());
        mRadioContentAdapter = new RadioContentAdapter(getBaseActivity());

        mRadioService = ServiceGenerator.createServiceWithAuth(RadioService.class, getContext());
        // The requests start here rather than in onCreateView, so a response can arrive before or
        // after the views exist. For that reason updateView is also called at the end of
        // onCreateView.
        loadContent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_profile, container, false);

        mRvShows = (RecyclerView) view.findViewById(R.id.rv_shows);
        mRvHost = (RecyclerView) view.findViewById(R.id.rv_host);
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_contents);

        mRvShows.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvShows.setAdapter(mShowsAdapter);
        // Nested scrolling is turned off so that the list scrolls with the surrounding layout
        // instead of on its own.
        mRvShows.setNestedScrollingEnabled(false);
        // Hosts scroll sideways, while shows and contents are vertical lists.
        mRvHost.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvHost.setAdapter(mFeaturedHostAdapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mRadioContentAdapter);
        mRvShows.setNestedScrollingEnabled(false);

        mTvFrequency = (TextView) view.findViewById(R.id.tv_frequency);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mTvWebsite = (TextView) view.findViewById(R.id.tv_website);
        mTvWebsiteTitle = (TextView) view.findViewById(R.id.tv_website_title);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        mTvPhoneTitle = (TextView) view.findViewById(R.id.tv_phone_title);
        mImageHeader = (ImageView) view.findViewById(R.id.img_cover_art);
        mTvRadioName = (TextView) view.findViewById(R.id.tv_radio_name);
        mTvYoutube = (TextView) view.findViewById(R.id.tv_youtube);
        mTvYoutubeTitle = (TextView) view.findViewById(R.id.tv_youtube_title);
        mTvFacebook = (TextView) view.findViewById(R.id.tv_facebook);
        mTvFacebookTitle = (TextView) view.findViewById(R.id.tv_facebook_title);
        mTvTwitter = (TextView) view.findViewById(R.id.tv_twitter);
        mTvTwitterTitle = (TextView) view.findViewById(R.id.tv_twitter_title);
        mTvInstagram = (TextView) view.findViewById(R.id.tv_instagram);
        mTvInstagramTitle = (TextView) view.findViewById(R.id.tv_instagram_title);
        mTvNoHostInfo = (TextView) view.findViewById(R.id.tv_host_noinfo);
        mTvNoShowInfo = (TextView) view.findViewById(R.id.tv_shows_noinfo);
        mTvNoContentInfo = (TextView) view.findViewById(R.id.tv_content_noinfo);

        btnRundown = view.findViewById(R.id.btn_show_rundown);
        mBtnMoreHosts = view.findViewById(R.id.btn_more_hosts);
        mBtnMoreShows = view.findViewById(R.id.btn_more_shows);
        mBtnMoreContents = view.findViewById(R.id.btn_more_contents);

        mImgMoreContents = (ImageView) view.findViewById(R.id.img_more_contents);

        // The layout's root view must be a SwipeRefreshLayout, or this cast throws
        // ClassCastException.
        mSwipeContainer = (SwipeRefreshLayout) view;
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag keeps a manual refresh from restarting playback. The adapters
                // are emptied because the success callbacks append to them, so without this every
                // refresh would duplicate the rows.
                isForcePlay = false;
                mFeaturedHostAdapter.clearAll();
                mRadioContentAdapter.clearAll();
                mShowsAdapter.clearAll();
                loadContent();
            }
        });

        mBtnPlay = (ImageView) view.findViewById(R.id.btn_play);
        mBtnPlay.setOnClickListener(this);
        mBtnMoreHosts.setOnClickListener(this);
        mBtnMoreShows.setOnClickListener(this);
        btnRundown.setOnClickListener(this);
        mBtnMoreContents.setOnClickListener(this);
        // Draws the profile if its request has already finished. While mRadio is null this only
        // reaches forcePlay, which then does nothing.
        updateView(getContext());
        return view;
    }

    /**
     * With only an id set, onCreate reads force play as false, the media list as empty and the
     * position as 0.
     */
    public static RadioProfileFragment newInstance(String radioId) {
        Bundle args = new Bundle();
        RadioProfileFragment fragment = new RadioProfileFragment();
        args.putString(EXTRA_RADIO_ID, radioId);
        fragment.setArguments(args);
        return fragment;
    }

    public static RadioProfileFragment newInstance(String radioId, Boolean isRadioProfileForcePlay) {
        Bundle args = new Bundle();
        RadioProfileFragment fragment = new RadioProfileFragment();
        args.putString(EXTRA_RADIO_ID, radioId);
        args.putBoolean(EXTRA_IS_FORCE_PLAY, isRadioProfileForcePlay);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes medias to JSON with UriSerializer so that the list fits in a String argument.
     * onCreate parses it back with the matching UriDeserializer.
     */
    public static RadioProfileFragment newInstance(String radioId, Boolean isRadioProfileForcePlay, List<MediaWrapper> medias, int position) {
        Bundle args = new Bundle();
        RadioProfileFragment fragment = new RadioProfileFragment();
        args.putString(EXTRA_RADIO_ID, radioId);
        args.putBoolean(EXTRA_IS_FORCE_PLAY, isRadioProfileForcePlay);
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
        String mediaList = gson.toJson(medias);
        args.putString(EXTRA_RADIO_LIST, mediaList);
        args.putInt(EXTRA_RADIO_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies mRadio's fields into the views and hides each optional line together with its title
     * when it should not show. It leaves the views untouched while mRadio is null but still ends
     * with forcePlay. It runs from both onCreateView and the profile callback.
     */
    private void updateView(Context context) {
        if(mRadio != null) {
            mTvRadioName.setText(mRadio.getName());
            // Joins frequency and band with one space: 101.5 and FM become "101.5 FM".
            mTvFrequency.setText(mRadio.getFrequency() + " " + mRadio.getBand());

            // A value shows only when its show flag is set and the string is non-null, non-empty
            // and not exactly one space. A value of two spaces still passes and appears as blank
            // text. The website, Facebook, YouTube, Twitter and Instagram blocks below repeat the
            // same test.
            if (mRadio.isPhoneLiveShowEnable() && mRadio.getPhoneLive() != null && !mRadio.getPhoneLive().isEmpty() && !mRadio.getPhoneLive().equals(" ")) {
                    mTvPhone.setText(mRadio.getPhoneLive());
                    mTvPhoneTitle.setVisibility(View.VISIBLE);
                    mTvPhone.setVisibility(View.VISIBLE);
            } else {
                mTvPhoneTitle.setVisibility(View.GONE);
                mTvPhone.setVisibility(View.GONE);
            }

            if (mRadio.isWebsiteShowEnable() && mRadio.getWebsite() != null && !mRadio.getWebsite().isEmpty() && !mRadio.getWebsite().equals(" ")) {
                    mTvWebsite.setText(mRadio.getWebsite());
                    mTvWebsite.setVisibility(View.VISIBLE);
                    mTvWebsiteTitle.setVisibility(View.VISIBLE);
            } else {
                mTvWebsiteTitle.setVisibility(View.GONE);
                mTvWebsite.setVisibility(View.GONE);
            }

            if (mRadio.isFacebookShowEnable() && mRadio.getFacebookPageName() != null && !mRadio.getFacebookPageName().isEmpty() && !mRadio.getFacebookPageName().equals(" ")) {
                    mTvFacebook.setText(mRadio.getFacebookPageName());
                    mTvFacebook.setVisibility(View.VISIBLE);
                    mTvFacebookTitle.setVisibility(View.VISIBLE);
            } else {
                mTvFacebook.setVisibility(View.GONE);
                mTvFacebookTitle.setVisibility(View.GONE);
            }

            if (mRadio.isYoutubeShowEnable() && mRadio.getYoutubeId() != null && !mRadio.getYoutubeId().isEmpty() && !mRadio.getYoutubeId().equals(" ")) {
                    mTvYoutube.setText(mRadio.getYoutubeId());
                    mTvYoutube.setVisibility(View.VISIBLE);
                    mTvYoutubeTitle.setVisibility(View.VISIBLE);
            } else {
                mTvYoutube.setVisibility(View.GONE);
                mTvYoutubeTitle.setVisibility(View.GONE);
            }

            if (mRadio.isTwitterShowEnable() && mRadio.getTwitterId() != null && !mRadio.getTwitterId().isEmpty() && !mRadio.getTwitterId().equals(" ")) {
                    mTvTwitter.setText(mRadio.getTwitterId());
                    mTvTwitter.setVisibility(View.VISIBLE);
                    mTvTwitterTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTwitter.setVisibility(View.GONE);
                mTvTwitterTitle.setVisibility(View.GONE);
            }

            if (mRadio.isInstagramShowEnable() && mRadio.getInstagramId() != null && !mRadio.getInstagramId().isEmpty() && !mRadio.getInstagramId().equals(" ")) {
                    mTvInstagram.setText(mRadio.getInstagramId());
                    mTvInstagram.setVisibility(View.VISIBLE);
                    mTvInstagramTitle.setVisibility(View.VISIBLE);
            } else {
                mTvInstagram.setVisibility(View.GONE);
                mTvInstagramTitle.setVisibility(View.GONE);
            }

            String imageUrl = mRadio.getCoverImageExtraLargeTransparent();

            // The header uses the extra-large transparent cover together with the radio's
            // transparent placeholder.
            PlaceholderUtil.into(getContext(), mRadio.getPlaceholderTransparent(), imageUrl, mImageHeader);
            mTvAddress.setText(mRadio.getAddress());
        }
        forcePlay();
    }

    /**
     * Plays only when force play was requested, a base activity is attached and the profile is
     * loaded. setFree(true) runs first, so playAudio always receives true as its second argument
     * here; the play button in onClick does the same.
     */
    private void forcePlay() {
        if (isForcePlay && getBaseActivity() != null && mRadio != null) {
            mRadio.setFree(true);
            getBaseActivity().playAudio(mRadio.getMediaWrapper(getContext()), mRadio.isFree());
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag means a profile response that arrives after the fragment was paused
        // does not start playback.
        isForcePlay = false;
    }


    /**
     * Starts four independent requests, for profile, hosts, contents and shows. Every callback
     * calls notifyLoadFinished once, whether it succeeds or fails, which matches the count of 4
     * given to LoadingCounter; that counter's listener stops the refresh indicator. Adding or
     * removing a request means changing that count as well.
     */
    private void loadContent() {
        Call<Radio> radioProfile = mRadioService.getRadioProfile(mRadioId);
        final LoadingCounter loadingCounter = new LoadingCounter(4, new LoadingCounter.OnAllLoadFinishedListener() {
            @Override
            public void OnAllLoadFinished() {
                // mSwipeContainer is null if the requests finish before onCreateView has run.
                if (mSwipeContainer != null) {
                    mSwipeContainer.setRefreshing(false);
                }
            }
        });

        radioProfile.enqueue(new Callback<Radio>() {
            @Override
            public void onResponse(Call<Radio> call, Response<Radio> response) {
                // The profile is stored only while the fragment still has a context, so a response
                // that reaches a detached fragment is dropped.
                if (response.isSuccessful() && getContext() != null) {
                    mRadio = response.body();
                    updateView(getContext());
                } else {
                    try {
                        // The error body can be missing, or reading it can throw. The catch then
                        // logs only the status code.
                        timber.log.Timber.e("RadioProfile: Received error message from server: %d %s", response.code(), response.errorBody().string());
                    } catch (Exception e) {
                        timber.log.Timber.e("RadioProfile: Received error message from server: %d", response.code());
                    }
                }
                loadingCounter.notifyLoadFinished();
            }

            @Override
            public void onFailure(Call<Radio> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
                loadingCounter.notifyLoadFinished();
            }
        });

        Call<List<Host>> hostCall = mRadioService.getRadioHosts(mRadioId);
        hostCall.enqueue(new Callback<List<Host>>() {
            @Override
            public void onResponse(Call<List<Host>> call, Response<List<Host>> response) {
                if (response.isSuccessful()) {
                    // An empty host list hides the list and shows the no-info text in its place.
                    // Otherwise the hosts are appended to the adapter.
                    if(response.body().size() == 0){
                        mRvHost.setVisibility(View.GONE);
                        mTvNoHostInfo.setVisibility(View.VISIBLE);
                    }else {
                        mRvHost.setVisibility(View.VISIBLE);
                        mTvNoHostInfo.setVisibility(View.GONE);
                        mFeaturedHostAdapter.add(response.body());
                    }
                }else {
                    try {
                        timber.log.Timber.e("RadioProfile: Received error message from server: %d %s", response.code(), response.errorBody().string());
                    } catch (Exception e) {
                        timber.log.Timber.e("RadioProfile: Received error message from server: %d", response.code());
                    }
                }
                loadingCounter.notifyLoadFinished();
            }

            @Override
            public void onFailure(Call<List<Host>> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
                loadingCounter.notifyLoadFinished();
            }
        });

        Call<DataListModel> contentCall = mRadioService.getRadioContents(mRadioId,0,5);
        contentCall.enqueue(new Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    Log.e("contentCall", new Gson().toJson(response.body()));
                    // Unchecked cast: the model's data list is treated as a list of RadioContent.
                    List<RadioContent> radioContents = (List<RadioContent>) response.body().getDataList();
                    if(radioContents.size() == 0){
                        mRvContent.setVisibility(View.GONE);
                        mTvNoContentInfo.setVisibility(View.VISIBLE);
                    }else {
                        mRvContent.setVisibility(View.VISIBLE);
                        mTvNoContentInfo.setVisibility(View.GONE);
                        mRadioContentAdapter.add(radioContents);
                        // The null check makes a missing hasNext count as no further contents,
                        // which hides the more-contents icon. The icon is only updated when the
                        // list is non-empty.
                        if(response.body().getHasNext() !=null && response.body().getHasNext()){
                            mImgMoreContents.setVisibility(View.VISIBLE);
                        } else {
                            mImgMoreContents.setVisibility(View.GONE);
                        }
                    }
                }
                // Content errors and failures are neither logged nor shown to the user, but they
                // still count toward the loading counter.
                loadingCounter.notifyLoadFinished();
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                loadingCounter.notifyLoadFinished();
            }
        });

        Call<List<Show>> showCall = mRadioService.getRadioShows(mRadioId);
        showCall.enqueue(new Callback<List<Show>>() {
            @Override
            public void onResponse(Call<List<Show>> call, Response<List<Show>> response) {
                if (response.isSuccessful()) {
                    if(response.body().size() == 0){
                        mRvShows.setVisibility(View.GONE);
                        mTvNoShowInfo.setVisibility(View.VISIBLE);
                    }else {
                        mRvShows.setVisibility(View.VISIBLE);
                        mTvNoShowInfo.setVisibility(View.GONE);
                        mShowsAdapter.add(response.body());
                    }
                }else {
                    try {
                        timber.log.Timber.e("RadioProfile: Received error message from server: %d %s", response.code(), response.errorBody().string());
                    } catch (Exception e) {
                        timber.log.Timber.e("RadioProfile: Received error message from server: %d", response.code());
                    }
                }
                loadingCounter.notifyLoadFinished();
            }

            @Override
            public void onFailure(Call<List<Show>> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
                loadingCounter.notifyLoadFinished();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_more_contents:
                // More contents is loaded again by radio id, whereas the shows and hosts screens
                // receive the adapters' current lists.
                getBaseActivity().startFragment(RadioMoreInfoFragment.newMoreContentsInstance(mRadioId));
                break;
            case R.id.btn_play:
                if (getBaseActivity() != null && mRadio != null) {
                    mRadio.setFree(true);
                    getBaseActivity().playAudio(mRadio.getMediaWrapper(getContext()), mRadio.isFree());
                }
                break;
            case R.id.btn_more_shows:
                // Passes whatever the shows adapter holds right now, which is empty until the
                // shows request has succeeded.
                getBaseActivity().startFragment(RadioMoreInfoFragment.newMoreShowsInstance(mShowsAdapter.getAll()));
                break;
            case R.id.btn_show_rundown:
                // The rundown needs the station name, so taps before the profile has loaded are
                // ignored.
                if(mRadio !=null){
                    getBaseActivity().startFragment(RundownFragment.newInstance(mRadioId,mRadio.getName()));
                }
                break;
            case R.id.btn_more_hosts:
                getBaseActivity().startFragment(RadioMoreInfoFragment.newMoreHostsInstance(mFeaturedHostAdapter.getAll()));
                break;
        }
    }

    @Override
    public String getFragmentTitle(Context context) {
        return context.getString(R.string.fragment_radio_title);
    }

    @Override
    public void deleteSelected(int position) {

    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        // Hands the shows adapter to the base class's removeCallbackFinishLoad.
        removeCallbackFinishLoad(mShowsAdapter);
    }
}
