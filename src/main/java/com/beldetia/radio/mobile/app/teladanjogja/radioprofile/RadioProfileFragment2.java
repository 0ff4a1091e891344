/*
 * Shows one radio station's profile screen and lets the user follow it, share it and play it.
 * onCreate reads the station id and playback arguments, builds the adapters and services, and
 * starts four parallel requests: profile, hosts, contents and shows. onCreateView binds the views,
 * asks whether the station is already followed, and wires the swipe refresh. When the profile
 * arrives, updateView fills the header and contact rows and may start playback, and the curation
 * pages are then requested using an id taken from the profile. The mRadio field is shared by all
 * of these steps and stays null until the profile request succeeds, so every action that needs it
 * checks for null first.
 */
package com.beldetia.radio.mobile.app.teladanjogja.radioprofile;

import android.content.Context;
import android.content.Intent;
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
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.PlaceholderUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UriDeserializer;
import com.beldetia.radio.mobile.app.teladanjogja.UriSerializer;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.BaseCallback;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.LoadingCounter;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.curation.CurationPagesMetadata;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Host;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Show;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.CurationService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.RadioService;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.CurationAdapter;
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
 * Also serves as the click listener for every button on the profile, dispatching on view id in
 * onClick.
 */
public class RadioProfileFragment2 extends BaseFragment implements View.OnClickListener
{

    // Extra field
    public static final String EXTRA_RADIO_ID = "radioid";
    public static final String EXTRA_NAME = "radioname";
    public static final String EXTRA_IS_FORCE_PLAY = "radioisforceplay";

    /**
     * Argument key holding the media list as a JSON string, written by the four-argument
     * newInstance and parsed back in onCreate.
     */
    public static final String EXTRA_RADIO_LIST = "radiolist";
    public static final String EXTRA_RADIO_POSITION = "radioposition";

    /**
     * Passed to the ShowsAdapter constructor in onCreate.
     */
    public static final int NB_SHOWS_PREVIEW = 5;

    private ImageView mImageHeader;
    private TextView mTvRadioName;
    private TextView mTvAddress;
    private SwipeRefreshLayout mSwipeContainer;
    private View btnRundown;

    private RecyclerView mRvCuration;
    private RecyclerView mRvShows;
    private RecyclerView mRvContent;
    private RecyclerView mRvHost;

    private ShowsAdapter mShowsAdapter;
    private RadioContentAdapter mRadioContentAdapter;
    private FeaturedHostAdapter mFeaturedHostAdapter;
    private CurationAdapter mCurationAdapter;

    private RadioService mRadioService;
    private FavoritesService mFavoritesService;
    private CurationService mCurationService;

    private TextView mTvNoHostInfo;
    private TextView mTvNoShowInfo;
    private TextView mTvNoContentInfo;

    private ImageView mBtnFollow, mBtnUnfollow, mBtnShare;
    private ImageView mBtnPlay;
    private ImageView mImgMoreContents;
    private View mBtnMoreContents;
    private View mBtnMoreHosts;
    private View mBtnMoreShows;

    /**
     * Null until the profile request succeeds; follow, unfollow, share, rundown, play and
     * loadCuration all do nothing while it is null.
     */
    private Radio mRadio;
    private String mRadioId;
    /**
     * Boxed flag read from the arguments; it is cleared in onPause and on swipe refresh so that
     * playback starts automatically only on the first profile load.
     */
    private Boolean isForcePlay;
    /**
     * Copied from the loaded profile just before the curation request that uses it.
     */
    private String curationPageId;

    private TextView mTvFrequency;

    private TextView mTvPhoneTitle;
    private TextView mTvPhone;

    private TextView mTvWebsiteTitle;
    private TextView mTvWebsite;

    private TextView mTvFacebookTitle;
    private TextView mTvFacebook;

    private TextView mTvYoutubeTitle;
    private TextView mTvYoutube;

    private TextView mTvTwitterTitle;
    private TextView mTvTwitter;

    private TextView mTvInstagramTitle;
    private TextView mTvInstagram;

    private TextView mTvFax;

    private LinearLayoutManager mLayoutManager;
    // Maximum item of recycler view holder
    private static final int RECYCLER_VIEW_CACHE_SIZE = 50;

