/*
 * Runs the app's main screen: a fragment container under a toolbar and navigation drawer, plus a
 * sliding-up player panel tied to a PlaybackService. After each back-stack change,
 * syncFragmentState reads the fragment in R.id.main_frame and applies its title, drawer, toolbar
 * colour and search-menu settings. The drawer header is built one way for guests and another for
 * logged-in users; for logged-in users it is filled from the account and account-stats endpoints.
 * When the playback service connects, onConnected handles the launching intent once and otherwise
 * sets the panel state from whether media is loaded. Panel slides and state changes drive the big
 * player's padding, the toolbar colour, the chat socket and the queue layer.
 */
package com.beldetia.radio.mobile.app.teladanjogja.main;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wunderlist.slidinglayer.SlidingLayer;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivityPlayer;
import com.beldetia.radio.mobile.app.teladanjogja.BaseFragment;
import com.beldetia.radio.mobile.app.teladanjogja.Custom.CustomLinearLayout;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.Player.PlaybackService;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.activities.ActivitiesFragment;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumFragment;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.BaseCallback;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListObjectModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.AccountStatsResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.AccountStats;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Radio;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.GetContentByIdService;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.ArtistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.directMessage.ChatRoomFragment;
import com.beldetia.radio.mobile.app.teladanjogja.feed.SingleFeedFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.CommentFragment;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.HomeFragmentTest;
import com.beldetia.radio.mobile.app.teladanjogja.membership.MembershipPaymentFragment;
import com.beldetia.radio.mobile.app.teladanjogja.playlist.PlaylistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.search.allcategory.SearchAllResultFragment;
import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingFragment;
import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingUtil;
import com.beldetia.radio.mobile.app.teladanjogja.setting.UserSettingFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.Countly;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivityPlayer implements SlidingUpPanelLayout.PanelSlideListener, View.OnClickListener {

    /**
     * Bundle keys that onSaveInstanceState writes and onCreate reads back, so the search view's
     * expanded flag and query survive activity recreation. Both sides must use the same keys.
     */
    private static final String STATE_PREV_SEARCH_EXPANDED = "prev_expanded";
    private static final String STATE_PREV_QUERY = "prev_query";
    /**
     * Set to true once onCreate has attached backStackListener, so the same listener is not added
     * to the fragment manager a second time.
     */
    private boolean mIsBackstackListenerAdded = false;
    /**
     * Taken from the launching intent's "isShowPreference" extra, which defaults to false.
     * hideMenuItem uses it to decide whether the preference entry in the drawer is visible.
     */
    private boolean isShowPreference;
    /**
     * mPrevSearchExpanded and mSearchQueryText hold the search view's state at the moment a
     * fragment hid the search menu. setSearchMenuVisibility uses them to reopen the view with the
     * same query when the next fragment shows the menu again.
     */
    private boolean mPrevSearchExpanded;
    private CharSequence mSearchQueryText;
    private MenuItem mSearchMenuItem;
    private SearchView mSearchView;
    private NavigationView mNavView;
    /**
     * Slide-offset fraction past which the big player starts gaining top padding for the status
     * bar. initAnchorPoint sets it once in onCreate, and onPanelSlide reads it on every frame.
     */
    private float ANCHOR_POINT;
    private MainActivity mainActivity;
    /**
     * The launching intent. onConnected reads it and sets it to null once it has handled a play,
     * show-player or notification action, so a later rebind of the service does not repeat that
     * action.
     */
    Intent caller;
    ProgressDialog progressDialog;

    /**
     * Called after every push or pop on the fragment back stack, so the toolbar and drawer always
     * match the fragment now shown in main_frame.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            syncFragmentState();
        }
    };

    /**
     * Casts the fragment in R.id.main_frame to BaseFragment and stores it in the shared field
     * fragment, which onPanelSlide and onPanelStateChanged later read for the toolbar colour. A
     * BaseFragment must already sit in main_frame. onCreate adds HomeFragmentTest before
     * onPostCreate makes the first call.
     */
    @Override
    protected void syncFragmentState() {
        Log.e("syncFragmentState", "syncFragmentState");
        AuthenticationUtils.CheckMembership(this);
        fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_frame);
        setTitle(fragment.getFragmentTitle(this));
        setDrawerState(fragment.isDrawerRequired());
        setToolbarVisibility(fragment.isToolbarRequired());
        setToolbarColor(fragment.getToolbarColor());
        setSearchMenuVisibility(fragment.isMenuSearchVisible());
        checkIsOffline();
    }


    /**
     * Starts the activity with a plain explicit intent. The intent has no action and no extras, so
     * isShowPreference reads false and onConnected finds no action to handle.
     */
    public static void startThisActivity(Context ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        Bundle bundle = new Bundle();
        ctx.startActivity(intent);
    }


    /**
     * Submitting a query pushes a SearchAllResultFragment for that text, and returning true marks
     * the submit as handled. Text changes return false, which leaves them to the SearchView's
     * default behaviour.
     */
    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            startFragment(SearchAllResultFragment.newInstance(query.toString()));
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };

    /**
     * Rebuilds the drawer on every resume, so a login or logout that happened while the activity
     * was away shows up here. Guests get an empty menu and a login header. Logged-in users get a
     * menu re-inflated from R.menu.drawer.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Log.e("MainActivity", "RESUME");
        AuthenticationUtils.CheckMembership(MainActivity.this);
        checkIsOffline();

        if (AuthenticationUtils.isGuest(this)) {
            mNavView.getMenu().clear();
            // The login header's clickable item sends the user to the login flow through
            // AuthenticationUtils.goLogin.
            View v = getLayoutInflater().cloneInContext(this).inflate(R.layout.layout_navigation_header_login, mNavView, false);
            View loginButton = v.findViewById(R.id.items_nav_header);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthenticationUtils.goLogin(getBaseActivity());
                }
            });
            // The old header at index 0 is removed before the new one is added. This keeps exactly
            // one header, so later getHeaderView(0) calls in initHeader() and updateNavData return
            // the current one.
            mNavView.removeHeaderView(mNavView.getHeaderView(0));
            mNavView.addHeaderView(v);
        }
        else {
            mNavView.getMenu().clear();
            // Re-inflating replaces every MenuItem object. The five menu fields must therefore be
            // looked up again before hideMenuItem changes their visibility.
            mNavView.inflateMenu(R.menu.drawer);
            menuLastPlayed = mNavView.getMenu().findItem(R.id.menu_play_parent);
            menuFeedback = mNavView.getMenu().findItem(R.id.menu_feedback);
            menuPreference = mNavView.getMenu().findItem(R.id.menu_preference);
            menuMembership = mNavView.getMenu().findItem(R.id.menu_membership);
            menuAppSetting = mNavView.getMenu().findItem(R.id.menu_settings);
            hideMenuItem();
            View v = getLayoutInflater().cloneInContext(this).inflate(R.layout.layout_navigation_header, mNavView, false);
            mNavView.removeHeaderView(mNavView.getHeaderView(0));
            mNavView.addHeaderView(v);
            // Fills the freshly added header through the account and stats requests in initHeader.
            initHeader(mNavView.getHeaderView(0));
        }

    }

    /**
     * Sets the badge in the action view of a drawer item. For example, a count of 3 writes "3" and
     * shows badge_container, while 0 or any negative count clears the text to null and hides the
     * container with GONE. The item must have an action view that contains badge_container and
     * txt_counter.
     */
    private void setMenuCounter(@IdRes int itemId, int count) {
        final View view = mNavView.getMenu().findItem(itemId).getActionView();
        View badgeContainer = view.findViewById(R.id.badge_container);
        TextView textView = (TextView) view.findViewById(R.id.txt_counter);
        textView.setText(count > 0 ? String.valueOf(count) : null);
        if (count > 0) {
            badgeContainer.setVisibility(View.VISIBLE);
        }
        else{
            badgeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The superclass updates the notification state first, and then the activities entry in the
     * drawer shows the current value of getmNotifCount().
     */
    @Override
    public void setNotifBadgeCount() {
        super.setNotifBadgeCount();
        setMenuCounter(R.id.menu_activities, getmNotifCount());
    }

    /**
     * Needs menuFeedback, menuPreference, menuMembership and menuAppSetting to point at items of
     * the current drawer menu. Feedback is always hidden, preference follows isShowPreference, and
     * membership and settings follow the CustomProject flags.
     */
    private void hideMenuItem(){
        menuFeedback.setVisible(false);
        if(isShowPreference) {
            menuPreference.setVisible(true);
        }
        else{
            menuPreference.setVisible(false);
        }

        menuMembership.setVisible(CustomProject.isShowMembershipMenu);
        menuAppSetting.setVisible(CustomProject.isShowAppSettingMenu);
    }

    /**
     * Registers mMessageReceiver for local "MyData" broadcasts, each of which refreshes the
     * notification count, and starts the app-indexing view action. onStop unregisters the receiver
     * and ends the action, so each start is matched by one stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Countly.sharedInstance().onStart(this);
        AuthenticationUtils.CheckMembership(MainActivity.this);
        FirebaseUserActions.getInstance().start(getIndexApiAction0());
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("MyData"));
    }

    @Override
    protected void onPause() { Log.e("MainActivity", "PAUSE");super.onPause();}


    /**
     * Drops this activity as a service callback and clears mService. onConnected sets both again
     * when the service next binds, and code that runs in between sees mService as null.
     */
    @Override
    protected void onStop() {
        Log.e("MainActivity", "STOP");
        FirebaseUserActions.getInstance().end(getIndexApiAction0());
        super.onStop();
        Countly.sharedInstance().onStop();
        if (mService != null) {
            mService.removeCallback(this);
            mService = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * The order here matters. The content view is set before any findViewById, and bindPlayer
     * assigns mMiniPlayer and the other player views before the collapsed-state check reads them.
     * mNavView must be found before the drawer is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowPreference = getIntent().getBooleanExtra("isShowPreference",false);
        setContentView(R.layout.activity_master);
        AuthenticationUtils.grantLocationPermition(this);
        AuthenticationUtils.CheckMembership(this);

        mainActivity = this;
        activity = this;
        InitCountly();

        // This activity receives both slide-offset and panel-state callbacks from the sliding
        // panel.
        mSlidingUpPanelLayout.addPanelSlideListener(this);
        // The anchor is computed before any slide event can reach onPanelSlide.
        initAnchorPoint();
        bindPlayer();

        if (mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mMiniPlayer.setVisibility(View.VISIBLE);
        }

        // The home fragment is added only when main_frame is empty. After recreation the fragment
        // manager restores the earlier fragment, and adding another would stack a second home
        // screen on top.
        if (getSupportFragmentManager().findFragmentById(R.id.main_frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_frame, new HomeFragmentTest()).commit();
        }

        // The back-stack listener is attached only once and keeps syncFragmentState in step with
        // navigation.
        if (!mIsBackstackListenerAdded) {
            getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
            mIsBackstackListenerAdded = true;
        }
        mBtnMinimize = findViewById(R.id.btn_minimize);
        mBtnMinimize.setOnClickListener(this);

        mNavView = (NavigationView) findViewById(R.id.nav_view);
        // mNavigationListener handles taps on drawer items. It must be set before the menu is
        // filled below.
        mNavView.setNavigationItemSelectedListener(mNavigationListener);

        if (AuthenticationUtils.isGuest(this)) {
            mNavView.getMenu().clear();
            View v = getLayoutInflater().cloneInContext(this).inflate(R.layout.layout_navigation_header_login, mNavView, false);
            View loginButton = v.findViewById(R.id.items_nav_header);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthenticationUtils.goLogin(getBaseActivity());
                }
            });
            mNavView.removeHeaderView(mNavView.getHeaderView(0));
            mNavView.addHeaderView(v);
        }
        else {
            // For a logged-in user at creation, the menu declared in the layout is kept. Only its
            // item references are resolved and filtered here, and onResume later re-inflates it
            // anyway.
            menuLastPlayed = mNavView.getMenu().findItem(R.id.menu_play_parent);
            menuFeedback = mNavView.getMenu().findItem(R.id.menu_feedback);
            menuPreference = mNavView.getMenu().findItem(R.id.menu_preference);
            menuMembership = mNavView.getMenu().findItem(R.id.menu_membership);
            menuAppSetting = mNavView.getMenu().findItem(R.id.menu_settings);
            hideMenuItem();
            initHeader(mNavView.getHeaderView(0));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        // On a fresh start the search state defaults to collapsed with an empty query.
        // mSearchQueryText is therefore never null when onSaveInstanceState calls toString on it.
        if (savedInstanceState != null) {
            mPrevSearchExpanded = savedInstanceState.getBoolean(STATE_PREV_SEARCH_EXPANDED, false);
            mSearchQueryText = savedInstanceState.getString(STATE_PREV_QUERY, "");
        } else {
            mPrevSearchExpanded = false;
            mSearchQueryText = "";
        }

        // Kept until the playback service connects, because the intent's play or notification
        // action can only be carried out in onConnected.
        caller = getIntent();
        try {
            Log.e("mainActivity", "action: " + caller.getAction());
        } catch (Exception e){
        }

        // Posts the stored coordinates to the account on every creation of the activity.
        sendLocation();
    }

    /**
     * Runs after onCreate and onStart. The home fragment committed in onCreate is in place by now,
     * so the first syncFragmentState finds a fragment in main_frame.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        syncFragmentState();
    }

    /**
     * The options menu can be created after syncFragmentState has already run. The search item's
     * visibility is therefore applied here as well, and setSearchMenuVisibility skips its work
     * when mSearchMenuItem is still null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.menu_search, menu);
        tintMenuIcons(menu);

        // mSearchMenuItem and mSearchView are first set here. Until then, setSearchMenuVisibility
        // only has state to carry over.
        mSearchMenuItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);

        mSearchView.setOnQueryTextListener(mOnQueryTextListener);

        final BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_frame);
        if (fragment != null) {
            setSearchMenuVisibility(fragment.isMenuSearchVisible());
        }

        return true;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // From API 21 the big player grows top padding as the panel rises past the anchor, up to
        // one status-bar height when the panel is fully open. Below the anchor the padding and
        // background are reset.
        if (Build.VERSION.SDK_INT >= 21) {
            if (slideOffset >= ANCHOR_POINT) {

                // Maps the part of the slide above the anchor onto 0..1. For example, with an
                // anchor of 0.9625 and a slideOffset of 0.98, offset = 0.0175 / 0.0375 ≈ 0.467.
                // With a 72 px status bar that gives paddingTop ≈ 33.6, which is cast to 33.
                float offset = (slideOffset - ANCHOR_POINT) / (1 - ANCHOR_POINT);
                float paddingTop = offset * getStatusBarHeight();
                mLayoutBigPlayer.setPadding(0, (int) paddingTop, 0, 0);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLayoutBigPlayer.getLayoutParams();
                mLayoutBigPlayer.setLayoutParams(lp);

                // Uses the player background's colour when it is a plain ColorDrawable, and
                // otherwise the current fragment's toolbar colour. onPanelStateChanged makes the
                // same choice for the toolbar.
                mLayoutBigPlayer.setBackgroundColor(
                        (playerBackground.getBackground() instanceof ColorDrawable) ?
                                ((ColorDrawable) playerBackground.getBackground()).getColor() :
                                fragment.getToolbarColor());
            } else {
                mLayoutBigPlayer.setPadding(0, 0, 0, 0);
                mLayoutBigPlayer.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // Refreshes the last-played state on every slide frame, not only when the panel settles.
        setupLastPlayed();
    }

    @Override
    public void onPanelStateChanged(View panel,
                                    SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        // Leaving EXPANDED restores the fragment's toolbar colour, and entering EXPANDED takes the
        // player colour. A change between two other states leaves the toolbar colour as it is.
        if (previousState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            setToolbarColor(fragment.getToolbarColor());

        } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            setToolbarColor((playerBackground.getBackground() instanceof ColorDrawable) ?
                    ((ColorDrawable) playerBackground.getBackground()).getColor() :
                    fragment.getToolbarColor());
        }

        // In any state other than COLLAPSED the mini player is hidden. Dragging the panel is
        // turned off while frame_layout_chat holds a child view and turned on otherwise.
        if (newState != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mMiniPlayer.setVisibility(View.GONE);
            if (frameLayoutChat.getChildCount() > 0) {
                mSlidingUpPanelLayout.setTouchEnabled(false);
            }else{
                mSlidingUpPanelLayout.setTouchEnabled(true);
            }
        } else {
            // In the COLLAPSED state the chat socket is disconnected, with any exception only
            // logged. The mini player returns, the queue layer and the chat layer are closed
            // without animation, and the free-view and chat-restriction notices are removed.
            try {
                disconnectSocket();
            }catch (Exception e){
                Log.e("disconnectSocket", e.getMessage());
            }

            mMiniPlayer.setVisibility(View.VISIBLE);
            mSlidingUpPanelLayout.setTouchEnabled(true);

            if (viewQueue.isOpened()) {
                viewQueue.closeLayer(false);

            }
            // The chat slide layer is closed only when CustomProject.isChatPlayer2 is set and the
            // layer exists and is open.
            if(CustomProject.isChatPlayer2) {
                if (chatSlide != null && chatSlide.isOpened()) {
                    chatSlide.closeLayer(false);
                }
            }
            removeNotifFreeView();
            removeChatRestrictionNotifView();
        }

        // Opening the panel fully connects the chat socket unless isChatBlock is set. An exception
        // from initSocket is ignored, so the panel still opens.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED){
            try {
                if (!isChatBlock) initSocket();
            }catch (Exception e){}
        }

        //show free view notif
        if ((previousState == SlidingUpPanelLayout.PanelState.COLLAPSED && newState == SlidingUpPanelLayout.PanelState.DRAGGING) &&
                (mService.getCurrentMediaWrapper() != null && mService.getCurrentMediaWrapper().getContentType() != 8))
            showNotifFreeView();

        // When the panel is hidden, the last-played state is set up again.
        if (newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
            setupLastPlayed();
        }
        // Any state except EXPANDED turns touch back on. This overrides the chat-based disabling
        // above for states such as DRAGGING, so only a fully expanded panel can stay locked.
        if (newState != SlidingUpPanelLayout.PanelState.EXPANDED){
            mSlidingUpPanelLayout.setTouchEnabled(true);
        }
    }

    /**
     * Sets the anchor to the share of screen height below the status bar. For example, a 1920 px
     * screen with a 72 px status bar gives (1920 − 72) / 1920 = 0.9625.
     */
    private void initAnchorPoint()
    {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        ANCHOR_POINT = (float) (height - getStatusBarHeight()) / (float) height;
    }

    /**
     * The header and btn_user_setting get this listener only after the account request succeeds in
     * initHeader, while btn_minimize gets it in onCreate. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_minimize:
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;

            case R.id.btn_user_setting:
                startFragment(UserSettingFragment.newInstance());
                break;

            case R.id.layout_header:
                // Opens the profile of the logged-in user, using the id stored by
                // AuthenticationUtils.
                startFragment(UserProfileFragment.newInstance(AuthenticationUtils.getLoggeInUserId(this)));
                break;
        }
    }

    /**
     * Saves the query and the expanded flag under the same keys that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PREV_QUERY, mSearchQueryText.toString());
        outState.putBoolean(STATE_PREV_SEARCH_EXPANDED, mPrevSearchExpanded);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Hiding saves whether the search view was expanded and what it held, then collapses it.
     * Showing re-expands it with that query only if it was expanded, and then clears the flag, so
     * only the first show after a hide reopens it. Both halves need the menu item and the view to
     * exist.
     */
    private void setSearchMenuVisibility(boolean visible) {
        if (mSearchMenuItem != null) {
            if (visible) {
                mSearchMenuItem.setVisible(true);
            } else {
                mSearchMenuItem.setVisible(false);
            }
        }
        if (mSearchView != null && mSearchMenuItem != null) {
            if (visible) {
                if (mPrevSearchExpanded) {
                    mSearchMenuItem.expandActionView();
                    mSearchView.setQuery(mSearchQueryText, false);
                    mPrevSearchExpanded = false;
                }
            } else {
                mPrevSearchExpanded = mSearchMenuItem.isActionViewExpanded();
                mSearchQueryText = mSearchView.getQuery();
                mSearchMenuItem.collapseActionView();
            }

            //change search view color
            changeSearchViewTextColor(mSearchView);
        }
    }

    /**
     * Walks the view tree depth-first and gives every TextView it reaches the colorTextHeader
     * colour. The return only ends the current branch, and sibling children are still visited by
     * the loop in their parent.
     */
    private void changeSearchViewTextColor(View view) {
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.colorTextHeader));
                return;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i=0; i<viewGroup.getChildCount(); i++) {
                    changeSearchViewTextColor(viewGroup.getChildAt(i));
                }
            }
        }

    }

    @Override
    public void initHeader() {
        initHeader(mNavView.getHeaderView(0));
    }

    /**
     * Paints the header's gradient strip from opaque dusky blue at the bottom to a fully
     * transparent version of the same colour at the top. It then adjusts the header for the status
     * bar and fires the account and stats requests that fill in its content.
     */
    private void initHeader(final View header) {
        View gradientView = header.findViewById(R.id.layout_gradient);
        int duskyBlue = ContextCompat.getColor(this, R.color.dusky_blue);
        // Masking with 0xffffff clears the alpha byte and keeps the RGB. For example, 0xFF2A4B7C
        // becomes 0x002A4B7C, the same hue with zero opacity, so the gradient fades out without
        // shifting colour.
        int duskyBlueTransparent = ContextCompat.getColor(this, R.color.dusky_blue) & 0xffffff;
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{duskyBlue, duskyBlueTransparent});
        gd.setCornerRadius(0f);
        gd.setGradientRadius(.1f);
        gd.setGradientCenter(50, 50);
        // setBackground exists only from API 16, so older devices use the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            gradientView.setBackgroundDrawable(gd);
        }
        else {
            gradientView.setBackground(gd);
        }

        header.setBackgroundColor(duskyBlue);
        // The padding check makes this run once per header. The first pass sets the top padding to
        // the status-bar height, and later passes see the two equal and skip it. For example, a
        // 200 px header with a 72 px bar grows to 272 px only once.
        if (Build.VERSION.SDK_INT >= 21 && header.getPaddingTop() != getStatusBarHeight()) {
            header.setPadding(0, getStatusBarHeight(), 0, 0);
            ViewGroup.LayoutParams params = header.getLayoutParams();
            params.height = params.height + getStatusBarHeight();
        }

        // On success this fills the name, the @username and the profile picture, saves the account
        // locally, recolours the header from the wide cover, and only then makes the header and
        // the settings button clickable. A failed request leaves the header as it was inflated.
        AuthenticationUtils.getCurrentAccount(this, new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if (response.isSuccessful()) {
                    Account account = response.body();
                    ImageView profilePicture = (ImageView) header.findViewById(R.id.img_profile);
                    TextView tvName = (TextView) header.findViewById(R.id.tv_name);
                    TextView tvUsername = (TextView) header.findViewById(R.id.tv_username);
                    ImageView btnUserSetting = (ImageView) header.findViewById(R.id.btn_user_setting);

                    tvName.setText(account.getFirstName() + " " + account.getLastName());
                    tvUsername.setText("@" + account.getUsername());
                    String imageUrl = account.getCoverImageMedium();
                    // The picture is loaded only when UrlUtil.verifyUrl accepts the medium cover
                    // URL, and otherwise the image view keeps its layout default.
                    if (UrlUtil.verifyUrl(imageUrl)) {
                        Glide.with(MainActivity.this)
                                .load(imageUrl)
                                .centerCrop()
                                .into(profilePicture);

                    }

                    SettingUtil.saveAccountDetail(getBaseActivity(), account);
                    setNavigationViewHeaderBackground(header, account);

                    header.setOnClickListener(MainActivity.this);
                    btnUserSetting.setOnClickListener(MainActivity.this);
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
            }
        });

        // Runs alongside the account request with no set order between them. Each callback writes
        // only its own views: this one writes the follower and following counts.
        AccountsService service = ServiceGenerator.createServiceWithAuth(AccountsService.class, this);
        Call<AccountStatsResponse> accountStatsCall = service.getAccountStats(AuthenticationUtils.getLoggeInUserId(this));
        accountStatsCall.enqueue(new BaseCallback<AccountStatsResponse>() {
            @Override
            public void onSucces(Call<AccountStatsResponse> call, Response<AccountStatsResponse> response) {
                if (response.isSuccessful()) {
                    AccountStats stats = response.body().getAccountStats();
                    TextView tvFollowers = (TextView) header.findViewById(R.id.tv_follower);
                    TextView tvFollowing = (TextView) header.findViewById(R.id.tv_following);

                    tvFollowers.setText(getString(R.string.fragment_user_profile_followers, stats.getFollowers().toString()));
                    tvFollowing.setText(getString(R.string.fragment_user_profile_followings, stats.getFollowings().toString()));
                }
            }
        });
    }

    /**
     * Only a wide cover that is non-null, non-empty and not a single space is used. The path is
     * prefixed through UrlUtil.appendApiUrl and checked with verifyUrl before Glide loads it into
     * img_header.
     */
    private void setNavigationViewHeaderBackground(final View header, Account account) {
        if (account.getWideCoverImageMedium() != null &&
                !account.getWideCoverImageMedium().isEmpty() &&
                !account.getWideCoverImageMedium().equals(" ")) {
            final View gradientView = header.findViewById(R.id.layout_gradient);
            ImageView headerBackground = (ImageView) header.findViewById(R.id.img_header);
            String headerUrl = UrlUtil.appendApiUrl(account.getWideCoverImageMedium());

            if (UrlUtil.verifyUrl(headerUrl)) {

                Glide.with(this)
                        .load(headerUrl)
                        .centerCrop()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Takes the decoded bitmap and asks Util.getVibrant for its
                                // vibrant colour. That colour then replaces the dusky blue in both
                                // the gradient strip and the solid header background.
                                Bitmap bitmap = ((GlideBitmapDrawable)resource).getBitmap();
                                Util.getVibrant(MainActivity.this, bitmap, new Util.vibrantCallback() {
                                    @Override
                                    public void res(Util.vibrant v) {

                                        int vibrantColor = v.getVibrant();
                                        // The same alpha mask as in initHeader gives a transparent
                                        // end for the gradient in the vibrant hue.
                                        int vibrantTransparent = vibrantColor & 0xffffff;

                                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{vibrantColor, vibrantTransparent});
                                        gd.setCornerRadius(0f);
                                        gd.setGradientRadius(.1f);
                                        gd.setGradientCenter(50, 50);

                                        ColorDrawable cd = new ColorDrawable(vibrantColor);

                                        if (Build.VERSION.SDK_INT < 16) {
                                            gradientView.setBackgroundDrawable(gd);
                                            header.setBackgroundDrawable(cd);
                                        }
                                        else {
                                            gradientView.setBackground(gd);
                                            header.setBackground(cd);
                                        }

                                    }
                                });
                                // Returning false lets Glide go on and place the image into
                                // headerBackground itself, after the colour work has been started.
                                return false;
                            }
                        })
                        .into(headerBackground);
            }
        }


    }

    /**
     * Stores the service and registers this activity for its callbacks, then handles the launching
     * intent. ACTION_PLAY expands the panel and loads content by id, and the notification actions
     * open their target. Both of those return early. ACTION_SHOW_PLAYER refreshes the player UI,
     * expands the panel and falls through to the setup below.
     */
    @Override
    public void onConnected(PlaybackService service) {
        Log.e("MainActivity", "CONNECT");
        mService = service;
        mService.addCallback(this);

        if (caller != null) {
            if (caller.getAction() != null) {
                if (caller.getAction().equals(ACTION_PLAY)) {
                    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    setupActionPlay(caller);
                    caller = null;
                    return;
                } else if (caller.getAction().equals(ACTION_SHOW_PLAYER)) {
                    caller = null;
                    setupPlayerUI();
                    checkPlayingMediaType();
                    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                } else if (caller.getAction().equals("teladanjogja.action.notif") || caller.getAction().equals("teladanjogja.action.notif.detail")) {
                    setupActivitiesNotification(caller);
                    caller = null;
                    return;
                }
            }
        }

        // With no media, nothing playing and no ad running, the panel is hidden. Otherwise it
        // collapses to the mini player, unless it is already fully expanded.
        if (!mService.hasMedia() && !mService.isPlaying() && !mService.isAdsPlay()) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        }else {
            if(getPlayerState() != SlidingUpPanelLayout.PanelState.EXPANDED)
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

        setupLastPlayed();
        // On the first open, auto-play may load a suggested item into the collapsed player.
        loadAutoPlay();
        if(mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            // The chat socket is opened when the expanded panel is playing content of type 4,
            // provided the chat list view exists and chat is not blocked.
            if(mService != null && mService.hasMedia() && mService.getCurrentMediaWrapper().getContentType() == 4){
                if(rvChat != null) {
                    try {
                        if (!isChatBlock) initSocket();
                    } catch (Exception e) {
                    }
                }
            }
        }
        checkPlayingMediaType();
        update();

        // Re-enables touch for every state but EXPANDED, matching the rule at the end of
        // onPanelStateChanged.
        if (mSlidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED){
            mSlidingUpPanelLayout.setTouchEnabled(true);
        }
    }

    /**
     * Looks up every player view and attaches its listener. onCreate calls it before any of these
     * fields are read, and it ends by refreshing the last-played state.
     */
    private void bindPlayer() {
        seekBarMiniPlayer = (SeekBar) findViewById(R.id.seek_bar_mini_player);
        btnPlayPauseMini = (ImageView) findViewById(R.id.btn_play_mini_player);
        btnPlayPause = (ImageView) findViewById(R.id.btn_play);
        txtTextMini = (TextView) findViewById(R.id.text_mini_player);
        txtTextMini.setSelected(true);
        imgCoverArt = (ImageView) findViewById(R.id.img_cover_art);
        mLayoutBigPlayer = (ViewGroup) findViewById(R.id.layout_big_player);
        mMiniPlayer = (RelativeLayout) findViewById(R.id.layout_mini_panel);

        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        txtTitle = (TextView) findViewById(R.id.text_title);
        txtTitle.setSelected(true);
        txtAlbum = (TextView) findViewById(R.id.tv_album);

        txtArtist = (TextView) findViewById(R.id.tv_artist);

        txtTimeCur = (TextView) findViewById(R.id.text_time_current);
        txtTimeFull = (TextView) findViewById(R.id.text_time_full);
        btnNext = (ImageView) findViewById(R.id.btn_next);
        btnPrev = (ImageView) findViewById(R.id.btn_prev);

        //LAYOUT
        playerBackground = findViewById(R.id.view_color_player);
        btnPlus = (ImageView) findViewById(R.id.btn_plus);
        btnQueue = (ImageView) findViewById(R.id.btn_queue);
        btnShare = (ImageView) findViewById(R.id.btn_share);
        btnRepeat = (ImageView) findViewById(R.id.btn_repeat);
        btnShufle = (ImageView) findViewById(R.id.btn_shufle);
        btnMenu = (ImageView) findViewById(R.id.btn_menu);
        btnMenuMini = (ImageView) findViewById(R.id.btn_more_mini_player);

        //SLIDE
        viewQueue = (SlidingLayer) findViewById(R.id.queue_slide);
        viewQueueDim = findViewById(R.id.slider_dim);
        viewQueueOffet = findViewById(R.id.slider);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_queue);

        //VIEW
        notifFree = (ViewGroup) findViewById(R.id.notify_free);
        loadingMini = (ProgressBar) findViewById(R.id.loading_mini_player);
        loadingPlayer = (ProgressBar) findViewById(R.id.loading_player);
        frameLayoutChat = (ViewGroup)findViewById(R.id.frame_layout_chat);


        // The mini and full seek bars share one listener, as do the two play buttons and the two
        // menu buttons, so both players behave the same way.
        seekBarMiniPlayer.setOnSeekBarChangeListener(mTimelineListner);
        mSeekBar.setOnSeekBarChangeListener(mTimelineListner);
        btnPlayPauseMini.setOnClickListener(onPlayPauseClick);
        btnPlayPause.setOnClickListener(onPlayPauseClick);
        btnNext.setOnClickListener(onNextClick);
        btnPrev.setOnClickListener(onPreviousClick);
        btnShufle.setOnClickListener(onShufleClick);
        btnRepeat.setOnClickListener(onRepeatClick);
        btnMenu.setOnClickListener(onMenuClick);
        btnMenuMini.setOnClickListener(onMenuClick);

        viewQueueOffet.setOnClickListener(viewQueueOffetOnClick);
        btnShare.setOnClickListener(ShareOnCLick(this));
        btnPlus.setOnClickListener(plusOnCLick(this));

        // A long press on either play button stops playback. Returning false leaves the long press
        // unconsumed, so the regular play and pause click can also fire when the finger lifts.
        btnPlayPauseMini.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onStopClick(v);
                return false;
            }
        });

        btnPlayPause.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                  onStopClick(v);
                return false;
            }
        });

        // Each time the queue opens, the adapter reloads its data and the listener is reconnected
        // before the layer slides in with animation.
        btnQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQueueAdapter.initData();
                connectingListener();
                viewQueue.openLayer(true);
            }
        });

        viewQueue.setOnScrollListener(slideOnScrool);
        viewQueue.setOnInteractListener(slideOnInteract);

        mLayoutBigPlayer.setOnClickListener(this);


        // While the queue layer is closed, its offset view is kept invisible.
        if (viewQueue.isClosed()){
            viewQueueOffet.setVisibility(View.INVISIBLE);
        }

        // Starts the big seek bar at 20 of 100. When the big player is at scroll 0, a touch on the
        // seek bar first sets its scroll to 1. Returning false lets the seek bar still handle the
        // touch.
        mSeekBar.setMax(100);
        mSeekBar.setProgress(20);
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mLayoutBigPlayer.getScrollY() == 0) {
                    mLayoutBigPlayer.setScrollY(1);
                }
                return false;
            }
        });

        // The queue list uses the app's CustomLinearLayout and a fixed size. Sliding the queue
        // layer by gesture is turned off, so it opens only from btnQueue.
        mLayoutManager = new CustomLinearLayout(getBaseContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mQueueAdapter);
        mRecyclerView.setHasFixedSize(true);
        viewQueue.setSlidingEnabled(false);
        setupLastPlayed();
    }

    /**
     * Hides the player panel and routes a notification intent. "teladanjogja.action.notif" opens
     * the activities list. The detail action marks the notification read on the server and then
     * opens the target by content type: "Account" opens a profile and "Feed" opens the comments.
     * "Chat" and any other type open nothing.
     */
    private void setupActivitiesNotification(Intent caller){
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        if(caller != null) {
            if (caller.getAction() != null) {
                if (caller.getAction().equals("teladanjogja.action.notif")) {
                    Log.e("mainActivity", "showNotif");
                    startFragment(ActivitiesFragment.newInstance());

                } else if (caller.getAction().equals("teladanjogja.action.notif.detail")) {
                    String idCaller = caller.getExtras().getString("teladanjogja.content.id");
                    String notifId = caller.getExtras().getString("teladanjogja.notification.id");
                    Call<Void> call = ServiceGenerator.createServiceWithAuth(AccountsService.class, activity).readNotification(notifId, "true");
                    call.enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                            // The badge is decremented only on a successful reply. An error
                            // reply or a network failure leaves it unchanged.
                            if (!response.isSuccessful()) return;
                            setmNotifCount(getmNotifCount() - 1);
                            setNotifBadgeCount();
                        }
                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                        }
                    });

                    switch (caller.getExtras().getString("teladanjogja.content.type")) {
                        case "Chat":
                            break;
                        case "Account":
                            startFragment(UserProfileFragment.newInstance(idCaller));
                            break;

                        case "Feed":
                            CommentFragment fragment = CommentFragment.newInstance(idCaller);
                            startFragment(fragment);
                            break;
                    }
                }

            }
        }
    }

    /**
     * Loads content by the KEY_ID and KEY_TYPE extras. Types 1, 6 and 8 fetch a list and play its
     * first entry, and type 4 fetches one radio; a played item fully expands the panel. Types 2,
     * 3, 7 and 20 hide the panel and open a fragment, and any other type is only logged.
     */
    private void setupActionPlay(Intent caller){
        String keyId = caller.getExtras().getString(KEY_ID);

        GetContentByIdService getContentByIdService = ServiceGenerator.createServiceWithAuth(GetContentByIdService.class, this);
        switch (caller.getExtras().getInt(KEY_TYPE)) {
            case 1:
                Call<List<Music>> musicCall = getContentByIdService.getMusic(keyId);
                musicCall.enqueue(new Callback<List<Music>>() {
                    @Override
                    public void onResponse(Call<List<Music>> call, retrofit2.Response<List<Music>> response) {
                        if (response.isSuccessful()) {
                            // An empty or missing list plays nothing and only calls update() to
                            // refresh the player views.
                            if(response.body() != null && response.body().size() != 0) {
                                playAudio(response.body().get(0).getMediaWrapper(), true);
                                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                            }else{
                                mainActivity.update();
                            }
                        } else {
                            System.out.println("ga sukses");
                        }
                    }
                    @Override
                    public void onFailure(Call<List<Music>> call, Throwable t) {
                        System.out.println("ga sukses : " + t);
                    }
                }); break;
            case 2:
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                startFragment(ArtistFragment.newInstance(keyId));
                break;
            case 3:
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                startFragment(AlbumFragment.newInstance(keyId));
                break;
            case 6:
                Call<List<Upload>> uploadCall = getContentByIdService.getUpload(keyId);
                uploadCall.enqueue(new Callback<List<Upload>>() {
                    @Override
                    public void onResponse(Call<List<Upload>> call, retrofit2.Response<List<Upload>> response) {
                        if(response.body() != null && response.body().size() != 0) {
                            playAudio(response.body().get(0).getMediaWrapper(), true);
                            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                        }else{
                            mainActivity.update();
                        }
                    }
                    @Override
                    public void onFailure(Call<List<Upload>> call, Throwable t) {
                    }
                }); break;
            case 8:
                Call<List<RadioContent>> contentCall = getContentByIdService.getRadioContent(keyId);
                contentCall.enqueue(new Callback<List<RadioContent>>() {
                    @Override
                    public void onResponse(Call<List<RadioContent>> call, retrofit2.Response<List<RadioContent>> response) {
                        if(response.body() != null && response.body().size() != 0) {
                            playAudio(response.body().get(0).getMediaWrapper(), true);
                            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

                        }else{
                            mainActivity.update();
                        }
                    }
                    @Override
                    public void onFailure(Call<List<RadioContent>> call, Throwable t) {
                    }
                }); break;
            case 4:
                Call<Radio> radioCall = getContentByIdService.getRadio(keyId);
                radioCall.enqueue(new Callback<Radio>() {
                    @Override
                    public void onResponse(Call<Radio> call, retrofit2.Response<Radio> response) {
                        // The radio is played only when the response carries a body.
                        if (response.body() != null) {
                            playAudio(response.body().getMediaWrapper(mainActivity), true);
                            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        }
                    }
                    @Override
                    public void onFailure(Call<Radio> call, Throwable t) {
                    }
                }); break;

            case 20:
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                startFragment(SingleFeedFragment.newInstance(keyId));
                Log.e("intent main", "category feed");
                break;

            case 7:
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                startFragment(PlaylistFragment.newInstance(keyId));
                break;

            default:
                Log.e("intent main", "category default");
                break;
        }

    }

    /**
     * Rebuilds the header only when the drawer and its first header exist, so an early call before
     * onCreate has finished is ignored.
     */
    @Override
    public void updateNavData() {
        if (mNavView != null && mNavView.getHeaderView(0) != null) {
            initHeader();
        }
    }

    /**
     * Each local "MyData" broadcast triggers a fresh notification-count request. The receiver is
     * active only between onStart and onStop.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getNotificationCount();
        }
    };


    /**
     * Returns false for every item, so the tapped entry is never shown as selected. Only the
     * preference, play, and log-out branches close the drawer themselves.
     */
    private NavigationView.OnNavigationItemSelectedListener mNavigationListener =
            new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_activities:
                            startFragment(ActivitiesFragment.newInstance());
                            break;

                        case R.id.menu_direct_message:
                            startFragment(ChatRoomFragment.newInstance());
                            break;

                        case R.id.menu_preference:
                            // The preference screen is opened as a separate activity with extra
                            // "from" set to "main".
                            Intent in = new Intent(MainActivity.this, PreferenceActivity.class);
                            in.putExtra("from","main");
                            startActivity(in);
                            mDrawer.closeDrawers();
                            break;

                        case R.id.menu_membership:
                            startFragment(MembershipPaymentFragment.newInstance());
                            break;

                        case R.id.menu_settings:
                            startFragment(SettingFragment.newInstance());
                            break;

                        case R.id.menu_play:
                            mDrawer.closeDrawers();
                            // Asks the service to load its last playlist from index 0. This entry
                            // is reached only for logged-in users, whose drawer holds the play
                            // menu.
                            mService.loadLastPlaylist(0);
                            break;

                        case R.id.menu_log_out:
                            mDrawer.closeDrawers();
                            // Logging out shows a progress dialog that cannot be cancelled and
                            // stops playback before the logout request. Only the failure callback
                            // here dismisses the dialog.
                            progressDialog = new ProgressDialog(activity, R.style.transparentProgesDialog);
                            progressDialog.setCancelable(false);
                            progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large_Inverse);
                            progressDialog.show();

                            if (mService != null){
                                mService.stop();
                            }

                            AuthenticationUtils.logout(MainActivity.this , new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                                }
                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {
                                    progressDialog.dismiss();

                                }
                            });
                            break;

                    }
                    return false;
                }
            };

    /**
     * Sends a body of the form {"location": [longitude, latitude]}, longitude first, for the
     * logged-in user. The response code or the error is only logged, and the result is never acted
     * on.
     */
    private void sendLocation() {
        AccountsService accountsService = ServiceGenerator.createServiceWithAuth(AccountsService.class, this);
        new ArrayList<>();
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        jsonArray.add(AuthenticationUtils.getLong(this));
        jsonArray.add(AuthenticationUtils.getLat(this));

        jsonObject.add("location", jsonArray);
        accountsService.SET_LOCATION(AuthenticationUtils.getLoggeInUserId(this), jsonObject).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                Log.e("SENDLOC", "" + response.code());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("SENDLOC", "" + t);

            }
        });
    }

    /**
     * Builds a new view action on each call. onStart starts one and onStop ends another that
     * carries the same name and URL.
     */
    public Action getIndexApiAction0() {
        return Actions.newView("Main", "http://[ENTER-YOUR-URL-HERE]");
    }

    /**
     * Runs only when the auto-play setting is on, nothing is playing and isFirstAppOpen is still
     * true. Of the suggested items, only the first is used, and only radio content produces a
     * MediaWrapper.
     */
    private void loadAutoPlay(){
        if(SettingUtil.getAutoPlayOpen(this) && !mService.isPlaying() && isFirstAppOpen){

            AccountsService accountsService = ServiceGenerator.createServiceWithAuth(AccountsService.class, this);
            accountsService.suggestedcontent().enqueue(new Callback<List<DataListObjectModel>>() {
                @Override
                public void onResponse(Call<List<DataListObjectModel>> call, retrofit2.Response<List<DataListObjectModel>> response) {
                    Log.e("suggestedcontent", "" + response.message());
                    if(response.isSuccessful()) {
                        List<DataListObjectModel> m = response.body();
                        if(m.size() > 0) {
                            DataListObjectModel listObjectModel = m.get(0);
                            MediaWrapper mediaWrapper = null;
                            switch (ModelContract.getCategoryInt(listObjectModel.getContentType())) {
                                case ModelContract.RADIO:
                                    if(listObjectModel.getData() != null)
                                        mediaWrapper = new Gson().fromJson(listObjectModel.getData(), Radio.class).getMediaWrapper(mainActivity);
                                    break;

                            }

                            // Every path that does not load media clears isFirstAppOpen, so the
                            // request is not made again. When media is loaded, the flag stays as
                            // it was.
                            if(mediaWrapper != null && mService != null)
                                showLastPlayed(mediaWrapper, true);
                            else
                                isFirstAppOpen = false;
                        }else isFirstAppOpen = false;
                    }else isFirstAppOpen = false;
                }

                @Override
                public void onFailure(Call<List<DataListObjectModel>> call, Throwable t) {
                    Log.e("lalala", "" + t);
                    isFirstAppOpen = false;
                }
            });
        }
    }

    /**
     * Collapses the panel so the mini player shows, then hands the media to the service through
     * load.
     */
    private void showLastPlayed(final MediaWrapper media, final boolean isFree){

        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        mService.load(media);
    }
}
