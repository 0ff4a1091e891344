package com.beldetia.radio.mobile.app.teladanjogja;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Gui.FreeNotifFragment;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.ChatModel;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.MessageChatObject;
import com.beldetia.radio.mobile.app.teladanjogja.Player.PlaybackService;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Utils.SavedMediaUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Player.adapter.AnnAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.Player.adapter.ChatAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.RealmInstance;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.AccountCurrentRoles;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.ChatList;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Notification;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistsContentsResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AlbumService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.PlaylistService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.RadioService;
import com.beldetia.radio.mobile.app.teladanjogja.helper.Mixer;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.AccountMentionAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.main.LoginActivity;
import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingUtil;
import com.beldetia.radio.mobile.app.teladanjogja.utils.ConnectionUtils;
import com.beldetia.radio.mobile.app.teladanjogja.utils.NetworkReceiver;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import ly.count.android.sdk.Countly;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's screens. It keeps the fragment stack in main_frame, the drawer, toolbar and
 * sliding player panel found by setContentView, the binding to PlaybackService, the radio chat
 * socket, the notification badge count and the free-member popup.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Intent action: play (or open) the content named by KEY_TYPE (a ModelContract category int)
     * and KEY_ID once the player service is connected.
     */
    public static final String ACTION_PLAY = "teladanjogja.action.play";
    /**
     * Intent action: open with the big player expanded.
     */
    public static final String ACTION_SHOW_PLAYER = "teladanjogja.action.show_player";
    public static final String KEY_ID = "teladanjogja.key.id";
    public static final String KEY_TYPE = "teladanjogja.key.type";

    /**
     * Page size of the chat history asked for when the radio chat opens.
     */
    private static final int CHAT_HISTORY_LIMIT = 10;
    /**
     * Notifications looked at for the unread badge.
     */
    private static final int NOTIFICATION_COUNT_LIMIT = 100;

    /**
     * The queue of downloads outlives the screens that add to it.
     */
    private static RealmInstance realmInstance;

    protected PlaybackService mService;
    protected Toolbar mToolbar;
    protected DrawerLayout mDrawer;
    protected ActionBarDrawerToggle mDrawerToggle;
    protected SlidingUpPanelLayout mSlidingUpPanelLayout;
    protected ViewGroup mLayoutBigPlayer;
    protected View mEmptyStateWithButton;
    protected BaseFragment fragment;
    protected Colors colors = new Colors();

    // Drawer items, found by the subclass once its menu is inflated
    protected MenuItem menuLastPlayed;
    protected MenuItem menuFeedback;
    protected MenuItem menuPreference;
    protected MenuItem menuMembership;
    protected MenuItem menuAppSetting;

    // Free-member popup
    protected ViewGroup notifFree;
    private FreeNotifFragment freeNotifFragment;
    private String freeNotifType;
    private boolean isPlayingFree;

    // Radio chat
    protected Socket socket;
    /**
     * Radio the open socket has joined.
     */
    private String socketRadioId;
    protected boolean isChatBlock = false;
    protected boolean isSendChatBlock = false;
    protected boolean shouldRestartSocket = false;
    /**
     * True from a playAudio call until the media is playing; the player shows the free-member
     * notice only then.
     */
    protected boolean isFirstLoad = true;
    protected boolean isRadioEditor = false;
    protected AccountCurrentRoles accountCurrentRoles;
    protected ChatAdapter chatAdapter;
    protected AnnAdapter annAdapter;
    protected AccountMentionAdapter participantAdapter;
    protected RecyclerView rvChat;
    protected RecyclerView rvAnn;
    protected RecyclerView rvParticipant;
    protected TextView txtChatOnline;

    private int mNotifCount = 0;
    /**
     * The list last asked of the player; a mix is added only while the list it was asked with is
     * the one loaded (loading that same list again keeps it).
     */
    private List<MediaWrapper> playLoadList;
    private boolean isServiceBound = false;
    private Snackbar offlineSnackBar;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A host without the service (a test that did not provide it) connects with no binder.
            if (service == null) {
                return;
            }
            onConnected(((PlaybackService.LocalBinder) service).getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    private final NetworkReceiver networkReceiver = new NetworkReceiver(new NetworkReceiver.NetworkListener() {
        @Override
        public void onOnline() {
            if (offlineSnackBar != null) {
                offlineSnackBar.dismiss();
                offlineSnackBar = null;
            }
        }

        @Override
        public void onOffline() {
            checkIsOffline();
        }
    });

    /*
     * Life cycle
     */

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindCommonViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindCommonViews();
    }

    /**
     * Finds the views every screen layout may hold: toolbar, drawer, sliding player panel and the
     * empty state. A layout without one of them leaves its field null.
     */
    private void bindCommonViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (mDrawer != null && mToolbar != null) {
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.app_name, R.string.app_name);
            mDrawer.addDrawerListener(mDrawerToggle);
            // With the drawer indicator off (screens without drawer), the toolbar shows the up
            // arrow, which goes back.
            mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        mSlidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        mEmptyStateWithButton = findViewById(R.id.layout_empty_state_button);
        if (mEmptyStateWithButton != null) {
            View retry = mEmptyStateWithButton.findViewById(R.id.btn_empty_state);
            if (retry != null) {
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menus come with the start-up sync, so the app starts over.
                        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    /**
     * The player service is started and bound while the screen is visible; it keeps playing after
     * the screen stops, since it was started too.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, PlaybackService.class);
        startService(intent);
        isServiceBound = bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(networkReceiver);
        super.onPause();
    }

    /**
     * Unbinds only; mService is cleared by the subclass after it removed its callback.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isServiceBound) {
            unbindService(mServiceConnection);
            isServiceBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        disconnectSocket();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AuthenticationUtils.REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AuthenticationUtils.getLocation(this);
        }
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    /*
     * Fragment stack in main_frame
     */

    /**
     * Shows the fragment in main_frame on top of the current one; back returns to it.
     */
    public void startFragment(Fragment f) {
        hidekeyboard();
        if (mDrawer != null) {
            mDrawer.closeDrawers();
        }
        if (f instanceof BaseFragment) {
            fragment = (BaseFragment) f;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, f)
                .addToBackStack(backStackName(f))
                .commit();
    }

    /**
     * Closes the fragment and everything opened above it. Null closes the screen on top.
     */
    public void finishFragment(Fragment f) {
        hidekeyboard();
        FragmentManager manager = getSupportFragmentManager();
        if (f == null) {
            manager.popBackStack();
        } else {
            manager.popBackStack(backStackName(f), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private static String backStackName(Fragment f) {
        return f.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(f));
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Takes the fragment now in main_frame as the current one.
     */
    protected void syncFragmentState() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        if (current instanceof BaseFragment) {
            fragment = (BaseFragment) current;
        }
    }

    /*
     * Toolbar, drawer, snackbar, keyboard
     */

    public void setDrawerState(boolean isEnabled) {
        if (mDrawer == null) {
            return;
        }
        if (isEnabled) {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (mDrawerToggle != null) {
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                mDrawerToggle.syncState();
            }
        } else {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (mDrawerToggle != null) {
                mDrawerToggle.setDrawerIndicatorEnabled(false);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    public void setToolbarVisibility(boolean isVisible) {
        if (mToolbar != null) {
            mToolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolbarColor(int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }

    public void tintMenuIcons(Menu menu) {
        int color = ContextCompat.getColor(this, R.color.colorTextHeader);
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public Colors getColors() {
        return colors;
    }

    /**
     * Row text colours of the current screen (e.g. taken from an album cover).
     */
    public int getTextColor() {
        return fragment != null ? fragment.getTextColor() : Color.BLACK;
    }

    public int getTextActiveColor() {
        return fragment != null ? fragment.getTextActiveColor() : Color.BLACK;
    }

    public SlidingUpPanelLayout getmSlidingUpPanelLayout() {
        return mSlidingUpPanelLayout;
    }

    public void showSnackBar(String message) {
        showSnackBar(message, Snackbar.LENGTH_SHORT);
    }

    public void showSnackBar(String message, int duration) {
        Snackbar.make(findViewById(android.R.id.content), message, duration).show();
    }

    public void hidekeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shown by the home screen when no menu could be loaded; its button starts the app over.
     */
    public void showEmptyStateWithButton() {
        if (mEmptyStateWithButton != null) {
            mEmptyStateWithButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyStateWithButton() {
        if (mEmptyStateWithButton != null) {
            mEmptyStateWithButton.setVisibility(View.GONE);
        }
    }

    /**
     * Drawer header hooks, filled in by the screen that has the drawer.
     */
    public void initHeader() {
    }

    public void updateNavData() {
    }

    /*
     * Connectivity
     */

    public boolean isOnline() {
        return ConnectionUtils.isOnline(this);
    }

    /**
     * Without a connection a lasting snackbar says so; it goes when the connection is back.
     */
    public void checkIsOffline() {
        if (!isOnline()) {
            if (offlineSnackBar == null || !offlineSnackBar.isShown()) {
                offlineSnackBar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE);
                offlineSnackBar.show();
            }
        } else if (offlineSnackBar != null) {
            offlineSnackBar.dismiss();
            offlineSnackBar = null;
        }
    }

    /*
     * Analytics
     */

    public void InitCountly() {
        Countly.sharedInstance().init(this, UrlUtil.getBaseUrl(), CustomProject.COUNTLY_APP_KEY);
    }

    /*
     * Player
     */

    /**
     * The service is bound; subclasses that show the player register themselves with it.
     */
    public void onConnected(PlaybackService service) {
        mService = service;
    }

    public abstract void miniMizePlayer();

    public abstract RecyclerView getQueueRecycler();

    /**
     * First lines of the media shown before its stream opens; the player fills them in.
     */
    public void loadFirstPlayer(ModelWithAction model) {
    }

    /**
     * Id of the media in the player, "NAN" when there is none.
     */
    public String getCurrentPlaying() {
        if (mService != null && mService.hasMedia() && mService.getCurrentMediaWrapper() != null) {
            return mService.getCurrentMediaWrapper().getPlayingId();
        }
        return "NAN";
    }

    public ArrayList<MediaWrapper> getPlayerMedias() {
        if (mService != null) {
            return mService.getMediaList().getAll();
        }
        return new ArrayList<>();
    }

    /**
     * Plays one media. isFree marks content open to free members, for which no free-member
     * notice is shown.
     */
    public void playAudio(MediaWrapper media, boolean isFree) {
        if (mService == null || media == null) {
            return;
        }
        isFirstLoad = true;
        isPlayingFree = isFree;
        playLoadList = null;
        freeNotifType = media.getSourceContentType();
        mService.load(Collections.singletonList(media), 0);
    }

    /**
     * Plays the list from position; source is where the list comes from (BaseModel
     * SOURCE_CONTENT_*), which also picks the free-member notice.
     */
    public void playAudio(List<MediaWrapper> mediaList, int position, String source) {
        if (mService == null || mediaList == null || mediaList.isEmpty()) {
            return;
        }
        isFirstLoad = true;
        isPlayingFree = false;
        playLoadList = mediaList;
        freeNotifType = source;
        // A copy, since the list may be the player's own queue (a tap in the queue).
        mService.load(new ArrayList<>(mediaList), position);
    }

    /**
     * As playAudio(list, position, source); with isMix the mix of the chosen music (Mixer) is
     * added after the list once it arrives.
     */
    public void playAudio(List<MediaWrapper> mediaList, int position, String source, boolean isMix) {
        playAudio(mediaList, position, source);
        if (isMix && mService != null && position >= 0 && position < mediaList.size()) {
            Mixer.getMediaWrapers(this, mediaList.get(position).getId(), new Mixer.MixerCallback() {
                @Override
                public void onMixRecived(List<MediaWrapper> mediaWrappers) {
                    if (playLoadList == mediaList && mService != null && mService.hasMedia() && !mediaWrappers.isEmpty()) {
                        mService.append(mediaWrappers);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * Puts the media right after the one playing; with nothing playing it plays it.
     */
    public void addToNext(MediaWrapper media) {
        if (mService == null || media == null) {
            return;
        }
        mService.insertNext(media);
    }

    /**
     * Plays a radio and opens its chat with the message ready in the chat field.
     */
    public void playRadioWithMessage(MediaWrapper media, boolean isFree, Spannable pendingMessage) {
        playAudio(media, isFree);
        if (mSlidingUpPanelLayout != null) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Shows the drawer's "last played" item when a queue was saved and the player holds nothing.
     */
    public void setupLastPlayed() {
        if (menuLastPlayed == null) {
            return;
        }
        boolean hasSaved = !SavedMediaUtil.getSavedMedia(this).isEmpty();
        boolean isLoaded = mService != null && mService.hasMedia();
        menuLastPlayed.setVisible(hasSaved && !isLoaded);
    }

    /*
     * Offline
     */

    private static RealmInstance getRealmInstance() {
        if (realmInstance == null) {
            realmInstance = new RealmInstance();
        }
        return realmInstance;
    }

    public void takeOffline(Music music) {
        getRealmInstance().getMusicFile(music);
    }

    public void takeOffline(Upload upload) {
        getRealmInstance().getUploadFile(upload);
    }

    public void takeOffline(RadioContent radioContent) {
        getRealmInstance().getRadioContentFile(radioContent);
    }

    /**
     * Loads the album's tracks, then stores the album with them.
     */
    public void takeOffline(final Album album) {
        ServiceGenerator.createServiceWithAuth(AlbumService.class, this)
                .getMusics(album.getId(), 0, 100)
                .enqueue(new Callback<DataListModel>() {
                    @Override
                    public void onResponse(Call<DataListModel> call, Response<DataListModel> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getDataList() != null) {
                            List<Music> musics = new ArrayList<>();
                            for (Object item : response.body().getDataList()) {
                                if (item instanceof Music) {
                                    musics.add((Music) item);
                                }
                            }
                            getRealmInstance().getAlbumFile(album, musics);
                        } else {
                            showSnackBar(getString(R.string.network_failure));
                        }
                    }

                    @Override
                    public void onFailure(Call<DataListModel> call, Throwable t) {
                        showSnackBar(getString(R.string.network_failure));
                    }
                });
    }

    /**
     * Loads the playlist's contents, then stores the playlist with them.
     */
    public void takeOffline(final Playlist playlist) {
        ServiceGenerator.createServiceWithAuth(PlaylistService.class, this)
                .getPlaylistContents(playlist.getId(), 0, 100)
                .enqueue(new Callback<List<PlaylistsContentsResponse>>() {
                    @Override
                    public void onResponse(Call<List<PlaylistsContentsResponse>> call, Response<List<PlaylistsContentsResponse>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            getRealmInstance().getPlaylistFile(playlist, response.body());
                        } else {
                            showSnackBar(getString(R.string.network_failure));
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PlaylistsContentsResponse>> call, Throwable t) {
                        showSnackBar(getString(R.string.network_failure));
                    }
                });
    }

    public void removeOffline(Music music) {
        getRealmInstance().removeMusic(music);
    }

    public void removeOffline(Upload upload) {
        getRealmInstance().removeUpload(upload);
    }

    public void removeOffline(RadioContent radioContent) {
        getRealmInstance().removeRadioContent(radioContent);
    }

    /*
     * Notification badge
     */

    public int getmNotifCount() {
        return mNotifCount;
    }

    public void setmNotifCount(int notifCount) {
        mNotifCount = Math.max(notifCount, 0);
    }

    /**
     * Shows mNotifCount; the screen with the drawer puts it on its activities item.
     */
    public void setNotifBadgeCount() {
    }

    /**
     * Counts the unread notifications of the logged-in account and shows the badge.
     */
    public void getNotificationCount() {
        if (AuthenticationUtils.isGuest(this)) {
            return;
        }
        ServiceGenerator.createServiceWithAuth(AccountsService.class, this)
                .getNotification(0, NOTIFICATION_COUNT_LIMIT)
                .enqueue(new Callback<List<Notification>>() {
                    @Override
                    public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            int count = 0;
                            for (Notification notification : response.body()) {
                                if (!notification.isRead()) {
                                    count++;
                                }
                            }
                            setmNotifCount(count);
                            setNotifBadgeCount();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Notification>> call, Throwable t) {
                        Log.e("getNotificationCount", "" + t);
                    }
                });
    }

    /*
     * Free-member popup
     */

    /**
     * For free members (unless switched off in the settings) shows FreeNotifFragment in
     * notifFree, with the message for where the playing list came from.
     */
    public void showNotifFreeView() {
        if (notifFree == null || isPlayingFree || !SettingUtil.getNotifPlayer(this)) {
            return;
        }
        if (!"free".equals(AuthenticationUtils.getMembership(this).getPackageType())) {
            return;
        }
        String type = freeNotifType != null ? freeNotifType : "";
        try {
            if (freeNotifFragment == null || !freeNotifFragment.isAdded()) {
                freeNotifFragment = FreeNotifFragment.newInstance(this, type);
                getSupportFragmentManager().beginTransaction().replace(notifFree.getId(), freeNotifFragment).commit();
            } else {
                freeNotifFragment.changeMessage(type);
            }
            notifFree.setVisibility(View.VISIBLE);
        } catch (IllegalStateException e) {
            // The screen's state is already saved; the popup is skipped.
        }
    }

    public void removeNotifFreeView() {
        if (notifFree != null) {
            notifFree.setVisibility(View.GONE);
        }
        if (freeNotifFragment != null) {
            try {
                getSupportFragmentManager().beginTransaction().remove(freeNotifFragment).commit();
            } catch (IllegalStateException e) {
                // The screen's state is already saved; the fragment goes with the screen.
            }
            freeNotifFragment = null;
        }
    }

    /*
     * Radio chat
     */

    public boolean isRadioEditor() {
        return isRadioEditor;
    }

    /**
     * Radio id of the media in the player, or null when it is not a radio.
     */
    private String getPlayingRadioId() {
        if (mService != null && mService.hasMedia() && !mService.isAdsPlay()
                && mService.getCurrentMediaWrapper() != null
                && mService.getCurrentMediaWrapper().getContentType() == 4) {
            return mService.getCurrentMediaWrapper().getId();
        }
        return null;
    }

    /**
     * Joins the chat of the radio in the player on the chat socket (UrlUtil.getSocketUrl() +
     * "/chat"). Handshake as in the direct messages: on connect "authenticate" with the access
     * token, the server answers "authenticate", then "id" with the radio id and "radio", and the
     * server's "id" answer opens the chat box and loads the history and pinned message.
     */
    public void initSocket() {
        final String radioId = getPlayingRadioId();
        if (radioId == null) {
            return;
        }
        if (socket != null && socket.connected() && radioId.equals(socketRadioId)) {
            return;
        }
        disconnectSocket();

        OkHttpClient okHttpClient = new OkHttpClient();
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[]{"websocket"};
        options.webSocketFactory = okHttpClient;
        options.callFactory = okHttpClient;
        try {
            socket = IO.socket(UrlUtil.getSocketUrl() + "/chat", options);
        } catch (URISyntaxException e) {
            Log.e("URISyntaxException", e.getMessage());
            return;
        }
        socketRadioId = radioId;
        final Socket mSocket = socket;

        mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                mSocket.emit("authenticate", AuthenticationUtils.getToken(getApplicationContext()));
            }
        });

        mSocket.on("authenticate", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                mSocket.emit("id", radioId, "radio");
            }
        });

        mSocket.on("id", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocket != socket) {
                            return;
                        }
                        if (!isSendChatBlock) {
                            showFrameChatBox();
                        }
                        loadChatHistory(radioId);
                        loadPinnedChat(radioId);
                    }
                });
            }
        });

        mSocket.on("message", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                final MessageChatObject message = new Gson().fromJson(args[0].toString(), MessageChatObject.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocket == socket) {
                            addChat(message);
                        }
                    }
                });
            }
        });

        // The server's answer to our own "message": "ok" with the stored message, which replaces
        // the pending row of the same key; any other status marks that row as failed.
        mSocket.on("messageStat", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                final boolean isOk = "ok".equals(String.valueOf(args[0]));
                final MessageChatObject message = args.length > 1 && args[1] != null
                        ? new Gson().fromJson(args[1].toString(), MessageChatObject.class) : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocket != socket || chatAdapter == null || message == null) {
                            return;
                        }
                        if (isOk) {
                            ChatModel chatModel = toChatModel(message);
                            chatModel.setmStatus(2);
                            chatAdapter.UpdateChat(chatModel);
                        } else {
                            setChatStatusByKey(message.getK(), 3);
                        }
                    }
                });
            }
        });

        mSocket.on("online", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocket == socket && txtChatOnline != null) {
                            txtChatOnline.setText(args[0] + " online");
                        }
                    }
                });
            }
        });

        mSocket.on("pinned", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                final MessageChatObject message = new Gson().fromJson(args[0].toString(), MessageChatObject.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocket == socket && !isChatBlock) {
                            showPinnedChat(message);
                        }
                    }
                });
            }
        });

        mSocket.on("unpinned", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocket == socket) {
                            deletePinnedChat();
                        }
                    }
                });
            }
        });

        mSocket.on("deleted", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSocket == socket && chatAdapter != null) {
                            chatAdapter.removeById(String.valueOf(args[0]));
                            chatAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

        mSocket.connect();
    }

    /**
     * Leaves the radio chat; the chat box stays as it is.
     */
    public void disconnectSocket() {
        if (socket != null) {
            socket.disconnect();
            socket.off();
            socket = null;
        }
        socketRadioId = null;
    }

    /**
     * Called when the player starts playing: joins the chat of the new radio when the big player
     * is open and chat is allowed, and leaves it when the media is no radio.
     */
    public void restartSocket() {
        String radioId = getPlayingRadioId();
        if (radioId == null) {
            disconnectSocket();
            shouldRestartSocket = false;
            return;
        }
        if (shouldRestartSocket || !radioId.equals(socketRadioId) || socket == null || !socket.connected()) {
            shouldRestartSocket = false;
            disconnectSocket();
            if (!isChatBlock && mSlidingUpPanelLayout != null
                    && mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                initSocket();
            }
        }
    }

    /**
     * Scrolls the chat to the newest message (position 0 of the reversed list) when it is near
     * it already.
     */
    public void scrolling() {
        if (rvChat != null) {
            int extent = rvChat.computeVerticalScrollExtent();
            int offset = rvChat.computeVerticalScrollOffset();
            int range = rvChat.computeVerticalScrollRange();
            boolean isAtBottom = range - (extent + offset) < 200;
            if (isAtBottom) {
                rvChat.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Hook run when the chat socket has joined the radio.
     */
    protected void showFrameChatBox() {
    }

    /**
     * Hooks of the pinned-message bar: its text, its tap, its removal.
     */
    protected void updatePinnedChat(String message) {
    }

    protected void setPinnedChatListener(ChatModel chatModel) {
    }

    protected void deletePinnedChat() {
    }

    private void showPinnedChat(MessageChatObject message) {
        ChatModel chatModel = toChatModel(message);
        updatePinnedChat(chatModel.getContent());
        setPinnedChatListener(chatModel);
    }

    /**
     * First page of the chat, newest first, into the empty chat list.
     */
    private void loadChatHistory(final String radioId) {
        ServiceGenerator.createServiceWithAuth(RadioService.class, this)
                .getLastChat(radioId, CHAT_HISTORY_LIMIT, null)
                .enqueue(new Callback<ChatList>() {
                    @Override
                    public void onResponse(Call<ChatList> call, Response<ChatList> response) {
                        if (!response.isSuccessful() || response.body() == null || chatAdapter == null
                                || !radioId.equals(socketRadioId)) {
                            return;
                        }
                        List<ChatModel> chatModels = new ArrayList<>();
                        for (MessageChatObject message : response.body().getDataList()) {
                            if (!"ann".equals(message.getT())) {
                                chatModels.add(toChatModel(message));
                            }
                        }
                        chatAdapter.clearAll();
                        chatAdapter.add(chatModels);
                    }

                    @Override
                    public void onFailure(Call<ChatList> call, Throwable t) {
                        Log.e("loadChatHistory", "" + t);
                    }
                });
    }

    private void loadPinnedChat(final String radioId) {
        ServiceGenerator.createServiceWithAuth(RadioService.class, this)
                .getPinnedChat(radioId)
                .enqueue(new Callback<MessageChatObject>() {
                    @Override
                    public void onResponse(Call<MessageChatObject> call, Response<MessageChatObject> response) {
                        if (!radioId.equals(socketRadioId) || isChatBlock) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null && response.body().getM() != null) {
                            showPinnedChat(response.body());
                        } else {
                            deletePinnedChat();
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageChatObject> call, Throwable t) {
                        Log.e("loadPinnedChat", "" + t);
                    }
                });
    }

    /**
     * "ann" messages go to the announcement strip, the rest to the chat. Our own message coming
     * back replaces its pending row.
     */
    private void addChat(MessageChatObject message) {
        ChatModel chatModel = toChatModel(message);
        if ("ann".equals(message.getT())) {
            if (annAdapter != null) {
                annAdapter.add(chatModel, 0);
            }
            return;
        }
        if (chatAdapter == null) {
            return;
        }
        if (message.getK() != null && indexOfKey(message.getK()) >= 0) {
            chatModel.setmStatus(2);
            chatAdapter.UpdateChat(chatModel);
        } else {
            chatAdapter.add(chatModel, 0);
            scrolling();
        }
    }

    private int indexOfKey(String key) {
        List<ChatModel> rows = chatAdapter.getAll();
        for (int i = 0; i < rows.size(); i++) {
            if (key.equals(rows.get(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    private void setChatStatusByKey(String key, int status) {
        if (key == null) {
            return;
        }
        int index = indexOfKey(key);
        if (index >= 0) {
            chatAdapter.get(index).setmStatus(status);
            chatAdapter.notifyItemChanged(index);
        }
    }

    /**
     * The wire message as a chat row, with its labels; the same mapping as ChatAdapter's paging.
     */
    private ChatModel toChatModel(MessageChatObject message) {
        ChatModel chatModel = new ChatModel(message.getN(), message.getU(), message.getM(), message.getI(),
                message.getT(), DateUtils.dateToStringISO8601(message.getD()), message.getaId(),
                message.getRadioId(), message.getId(), message.getD().getTime(), message.getE(), message.getK());
        List<ChatModel.Label> labels = new ArrayList<>();
        for (MessageChatObject.L l : message.getL()) {
            labels.add(chatModel.new Label(l.getT(), l.getB(), l.getF()));
        }
        chatModel.setLabels(labels);
        return chatModel;
    }
}