    /**
     * Holds the list decoded from EXTRA_RADIO_LIST, or an empty list when that argument is absent.
     */
    private List<MediaWrapper> mMedias = new ArrayList<>();
    private int mRadioPosition = 0;

    public RadioProfileFragment2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The radio id argument is required: onCreateView calls equals on it, so a missing id
        // throws there. Use one of the newInstance factories, which always set it.
        mRadioId = getArguments().getString(EXTRA_RADIO_ID);
        // Bundle.getBoolean returns false when the key is absent, as happens with the one-argument
        // newInstance.
        isForcePlay = getArguments().getBoolean(EXTRA_IS_FORCE_PLAY);


        // The TypeToken keeps the generic element type so that Gson builds MediaWrapper objects
        // rather than plain maps. The Uri deserializer mirrors the serializer used in newInstance.
        Type listType = new TypeToken<List<MediaWrapper>>(){}.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create();
        // The "[]" default makes a missing list decode to an empty list instead of null.
        String jsonMyObject = getArguments().getString(EXTRA_RADIO_LIST, "[]");
        mMedias = gson.fromJson(jsonMyObject, listType);
        mRadioPosition = getArguments().getInt(EXTRA_RADIO_POSITION, 0);

        mShowsAdapter = new ShowsAdapter(getBaseActivity(), NB_SHOWS_PREVIEW);
        mFeaturedHostAdapter = new FeaturedHostAdapter(getContext());
        mRadioContentAdapter = new RadioContentAdapter(getBaseActivity());

        mRadioService = ServiceGenerator.createServiceWithAuth(RadioService.class, getContext());
        mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, getContext());

        mCurationAdapter = new CurationAdapter(getBaseActivity());
        mCurationService = ServiceGenerator.createCurationService(getContext());

        // Loading starts here rather than in onCreateView, so it runs once per fragment instance
        // and not each time the view is recreated; only swipe refresh reloads. Responses can
        // therefore arrive before the view exists, which is why loadContent checks mSwipeContainer
        // for null.
        loadContent();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root of this layout must be a SwipeRefreshLayout, because it is cast to one further
        // down.
        View view = inflater.inflate(R.layout.fragment_radio_profile2, container, false);

        mRvShows = view.findViewById(R.id.rv_shows);
        mRvHost = view.findViewById(R.id.rv_host);
        mRvContent = view.findViewById(R.id.rv_contents);
        mRvCuration = view.findViewById(R.id.rv_curation);


        mRvShows.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvShows.setAdapter(mShowsAdapter);
        mRvShows.setNestedScrollingEnabled(false);

        mRvHost.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvHost.setAdapter(mFeaturedHostAdapter);

        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mRadioContentAdapter);


        // The curation list keeps its layout manager in a field, unlike the other three lists.
        mLayoutManager = new LinearLayoutManager(getContext());
        mRvCuration.setLayoutManager(mLayoutManager);
        mRvCuration.setAdapter(mCurationAdapter);
        mRvCuration.setItemViewCacheSize(RECYCLER_VIEW_CACHE_SIZE);
        mRvCuration.setNestedScrollingEnabled(false);


        mTvFrequency = view.findViewById(R.id.tv_frequency);

        mTvAddress = view.findViewById(R.id.tv_address);

        mTvWebsite = view.findViewById(R.id.tv_website);
        mTvWebsiteTitle = view.findViewById(R.id.tv_website_title);

        mTvPhone = view.findViewById(R.id.tv_phone);
        mTvPhoneTitle = view.findViewById(R.id.tv_phone_title);

        mImageHeader = view.findViewById(R.id.img_cover_art);
        mTvRadioName = view.findViewById(R.id.tv_radio_name);

        mTvYoutube = view.findViewById(R.id.tv_youtube);
        mTvYoutubeTitle = view.findViewById(R.id.tv_youtube_title);

        mTvFacebook = view.findViewById(R.id.tv_facebook);
        mTvFacebookTitle = view.findViewById(R.id.tv_facebook_title);

        mTvTwitter = view.findViewById(R.id.tv_twitter);
        mTvTwitterTitle = view.findViewById(R.id.tv_twitter_title);

        mTvInstagram = view.findViewById(R.id.tv_instagram);
        mTvInstagramTitle = view.findViewById(R.id.tv_instagram_title);


        mTvNoHostInfo = view.findViewById(R.id.tv_host_noinfo);
        mTvNoShowInfo = view.findViewById(R.id.tv_shows_noinfo);
        mTvNoContentInfo = view.findViewById(R.id.tv_content_noinfo);


        btnRundown = view.findViewById(R.id.btn_show_rundown);

        mBtnMoreHosts = view.findViewById(R.id.btn_more_hosts);
        mBtnMoreShows = view.findViewById(R.id.btn_more_shows);

        mBtnMoreContents = view.findViewById(R.id.btn_more_contents);
        mImgMoreContents = view.findViewById(R.id.img_more_contents);

        mBtnFollow = view.findViewById(R.id.btn_follow);
        mBtnUnfollow = view.findViewById(R.id.btn_unfollow);
        mBtnShare = view.findViewById(R.id.btn_share);


        // Both follow buttons start hidden, and at most one becomes visible once the favorite
        // check below returns. If the check is skipped or fails at the network level, neither is
        // shown.
        mBtnFollow.setVisibility(View.GONE);
        mBtnUnfollow.setVisibility(View.GONE);

        mBtnFollow.setOnClickListener(this);
        mBtnUnfollow.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);


        // The favorite check is skipped when the radio id equals the logged-in user's id.
        if (!mRadioId.equals(AuthenticationUtils.getLoggeInUserId(getContext()))) {
            Call<Void> favoriteCall = mFavoritesService.isRadioFavorited(mRadioId);
            // The context is captured now and used later in the failure toast.
            final Context context = getContext();
            favoriteCall.enqueue(new retrofit2.Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // A successful status means the station is already followed, so the unfollow
                    // button is shown. Any non-2xx status shows the follow button instead.
                    if (response.isSuccessful()) {
                        mBtnUnfollow.setVisibility(View.VISIBLE);
                    } else {
                        mBtnFollow.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(context, "Fail to connect", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Refresh
        mSwipeContainer = (SwipeRefreshLayout) view;
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag keeps a refresh from restarting playback, since the reloaded
                // profile calls updateView and therefore forcePlay again.
                isForcePlay = false;

                // All four adapters are emptied before reloading, so the lists show only the fresh
                // results.
                mFeaturedHostAdapter.clearAll();
                mRadioContentAdapter.clearAll();
                mShowsAdapter.clearAll();
                mCurationAdapter.clearAll();

                loadContent();
            }
        });
        mBtnPlay = view.findViewById(R.id.btn_play);
        mBtnPlay.setOnClickListener(this);

        mBtnMoreHosts.setOnClickListener(this);
        mBtnMoreShows.setOnClickListener(this);
        btnRundown.setOnClickListener(this);
        mBtnMoreContents.setOnClickListener(this);

        // On the first creation mRadio is usually still null, so this call only reaches forcePlay,
        // which does nothing until the profile has loaded. If the view is recreated after loading,
        // the cached profile is drawn again at once.
        updateView(getContext());

        return view;
    }

    /**
     * Creates the fragment with only a station id; the force-play flag then reads as false.
     */
    public static RadioProfileFragment2 newInstance(String radio_id) {
        Bundle args = new Bundle();
        RadioProfileFragment2 fragment = new RadioProfileFragment2();
        args.putString(EXTRA_RADIO_ID, radio_id);
        fragment.setArguments(args);
        return fragment;
    }

    public static RadioProfileFragment2 newInstance(String radio_id, Boolean isRadioProfileForcePlay) {
        Bundle args = new Bundle();
        RadioProfileFragment2 fragment = new RadioProfileFragment2();
        args.putString(EXTRA_RADIO_ID, radio_id);
        args.putBoolean(EXTRA_IS_FORCE_PLAY, isRadioProfileForcePlay);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Serializes the media list to JSON with a Uri serializer, because the Bundle stores it as a
     * String. onCreate must decode it with the matching Uri deserializer.
     */
    public static RadioProfileFragment2 newInstance(String radio_id, Boolean isRadioProfileForcePlay,
                                                    List<MediaWrapper> medias, int position) {
        Bundle args = new Bundle();
        RadioProfileFragment2 fragment = new RadioProfileFragment2();
        args.putString(EXTRA_RADIO_ID, radio_id);
        args.putBoolean(EXTRA_IS_FORCE_PLAY, isRadioProfileForcePlay);

        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
        String mediaJson = gson.toJson(medias);
        args.putString(EXTRA_RADIO_LIST, mediaJson);
        args.putInt(EXTRA_RADIO_POSITION, position);

        fragment.setArguments(args);
        return fragment;
    }

    private void updateView(Context context)
    {
        // Each contact row below follows one rule: the title and value are shown only when the
        // profile's show flag is on and the value is non-null, non-empty and not a single space.
        // For example, a website of " " hides both website views even when website display is
        // enabled.
        if (mRadio != null)
        {
            mTvRadioName.setText(mRadio.getName());
            // Joins frequency and band with one space: a frequency of "101.5" and a band of "FM"
            // display as "101.5 FM".
            mTvFrequency.setText(mRadio.getFrequency() + " " + mRadio.getBand());

            if((mRadio.isPhoneLiveShowEnable()) && (mRadio.getPhoneLive() != null) && !(mRadio.getPhoneLive().isEmpty())
                    && !(mRadio.getPhoneLive().equals(" ")))
            {
                mTvPhone.setText(mRadio.getPhoneLive());
                mTvPhoneTitle.setVisibility(View.VISIBLE);
                mTvPhone.setVisibility(View.VISIBLE);
            } else
            {
                mTvPhoneTitle.setVisibility(View.GONE);
                mTvPhone.setVisibility(View.GONE);
            }

            if((mRadio.isWebsiteShowEnable()) && (mRadio.getWebsite() != null) && !(mRadio.getWebsite().isEmpty())
            && !(mRadio.getWebsite().equals(" ")))
            {
                mTvWebsite.setText(mRadio.getWebsite());
                mTvWebsite.setVisibility(View.VISIBLE);
                mTvWebsiteTitle.setVisibility(View.VISIBLE);
            } else
            {
                mTvWebsiteTitle.setVisibility(View.GONE);
                mTvWebsite.setVisibility(View.GONE);
            }

            if((mRadio.isFacebookShowEnable()) && (mRadio.getFacebookPageName() != null) && !(mRadio.getFacebookPageName().isEmpty())
                    && !(mRadio.getFacebookPageName().equals(" ")))
            {
                mTvFacebook.setText(mRadio.getFacebookPageName());
                mTvFacebook.setVisibility(View.VISIBLE);
                mTvFacebookTitle.setVisibility(View.VISIBLE);
            }else
            {
                mTvFacebook.setVisibility(View.GONE);
                mTvFacebookTitle.setVisibility(View.GONE);
            }

            if((mRadio.isYoutubeShowEnable()) && (mRadio.getYoutubeId() != null) && !(mRadio.getYoutubeId().isEmpty())
                    && !(mRadio.getYoutubeId().equals(" ")))
            {
                mTvYoutube.setText(mRadio.getYoutubeId());
                mTvYoutube.setVisibility(View.VISIBLE);
                mTvYoutubeTitle.setVisibility(View.VISIBLE);
            } else
            {
                mTvYoutube.setVisibility(View.GONE);
                mTvYoutubeTitle.setVisibility(View.GONE);
            }

            if((mRadio.isTwitterShowEnable()) && (mRadio.getTwitterId() != null) && !(mRadio.getTwitterId().isEmpty())
                    && !(mRadio.getTwitterId().equals(" ")))
            {
                mTvTwitter.setText(mRadio.getTwitterId());
                mTvTwitter.setVisibility(View.VISIBLE);
                mTvTwitterTitle.setVisibility(View.VISIBLE);
            } else
            {
                mTvTwitter.setVisibility(View.GONE);
                mTvTwitterTitle.setVisibility(View.GONE);
            }

            if((mRadio.isInstagramShowEnable()) && (mRadio.getInstagramId() != null) && !(mRadio.getInstagramId().isEmpty())
                    && !(mRadio.getInstagramId().equals(" ")))
            {
                mTvInstagram.setText(mRadio.getInstagramId());
                mTvInstagram.setVisibility(View.VISIBLE);
                mTvInstagramTitle.setVisibility(View.VISIBLE);
            } else
            {
                mTvInstagram.setVisibility(View.GONE);
                mTvInstagramTitle.setVisibility(View.GONE);
            }



            String imageUrl = mRadio.getCoverImageExtraLargeTransparent();

            // Loads the large transparent cover into the header, with the profile's transparent
            // placeholder passed alongside.
            PlaceholderUtil.into(this.getContext(), mRadio.getPlaceholderTransparent(), imageUrl, mImageHeader);
            mTvAddress.setText(mRadio.getAddress());
        }
        // Runs even when mRadio is null; forcePlay checks for that itself.
        forcePlay();
    }

    /**
     * Plays the station only when the force-play flag is set, an activity is attached and the
     * profile has loaded. Because updateView calls this on every draw, the flag is cleared
     * elsewhere to prevent repeated playback.
     */
    private void forcePlay() {
        if (isForcePlay && getBaseActivity() != null && mRadio != null) {
            // Marks the radio free before playAudio, which then receives true as its second
            // argument.
            mRadio.setFree(true);
            getBaseActivity().playAudio(mRadio.getMediaWrapper(getContext()), mRadio.isFree());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Once the user leaves the screen, a later view recreation will not start playback again.
        isForcePlay = false;
    }

    /**
     * Adds the loaded station to favorites. Only a successful response swaps the buttons so that
     * unfollow is visible. An error status is only logged, and a network failure shows a toast if
     * the fragment is still attached.
     */
    private void followThisUser() {
        if (mRadio != null) {
            Call<Void> addFavoriteCall = mFavoritesService.addRadioToFavorite(mRadio.getId());
            addFavoriteCall.enqueue(new retrofit2.Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        mBtnUnfollow.setVisibility(View.VISIBLE);
                        mBtnFollow.setVisibility(View.GONE);
                    } else {
                        try {
                            // Reading the error body can throw, or the body can be null. The catch
                            // falls back to logging the status code alone.
                            Timber.e("Failed to follow user: %d %s", response.code(), response.errorBody().string());
                        } catch (Exception ex) {
                            Timber.e("Failed to follow user: %d", response.code());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Mirror of followThisUser: removes the station from favorites and, on success, shows the
     * follow button again.
     */
    private void unfollowThisUser() {
        if (mRadio != null) {
            Call<Void> removeFavoriteCall = mFavoritesService.removeRadioFromFavorite(mRadio.getId());
            removeFavoriteCall.enqueue(new retrofit2.Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        mBtnUnfollow.setVisibility(View.GONE);
                        mBtnFollow.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            Timber.e("Failed to follow user: %d %s", response.code(), response.errorBody().string());
                        } catch (Exception ex) {
                            Timber.e("Failed to follow user: %d", response.code());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }





    /**
     * Sends a plain-text share intent through the given activity. The text is the reason derived
     * from the content type, then the station name, a newline and a sharing URL. The URL is built
     * from the content type string, the station id and the app-source query that
     * share.getAppSource returns.
     */
    public void Share(BaseActivity base){

        // Nothing to share until the radio profile has loaded
        if (mRadio == null) {
            return;
        }

        String trendReason = Util.getShareReason(mRadio.getContentTypeString());

        String title = mRadio.getName();
        String url = "https://radio-app.example/sharing/" + mRadio.getContentTypeString() + "/" + mRadio.getId() + "?" + share.getAppSource(base);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, trendReason + title + "\n" + url);
        sendIntent.setType("text/plain");
        base.startActivity(sendIntent);
    }

    /**
     * Called only after the profile has loaded, because the curation page id comes from the
     * profile. This request is not counted by the loading counter in loadContent, so the refresh
     * indicator can stop before curation results arrive.
     */
    private void loadCuration(){
        if (mRadio != null) {
            curationPageId = mRadio.getmCurationPageId();

            Call<List<CurationPagesMetadata>> curationPagesCall = mCurationService.getCurationPages(curationPageId, AuthenticationUtils.getCurationOption(getBaseActivity()));
            curationPagesCall.enqueue(mCurationPagesCallback);
        }

    }

    /**
     * Enqueues four independent requests for the same radio id, so their callbacks may run in any
     * order. Each request fills only its own section.
     */
    private void loadContent() {
        Call<Radio> radioProfileCall = mRadioService.getRadioProfile(mRadioId);
        // The count of 4 matches the four requests enqueued below. Every onResponse and onFailure
        // path calls notifyLoadFinished exactly once, so the listener that stops the refresh
        // indicator depends on that balance.
        LoadingCounter lc = new LoadingCounter(4, new LoadingCounter.OnAllLoadFinishedListener() {
            @Override
            public void OnAllLoadFinished() {
                // The first load starts in onCreate, before onCreateView has set mSwipeContainer,
                // so it may still be null here.
                if (mSwipeContainer != null) {
                    mSwipeContainer.setRefreshing(false);
                }
            }
        });
        radioProfileCall.enqueue(new retrofit2.Callback<Radio>() {
            @Override
            public void onResponse(Call<Radio> call, Response<Radio> response) {
                // When the fragment is detached, getContext() is null and the profile is dropped
                // without updating the view. The counter is still notified below.
                if (response.isSuccessful() && getContext() != null) {
                    mRadio = response.body();
                    updateView(getContext());
                    // Curation loading is chained here because it needs mRadio to be set.
                    loadCuration();
                } else {
                    try {
                        Timber.e("RadioProfile: Received error message from server: %d %s", response.code(), response.errorBody().string());
                    } catch (Exception ex) {
                        Timber.e("RadioProfile: Received error message from server: %d", response.code());
                    }
                }

                lc.notifyLoadFinished();
            }

            @Override
            public void onFailure(Call<Radio> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
                lc.notifyLoadFinished();
            }
        });

        Call<List<Host>> hostCall = mRadioService.getRadioHosts(mRadioId);
        hostCall.enqueue(new retrofit2.Callback<List<Host>>() {
            @Override
            public void onResponse(Call<List<Host>> call, Response<List<Host>> response) {
                if (response.isSuccessful()) {
                    // An empty list hides the host list and shows the no-info label. Otherwise the
                    // opposite views are toggled and the hosts are passed to the adapter.
                    if(response.body().size() == 0){
                        mRvHost.setVisibility(View.GONE);
                        mTvNoHostInfo.setVisibility(View.VISIBLE);
                    }else {
                        mRvHost.setVisibility(View.VISIBLE);
                        mTvNoHostInfo.setVisibility(View.GONE);
                        mFeaturedHostAdapter.add(response.body());
                    }
                } else {
                    try {
                        Timber.e("RadioProfile: Received error message from server: %d %s", response.code(), response.errorBody().string());
                    } catch (Exception ex) {
                        Timber.e("RadioProfile: Received error message from server: %d", response.code());
                    }
                }

                lc.notifyLoadFinished();
            }

            @Override
            public void onFailure(Call<List<Host>> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
                lc.notifyLoadFinished();
            }
        });

        // The arguments 0 and 5 are fixed, so this call asks only for the preview set that the
        // contents section shows.
        Call<DataListModel> contentCall = mRadioService.getRadioContents(mRadioId, 0, 5);
        contentCall.enqueue(new retrofit2.Callback<DataListModel>() {
            @Override
            public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                if (response.isSuccessful()) {
                    Log.e("contentCall", new Gson().toJson(response.body()));
                    // Unchecked cast: getDataList's result is treated as a list of RadioContent.
                    List<RadioContent> contentRadioList = (List<RadioContent>) response.body().getDataList();
                    // Unlike the other sections, a non-2xx response here neither logs nor changes
                    // any view. The failure callback also shows no toast.
                    if (contentRadioList.size() == 0) {
                        mRvContent.setVisibility(View.GONE);
                        mTvNoContentInfo.setVisibility(View.VISIBLE);
                    } else {
                        mRvContent.setVisibility(View.VISIBLE);
                        mTvNoContentInfo.setVisibility(View.GONE);
                        mRadioContentAdapter.add(contentRadioList);

                        // hasNext is a nullable Boolean. Only an explicit true shows the more
                        // arrow.
                        if ((response.body().getHasNext() == null) || !(response.body().getHasNext().booleanValue())) {
                            mImgMoreContents.setVisibility(View.GONE);
                        } else {
                            mImgMoreContents.setVisibility(View.VISIBLE);
                        }
                    }
                }

                lc.notifyLoadFinished();
            }

            @Override
            public void onFailure(Call<DataListModel> call, Throwable t) {
                lc.notifyLoadFinished();
            }
        });

        Call<List<Show>> showCall = mRadioService.getRadioShows(mRadioId);
        showCall.enqueue(new retrofit2.Callback<List<Show>>() {
            @Override
            public void onResponse(Call<List<Show>> call, Response<List<Show>> response) {
                if (response.isSuccessful()) {
                    // Same empty or filled toggle as the host section, applied to the shows list
                    // and its no-info label.
                    if(response.body().size() == 0){
                        mRvShows.setVisibility(View.GONE);
                        mTvNoShowInfo.setVisibility(View.VISIBLE);
                    }else {
                        mRvShows.setVisibility(View.VISIBLE);
                        mTvNoShowInfo.setVisibility(View.GONE);
                        mShowsAdapter.add(response.body());
                    }
                } else {
                    try {
                        Timber.e("RadioProfile: Received error message from server: %d %s", response.code(), response.errorBody().string());
                    } catch (Exception ex) {
                        Timber.e("RadioProfile: Received error message from server: %d", response.code());
                    }
                }

                lc.notifyLoadFinished();
            }

            @Override
            public void onFailure(Call<List<Show>> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
                }
                lc.notifyLoadFinished();
            }
        });



    }

    /**
     * Fed by loadCuration. Its success hook passes each response body to the curation adapter. The
     * error hook is empty, so a failed curation request leaves that section as it is.
     */
    private BaseCallback<List<CurationPagesMetadata>> mCurationPagesCallback = new BaseCallback<List<CurationPagesMetadata>>() {
        @Override
        public void onSucces(Call<List<CurationPagesMetadata>> call, Response<List<CurationPagesMetadata>> response) {
            mCurationAdapter.add(response.body());
        }

        @Override
        public void onError() {

        }
    };




    @Override
    public void onClick(View view)
    {
        // Rundown needs the loaded profile for the station name. More-hosts and more-shows pass
        // whatever the adapters currently hold. More-contents passes only the id, so that screen
        // loads its own data.
        switch (view.getId())
        {
            case R.id.btn_show_rundown:
                if (mRadio != null) {
                    getBaseActivity().startFragment(RundownFragment.newInstance(mRadioId, mRadio.getName()));
                }
                break;
            case R.id.btn_more_hosts:
                getBaseActivity().startFragment(RadioMoreInfoFragment.newMoreHostsInstance(mFeaturedHostAdapter.getAll()));
                break;
            case R.id.btn_more_shows:
                getBaseActivity().startFragment(RadioMoreInfoFragment.newMoreShowsInstance(mShowsAdapter.getAll()));
                break;
            case R.id.btn_more_contents:
                getBaseActivity().startFragment(RadioMoreInfoFragment.newMoreContentsInstance(mRadioId));
                break;
            case R.id.btn_follow:
                followThisUser();
                break;
            case R.id.btn_unfollow:
                unfollowThisUser();
                break;
            case R.id.btn_share:
                Share(getBaseActivity());
                break;
            // Same playback steps as forcePlay, but run on demand regardless of the force-play
            // flag.
            case R.id.btn_play:
                if (getBaseActivity() != null && mRadio != null) {
                    mRadio.setFree(true);
                    getBaseActivity().playAudio(mRadio.getMediaWrapper(getContext()), mRadio.isFree());
                }
                break;
        }
    }

    @Override
    public String getFragmentTitle(Context context)
    {
        // The title is the same string resource whatever station is shown.
        return context.getString(R.string.fragment_radio_title);
    }

    @Override
    public void deleteSelected(int contextPosition)
    {

    }

    @Override
    public void CallCallbackFinishLoadRemove() {
        // Passes the shows adapter to the inherited removeCallbackFinishLoad.
        removeCallbackFinishLoad(mShowsAdapter);
    }

}
