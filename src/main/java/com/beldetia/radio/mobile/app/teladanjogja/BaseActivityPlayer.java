/*
 * Abstract activity base that ties the shared player screens (mini player, sliding big player,
 * queue layer and an optional chat layout) to a bound PlaybackService and redraws them from the
 * service's callbacks. Playback events arrive in onMediaPlayerEvent, which calls update,
 * setupPlayerUI and checkPlayingMediaType. For content type 4 the chat layout is inflated into
 * frameLayoutChat by viewChat, wired by initChat, and filled by setupChat with requests for roles,
 * radio app settings and shows. removeChat nulls the chat view fields, and several methods check
 * one of them for null before touching chat controls. Mentions typed in the chat box go through
 * the Spyglass tokenizer callbacks, which fetch room participants into a suggestions list.
 */
package com.beldetia.radio.mobile.app.teladanjogja;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wunderlist.slidinglayer.SlidingLayer;
import com.beldetia.radio.mobile.app.teladanjogja.Custom.CustomLinearLayout;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Gui.ChatRestrictionNotifFragment;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.ChatModel;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Model.MessageChatObject;
import com.beldetia.radio.mobile.app.teladanjogja.Player.PlaybackService;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Utils.Strings;
import com.beldetia.radio.mobile.app.teladanjogja.Player.adapter.AnnAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.Player.adapter.ChatAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.Player.adapter.QueueAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.Player.adapter.ShowsChatAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.WebView.WebviewFragment;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.account.AccountCurrentRoles;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioApp;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Show;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.RadioService;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.DialogActionManager;
import com.beldetia.radio.mobile.app.teladanjogja.dialog.PinnedMessageDialog;
import com.beldetia.radio.mobile.app.teladanjogja.home.adapter.AccountMentionAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.HomeFragmentTest;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.rundown.RundownFragment;
import com.beldetia.radio.mobile.app.teladanjogja.setting.SettingUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public abstract class BaseActivityPlayer extends BaseActivity implements PlaybackService.Callback, QueryTokenReceiver,
        SuggestionsResultListener, SuggestionsVisibilityManager {

    /**
     * Bucket name returned from onQueryReceived and also used when posting the participant
     * results, so the mentions editor can match each result set to the bucket it was told to
     * expect.
     */
    private static final String BUCKET = "people-network";

    //Tokenizer
    protected static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setThreshold(40)
            .build();
    /**
     * Cast to BaseActivity when handed to the current media's menu action in onMenuClick.
     */
    protected Activity activity;
    protected RelativeLayout mMiniPlayer;
    protected ImageView btnNext;
    protected ImageView btnPrev;
    protected ImageView btnShufle;
    protected ImageView btnRepeat;
    protected ImageView btnPlayPause;
    protected ImageView btnMenu;
    protected ImageView btnShare;
    protected ImageView btnQueue;
    protected ImageView btnPlus;
    protected ImageView btnPlayPauseMini;
    protected ImageView btnMenuMini;
    protected View playerBackground;
    protected View mBtnMinimize;
    protected RecyclerView mRecyclerView;
    protected CustomLinearLayout mLayoutManager;
    protected SeekBar mSeekBar;
    protected TextView txtTitle;
    protected TextView txtAlbum;
    protected TextView txtArtist;
    protected TextView txtTextMini;
    protected TextView txtTimeCur;
    protected TextView txtTimeFull;
    protected ImageView imgCoverArt;
    protected SeekBar seekBarMiniPlayer;
    protected ProgressBar loadingPlayer;
    protected ProgressBar loadingMini;
    /**
     * Container the chat layout is inflated into; viewChat and removeChat use its child count to
     * tell whether chat is present.
     */
    protected ViewGroup frameLayoutChat;
    //Chat Layout
    protected ImageButton btnPlayPauseChat;
    protected ImageButton btnNextChat;
    protected ImageButton btnPrevChat;
    protected TextView txtTitleChat;
    protected TextView txtArtistChat;
    protected ProgressBar loadingChat;
    protected ImageView imgCoverChat;
    protected ImageButton btnRundownChat;
    protected View radioNameContainer;
    protected ImageButton btnShareChat;
    protected ImageButton btnSendChat;
    /**
     * Mention-aware chat input. initChat sets it and removeChat nulls it, so code outside the chat
     * flow checks it first, as addPendingMessage and playRadioWithMessage do.
     */
    public MentionsEditText editChat;
    protected View frameChatBox;

    /**
     * Pinned-message strip in the chat layout; shown by updatePinnedChat and hidden by
     * deletePinnedChat and by the chat-off restrictions.
     */
    protected View mContainerPinnedChat;
    protected TextView txtPinnedChat;
    //Queue
    protected SlidingLayer viewQueue;
    /**
     * Dim overlay behind the queue layer; slideOnScroll sets its alpha from how far the layer has
     * slid.
     */
    protected View viewQueueDim;
    /**
     * Strip beside the open queue layer. slideOnInteract shows it from the start of opening until
     * the layer is fully closed, and tapping it closes the layer.
     */
    protected View viewQueueOffet;
    //Participants
    protected View containerParticipant;
    // Only for Radio Chat Layout 2
    ///////////////////////////////////
    @Nullable
    protected ImageView imgMainCoverChat;
    @Nullable
    protected ImageButton btnSliderChat;
    @Nullable
    protected ImageButton btnSliderProgram;
    @Nullable
    protected SlidingLayer chatSlide;
    @Nullable
    protected View noProgramChat;
    @Nullable
    protected RecyclerView rvProgramChat;
    @Nullable
    protected ShowsChatAdapter programChatAdapter;
    @Nullable
    protected ImageView imgEmptyChat;
    @Nullable
    protected TextView txtEmptyChat;
    @Nullable
    protected View btnMinimizeChat;
    @Nullable
    protected ViewGroup notifChatRestriction;
    /**
     * Restriction notice fragment placed in notifChatRestriction by showChatRestrictionNotifView;
     * removeChatRestrictionNotifView removes this same instance.
     */
    ChatRestrictionNotifFragment notifChatFragment;
    ///////////////////////////////////
    // Only for the regular Radio Chat Layout
    ///////////////////////////////////
    @Nullable
    protected ImageView imgBgChat;
    @Nullable
    protected ImageView imgChatVertical;
    /////////////////////////////////////
    protected int playerTextColor = Color.WHITE;
    protected ImageView imgClose;
    protected TextView txtVisitWeb;
    protected TextView txtOpenApp;
    /**
     * Queue list adapter. connectingListener registers it as a service event listener, forceStop
     * clears it, and update refreshes it while the queue layer is open.
     */
    protected QueueAdapter mQueueAdapter;
    /**
     * True until the first play/pause tap. While it is true, a tap on a stopped player starts
     * queue item 0 through playIndex(0) instead of calling play.
     */
    protected boolean isFirstAppOpen = true;
    /**
     * Gate for showChatRestrictionNotifView. In this class it becomes true only at event 260 and
     * is cleared when loading starts in setLoadingPlayer or when the notice is removed.
     */
    protected Boolean isShowChatRestrictionNotif = false;
    /**
     * Message text waiting for the chat box to exist. playRadioWithMessage stores it when editChat
     * is null, and initChat passes it to addPendingMessage, which clears it once added.
     */
    protected Spannable editChatPending;

    /**
     * Seek bar listener for the big player. Seeking happens on every drag step in
     * onProgressChanged, not when the finger lifts.
     */
    protected SeekBar.OnSeekBarChangeListener mTimelineListner = new SeekBar.OnSeekBarChangeListener() {

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        // Only warns here. The block on seeking is in onProgressChanged, which repeats the same
        // membership and content-type test.
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (AuthenticationUtils.getMembership(getBaseContext()).
                    getPackageType().equals("free") && mService.getCurrentMediaWrapper().getContentType() == 1) {
                showSnackBar(getResources().getString(R.string.on_free_member));
            }
        }

        // Programmatic updates, such as those from updateProgress, arrive with fromUser false and
        // are ignored, so refreshing the bar never feeds the time back into the service.
        public void onProgressChanged(SeekBar sb, int prog, boolean fromUser) {
            if (fromUser) {
                if (mService != null) {
                    // Free members can't seek in content type 1
                    if (AuthenticationUtils.getMembership(getBaseContext()).
                            getPackageType().equals("free") && mService.getCurrentMediaWrapper().getContentType() == 1) {
                    } else {
                        // The progress value is passed as the time. setupPlayerUI sets the bar's
                        // max to the media length in milliseconds, so bar positions are
                        // milliseconds.
                        mService.setTime(prog);
                    }
                }
            }
        }
    };


    /////

    protected View.OnClickListener onPlayPauseClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Log.e("PLAY", "KLIK");
            // With no service bound the tap only clears isFirstAppOpen, so after binding the next
            // tap calls play rather than playIndex(0).
            if (mService == null) {
                isFirstAppOpen = false;
            } else if (getBaseContext() != null) {
                Log.e("PLAY", "getBaseContext");
                // While playing, btnPlayPauseChat decides the mode because it is non-null only
                // between initChat and removeChat. Chat streams are stopped and their socket
                // disconnected; other media are only paused.
                if (mService.isPlaying()) {
                    if (getBaseContext() != null) {
                        if (btnPlayPauseChat != null) {
                            Glide.with(getBaseContext()).load(R.drawable.ic_play).into(btnPlayPauseChat);
                            Glide.with(getBaseContext()).load(R.drawable.ic_play).into(btnPlayPauseMini);
                            mService.stop();
                            disconnectSocket();
                        } else {
                            Glide.with(getBaseContext()).load(R.drawable.ic_play).into(btnPlayPauseMini);
                            Glide.with(getBaseContext()).load(R.drawable.ic_play).into(btnPlayPause);
                            mService.pause();
                        }
                    }
                    if (isFirstAppOpen) {
                        isFirstAppOpen = false;
                    }
                } else {
                    // The first tap after launch on a stopped player starts item 0 when the queue
                    // has media. No icon is changed on this path.
                    if (isFirstAppOpen) {
                        if (mService.hasMedia()) {
                            mService.playIndex(0);
                        }
                        isFirstAppOpen = false;
                    } else {
                        if (getBaseContext() != null) {
                            // In chat mode the stop icon is shown, matching the
                            // stop-and-disconnect path above; otherwise the pause icon is shown.
                            if (btnPlayPauseChat != null) {
                                Glide.with(getBaseContext()).load(R.drawable.notif_stop).into(btnPlayPauseChat);
                                Glide.with(getBaseContext()).load(R.drawable.notif_stop).into(btnPlayPause);
                            } else {
                                Glide.with(getBaseContext()).load(R.drawable.ic_pause_36).into(btnPlayPauseMini);
                                Glide.with(getBaseContext()).load(R.drawable.ic_pause_36).into(btnPlayPause);

                            }
                        }
                        mService.play();
                    }
                }
            }
        }
    };
    /**
     * Chat-player variant of onNextClick. Before switching, it sets shouldRestartSocket and
     * disconnects the current socket; event 260 later calls restartSocket, so the chat connection
     * is rebuilt for the new media.
     */
    protected View.OnClickListener onNextChatClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (mService != null) {
                // Taps while an ad plays do nothing, and free members get a snackbar instead of a
                // skip.
                if (!mService.isAdsPlay()) {
                    if (AuthenticationUtils.getMembership(getBaseContext()).
                            getPackageType().equals("free")) {
                        showSnackBar(getResources().getString(R.string.on_free_member));
                    } else {
                        if (mService.hasNext()) {
                            setLoadingPlayer(true);
                            shouldRestartSocket = true;
                            disconnectSocket();
                            mService.next("onNextClick");
                        } else {
                            Snackbar snackBar = Snackbar.make(v, R.string.lastsong, Snackbar.LENGTH_SHORT);
                            snackBar.show();
                        }
                    }
                }
            }
        }
    };
    protected View.OnClickListener onPreviousChatClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (mService != null) {
                // A locked previous does nothing. Unlike next, there is no ad check or membership
                // check on this path.
                if (mService.isLockPrev()) {
                } else {
                    if (mService.hasPrevious()) {
                        setLoadingPlayer(true);
                        shouldRestartSocket = true;
                        disconnectSocket();
                        mService.previous();
                    } else {
                        Snackbar snackBar = Snackbar.make(v, R.string.firstsong, Snackbar.LENGTH_SHORT);
                        snackBar.show();
                    }
                }
            }
        }
    };
    /**
     * Same checks as onNextChatClick, but the chat socket is left alone.
     */
    protected View.OnClickListener onNextClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (mService != null) {
                if (!mService.isAdsPlay()) {
                    if (AuthenticationUtils.getMembership(getBaseContext()).
                            getPackageType().equals("free")) {
                        showSnackBar(getResources().getString(R.string.on_free_member));
                    } else {
                        if (mService.hasNext()) {
                            setLoadingPlayer(true);
                            mService.next("onNextClick");
                        } else {
                            Snackbar snackBar = Snackbar.make(v, R.string.lastsong, Snackbar.LENGTH_SHORT);
                            snackBar.show();
                        }
                    }
                }
            }
        }
    };
    protected View.OnClickListener onPreviousClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (mService != null) {
                if (mService.isLockPrev()) {
                } else {
                    // The loading indicator is shown before the switch; event 260 or the next
                    // update clears it.
                    if (mService.hasPrevious()) {
                        setLoadingPlayer(true);
                        mService.previous();
                    } else {
                        Snackbar snackBar = Snackbar.make(v, R.string.firstsong, Snackbar.LENGTH_SHORT);
                        snackBar.show();
                    }
                }
            }
        }
    };
    /**
     * Shuffle is toggled in the service, then update redraws the button alpha through setShufling.
     */
    protected View.OnClickListener onShufleClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (mService != null) {
                mService.shuffle();
                update();
            }
        }
    };
    /**
     * Cycles the service repeat type. 0 goes to 2; 2 goes to 1 for paid members or back to 0 for
     * free ones; any other value, 1 included, returns to 0. Free members therefore alternate
     * between 0 and 2.
     */
    protected View.OnClickListener onRepeatClick = new View.OnClickListener() {
        public void onClick(View v) {

            if (mService != null) {
                switch (mService.getRepeatType()) {
                    case 0:
                        mService.setRepeatType(2);
                        break;
                    case 2:
                        if (AuthenticationUtils.getMembership(getBaseContext()).
                                getPackageType().equals("free")) {
                            mService.setRepeatType(0);
                        } else {
                            mService.setRepeatType(1);
                        }
                        break;
                    default:
                        mService.setRepeatType(0);
                        break;
                }
                update();
            }
        }
    };
    /**
     * Delegates to the current media's own menu action; nothing happens when no media is current.
     */
    protected View.OnClickListener onMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mService != null) {
                if (mService.getCurrentMediaWrapper() != null) {
                    mService.getCurrentMediaWrapper().onMenuClick((BaseActivity) activity);
                }
            }
        }
    };
    protected View.OnClickListener viewQueueOffetOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewQueue.closeLayer(true);
        }
    };
    /**
     * Dims the backdrop in proportion to how far the queue layer has slid: alpha = scroll / layer
     * width, so 270 px of a 540 px layer gives 0.5. A scroll of zero or less gives full
     * transparency.
     */
    protected SlidingLayer.OnScrollListener slideOnScrool = new SlidingLayer.OnScrollListener() {
        @Override
        public void onScroll(int absoluteScrollLeft) {
            if (absoluteScrollLeft <= 0) {
                viewQueueDim.setAlpha(0);
            } else {
                int width = viewQueue.getWidth();
                float alpha = (float) absoluteScrollLeft * 1.0F / (float) width;
                viewQueueDim.setAlpha(alpha);
            }
        }
    };
    /**
     * Keeps the tap-to-close strip up from the start of opening until fully closed. It also turns
     * off dragging of the sliding-up panel while the queue is fully open, so gestures reach the
     * layer.
     */
    protected SlidingLayer.OnInteractListener slideOnInteract = new SlidingLayer.OnInteractListener() {
        @Override
        public void onOpen() {
            viewQueueOffet.setVisibility(View.VISIBLE);
        }

        @Override
        public void onShowPreview() {

        }

        @Override
        public void onClose() {
            mSlidingUpPanelLayout.setTouchEnabled(true);
        }

        @Override
        public void onOpened() {
            mSlidingUpPanelLayout.setTouchEnabled(false);
        }

        @Override
        public void onPreviewShowed() {

        }

        @Override
        public void onClosed() {
            viewQueueOffet.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Attached to the cover only while an ad plays, as update sets it. Opens the ad link, passing
     * the ad id and the current title to LinkUtils.
     */
    public View.OnClickListener coverOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = mService.getCurrentAds().getLink();
            LinkUtils.ReadLink(getBaseActivity(), url, mService.getCurrentAds().getId(), mService.getTitle());
        }
    };

    /**
     * Tapping the radio name in the chat layout collapses the player panel.
     */
    protected View.OnClickListener onRadioClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    };

    /**
     * Builds the queue adapter from the service's media list if a service is already bound, else
     * from an empty list, then registers it with the service. onConnected registers it again once
     * the service binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colors = new Colors();
        mQueueAdapter = new QueueAdapter(this, mService != null ? mService.getMediaList().getAll() : new ArrayList<MediaWrapper>());
        mQueueAdapter.initData();
        connectingListener();

    }

    protected void onStopClick(View view) {
        if (mService != null) mService.stop();
    }

    /**
     * Share listener factory. The media check runs at click time, so one listener stays valid
     * across media changes.
     */
    protected View.OnClickListener ShareOnCLick(final BaseActivity baseActivity) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mService != null)
                    if (mService.hasMedia())
                        mService.getCurrentMediaWrapper().Share(baseActivity);
            }
        };

    }

    /**
     * Favorite listener factory. At click time, runs the current media's favorite action for the
     * given activity.
     */
    protected View.OnClickListener plusOnCLick(final BaseActivity activity) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mService != null)
                    if (mService.hasMedia())
                        mService.getCurrentMediaWrapper().ActionFavorite(activity);
            }
        };

    }

    /**
     * Back closes the innermost open layer first. With the panel expanded it closes the queue
     * layer, then the chat-2 slide, then collapses the panel. Otherwise it goes to a fragment that
     * handles back, then the open drawer, then normal back. With no panel at all the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (mSlidingUpPanelLayout == null) {
            finish();
        } else if (mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            if (viewQueue.isOpened()) {
                viewQueue.closeLayer(true);
            } else if (CustomProject.isChatPlayer2 && chatSlide != null && chatSlide.isOpened()) {
                chatSlide.closeLayer(true);
            } else {
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        } else {
            if (fragment.isDoSomethinkOnBack) {
                fragment.onBackPressed();
            } else if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
                mDrawer.closeDrawers();
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Dims previous to 0.3 alpha while the service locks it. With no service the button keeps its
     * current alpha.
     */
    protected void setPrevState() {
        if (mService != null) {
            if (mService.isLockPrev()) {
                btnPrev.setAlpha(0.3f);
            } else {
                btnPrev.setAlpha(1f);
            }
        }
    }

    /**
     * Same lock-based dimming for next.
     */
    protected void setNextState() {
        if (mService != null) {
            if (mService.isLockNext()) {
                btnNext.setAlpha(0.3f);
            } else {
                btnNext.setAlpha(1f);
            }
        }
    }

    /**
     * Full opacity means shuffle is on; 0.3 means off.
     */
    protected void setShufling() {
        if (mService != null) {
            if (mService.isShuffling()) {
                btnShufle.setAlpha(1f);
            } else {
                btnShufle.setAlpha(0.3f);
            }
        }
    }

    /**
     * A locked repeat shows the plain repeat icon dimmed, whatever the type. Otherwise type 0
     * shows the plain icon dimmed, type 2 the plain icon at full opacity, and any other type the
     * repeat-one icon. These are the values onRepeatClick cycles through.
     */
    protected void setRepeat() {

        if (mService != null) {
            if (mService.isLockRepeat()) {
                if (getBaseContext() != null) {
                    Glide.with(getBaseContext()).load(R.drawable.ic_repeat).into(btnRepeat);
                }
                btnRepeat.setAlpha(0.3f);
                return;
            }
            switch (mService.getRepeatType()) {
                case 0:
                    if (getBaseContext() != null) {
                        Glide.with(getBaseContext()).load(R.drawable.ic_repeat).into(btnRepeat);
                    }
                    btnRepeat.setAlpha(0.3f);
                    break;
                case 2:
                    if (getBaseContext() != null) {
                        Glide.with(getBaseContext()).load(R.drawable.ic_repeat).into(btnRepeat);
                    }
                    btnRepeat.setAlpha(1f);
                    break;
                default:
                    if (getBaseContext() != null) {
                        Glide.with(getBaseContext()).load(R.drawable.ic_repeat_one).into(btnRepeat);
                    }
                    btnRepeat.setAlpha(1f);
                    break;
            }
        }
    }

    /**
     * Main refresh from the service. With media or an ad, it re-registers the queue listener,
     * brings up at least the collapsed panel, rebuilds the labels, loads the artwork and ends the
     * loading state. With neither, forceStop clears the queue and hides the panel after a delay.
     */
    @Override
    public void update() {

        if (mService != null && (mService.hasMedia() || mService.isAdsPlay())) {
            // Registration repeats on every update, not only in onCreate and onConnected.
            connectingListener();
            // An expanded panel is never collapsed here. Any other state, hidden included, is set
            // to collapsed.
            if (getPlayerState() != SlidingUpPanelLayout.PanelState.EXPANDED)
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            setupPlayerUI();
            // During an ad the ad cover is loaded at 400x400, and tapping the cover opens the ad
            // link.
            if (mService.isAdsPlay()) {
                String image = "";
                if (mService.isAdsPlay()) {
                    image = mService.getAdsCover();
                } else {
                    image = mService.getCurrentMediaWrapper().getArtworkURL();
                }

                // Glide is called only for a URL that UrlUtil accepts; otherwise the previous
                // artwork stays.
                if (UrlUtil.verifyUrl(image)) {
                    Glide.with(getBaseContext())
                            .load(image)
                            .asBitmap().override(400, 400).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap arrives asynchronously. It is shown and also passed to
                            // setCover for the background colour.
                            imgCoverArt.setImageBitmap(resource);
                            setCover(resource);
                        }
                    });
                }
                imgCoverArt.setOnClickListener(coverOnClick);

            } else {
                // Outside ads the ad click handler is removed, so tapping the cover does nothing.
                if (imgCoverArt.hasOnClickListeners())
                    imgCoverArt.setOnClickListener(null);
                // A cover bitmap held by the service is used directly; the artwork URL is
                // downloaded only when the service has none.
                if (mService.getCover() == null) {
                    String s = "";
                    if (mService.isAdsPlay()) {
                        s = mService.getAdsCover();
                    } else {
                        s = mService.getCurrentMediaWrapper().getArtworkURL();
                    }
                    if (UrlUtil.verifyUrl(s)) {
                        Glide.with(getBaseContext())
                                .load(s)
                                .asBitmap().override(400, 400).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                imgCoverArt.setImageBitmap(resource);
                                setCover(resource);
                            }
                        });
                    }
                } else {
                    imgCoverArt.setImageBitmap(mService.getCover());
                    setCover(mService.getCover());
                }
            }
            setLoadingPlayer(false);
            // The queue list is refreshed only while the layer is open and has media, and not
            // while the adapter is fetching a mix.
            if (viewQueue.isOpened() && mService.hasMedia()) {
                Log.e("BaseActinityPlayer", "Update");
                if (mQueueAdapter.isGettingMix()) {

                } else {
                    mQueueAdapter.notifyDataSetChanged();
                }

            }

        } else {

            // No media and no ad: the queue is cleared and the panel hidden, and setupPlayerUI
            // still runs so the fragment is notified.
            forceStop();
            setupPlayerUI();

        }
    }

    /**
     * Returns the current state of the player panel.
     */
    protected SlidingUpPanelLayout.PanelState getPlayerState() {

        return mSlidingUpPanelLayout.getPanelState();

    }

    /**
     * Time tick. Both bars and the current-time text follow getTime in milliseconds. The guard on
     * seekBarMiniPlayer makes calls before the views are bound do nothing.
     */
    @Override
    public void updateProgress() {
        if (seekBarMiniPlayer != null) {
            if (mService != null) {
                // The cast to int holds up to 2,147,483,647 ms, about 24.8 days.
                int time = (int) mService.getTime();
                seekBarMiniPlayer.setProgress(time);
                mSeekBar.setProgress(time);
                txtTimeCur.setText(Strings.millisToString(time));
            }
        }
    }

    @Override
    public void onMediaEvent(Media.Event event) {

    }

    /**
     * Events are matched by numeric type. 258 refreshes everything, shows the panel, fills
     * placeholder labels, switches chat in or out and starts the loading state. 260 ends loading,
     * allows the restriction notice, redraws and restarts the chat socket. 261 redraws and 262
     * hides the panel.
     */
    @Override
    public void onMediaPlayerEvent(MediaPlayer.Event event) {

        switch (event.type) {
            case 258:
                update();
                // isFirstLoad is cleared at event 260, so the expand-and-notify path runs only
                // before playback first reaches that event, and only for free members.
                if (isFirstLoad && AuthenticationUtils.getMembership(getBaseContext()).
                        getPackageType().equals("free")) {
                    mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    // Don't show the free-member popup for rundown content
                    if (mService.getCurrentMediaWrapper() != null) {
                        if (mService.getCurrentMediaWrapper().getContentType() != 8) {
                            showNotifFreeView();
                        }
                    }

                } else {
                    if (getPlayerState() != SlidingUpPanelLayout.PanelState.EXPANDED)
                        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                // Placeholder labels come from the media model; setupPlayerUI later replaces them
                // with the service's values.
                loadFirstPlayer(mService.getCurrentMediaWrapper());
                // Ads remove the free-member notice that may have just been shown above.
                if (mService.isAdsPlay()) {
                    removeNotifFreeView();
                }
                checkPlayingMediaType();
                // Loading stays on from event 258 until event 260 clears it.
                setLoadingPlayer(true);
                break;
            case 260:
                isFirstLoad = false;
                setLoadingPlayer(false);
                isShowChatRestrictionNotif = true;
                setupPlayerUI();
                // Reconnects the chat socket after the media switches, pairing with the disconnect
                // done by the chat next/previous handlers.
                restartSocket();
                break;
            case 261:
                setupPlayerUI();
                break;
            case 262:
                // The panel is hidden entirely rather than collapsed.
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                break;
            default:
                break;
        }
        // After any event, a service still waiting for a connection keeps the loading indicator
        // on, even right after event 260 cleared it.
        if (mService.isWaitingConnection()) {
            setLoadingPlayer(true);
        }
    }

    @Override
    public void onMixAdded(List<MediaWrapper> mediaList, int removeSize) {

    }

    /**
     * Subscribes the queue adapter to service events; does nothing without a service.
     */
    protected void connectingListener() {
        if (mService != null) {
            mService.addEventListener(mQueueAdapter);
        }
    }

    /**
     * Notifies the fragment first. For chat media (type 4, no ad) it hands off to setupChat and
     * returns, leaving the regular labels untouched. During an ad the chat layout is torn down,
     * and then, as for normal media, the labels, time range, play icon, favorite mark and button
     * states are refreshed.
     */
    @Override
    public void setupPlayerUI() {
        fragment.onPlayerChange();
        if (mService != null) {
            if (mService.hasMedia()) {
                if (mService.isAdsPlay()) {
                    Log.e("player", "is ads Play");
                    removeChat();
                } else if (mService.getCurrentMediaWrapper().getContentType() == 4) { //setup chat
                    setupChat();
                    return;
                }
                // The favorite check is asynchronous. A successful response shows the done icon,
                // any other response the add icon, and a failure leaves the icon as it is.
                mService.getCurrentMediaWrapper().checkIsFavorite(this, new retrofit2.Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            if (getBaseContext() != null)
                                Glide.with(getBaseContext()).load(R.drawable.ic_done_24dp).into(btnPlus);
                        } else {
                            if (getBaseContext() != null)
                                Glide.with(getBaseContext()).load(R.drawable.ic_add_18dp).into(btnPlus);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
                StringBuilder textMiniPlayer = new StringBuilder();
                textMiniPlayer.append(mService.getTitle());
                textMiniPlayer.append(" - ");
                textMiniPlayer.append(mService.getArtistOri());

                // The length in milliseconds sets the max of both seek bars, matching the
                // millisecond progress from updateProgress.
                int time = (int) mService.getLength();
                seekBarMiniPlayer.setMax(time);
                mSeekBar.setMax(time);
                txtTimeFull.setText(Strings.millisToString(time));
                txtTextMini.setText(textMiniPlayer);
                txtTitle.setText(mService.getTitle());
                txtArtist.setText(mService.getArtistOri());
                txtAlbum.setText(mService.getAlbumOri());
                if (getBaseContext() != null) {
                    if (mService.isPlaying()) {
                        // Chat media show a stop icon while playing, since the chat play/pause
                        // path stops them; other media show the pause icon.
                        if (mService.getCurrentMediaWrapper().getContentType() == 4) {
                            Glide.with(getBaseContext()).load(R.drawable.notif_stop).into(btnPlayPauseMini);
                            Glide.with(getBaseContext()).load(R.drawable.notif_stop).into(btnPlayPause);
                        } else {
                            Glide.with(getBaseContext()).load(R.drawable.ic_pause_36).into(btnPlayPauseMini);
                            Glide.with(getBaseContext()).load(R.drawable.ic_pause_36).into(btnPlayPause);
                        }

                    } else {
                        Glide.with(getBaseContext()).load(R.drawable.ic_play).into(btnPlayPauseMini);
                        Glide.with(getBaseContext()).load(R.drawable.ic_play).into(btnPlayPause);
                    }
                }
                if (AuthenticationUtils.getMembership(getBaseContext()).
                        getPackageType().equals("free")) {
                    btnPrev.setAlpha(0.3f);
                } else {
                    btnPrev.setAlpha(1f);
                }
                setShufling();
                setRepeat();
                setNextState();
                setPrevState();

                setupLastPlayed();
            }
        }
    }

    /**
     * Chooses the layout by content type. Type 4 shows chat and any other type removes it. With no
     * media, or during an ad, chat is removed and update runs, which stops the player when there
     * is neither media nor an ad.
     */
    public void checkPlayingMediaType() {
        if (mService != null && mService.hasMedia() && !mService.isAdsPlay()) {
            if (mService.getCurrentMediaWrapper().getContentType() == 4) {
                viewChat();
            } else {
                removeChat();
            }
        } else {
            removeChat();
            update();
        }
    }

    /**
     * Empties the chat container, restores the player background, and nulls the chat view fields
     * and adapters. Later null checks on btnPlayPauseChat, loadingChat, txtTitleChat or editChat
     * then treat chat as absent.
     */
    public void removeChat() {
        if (frameLayoutChat.getChildCount() > 0) {
            frameLayoutChat.removeAllViews();
        }
        // The background was hidden by viewChat, so it is brought back for the regular player.
        playerBackground.setVisibility(View.VISIBLE);

        txtTitleChat = null;
        txtArtistChat = null;
        btnPlayPauseChat = null;
        btnNextChat = null;
        btnPrevChat = null;
        btnMinimizeChat = null;
        rvChat = null;
        chatAdapter = null;
        rvAnn = null;
        annAdapter = null;
        imgBgChat = null;
        imgCoverChat = null;
        txtChatOnline = null;
        editChat = null;
        btnSendChat = null;
        btnRundownChat = null;
        btnShareChat = null;
        txtVisitWeb = null;
        loadingChat = null;
    }

    /**
     * Inflates chat only when the container is empty, so repeated calls don't stack layouts or
     * bind listeners twice. The layout variant follows CustomProject.isChatPlayer2.
     */
    public void viewChat() {
        if (frameLayoutChat.getChildCount() <= 0) {
            View v;
            if (CustomProject.isChatPlayer2) {
                v = LayoutInflater.from(this).inflate(R.layout.layout_chat2, mLayoutBigPlayer, false);

            } else {
                v = LayoutInflater.from(this).inflate(R.layout.layout_chat, mLayoutBigPlayer, false);
            }
            frameLayoutChat.addView(v);
            // initChat runs after addView because it finds the chat views by id in the activity.
            playerBackground.setVisibility(View.GONE);
            initChat();
        }
    }

    public Spannable getEditChatPending() {
        return editChatPending;
    }

    public void setEditChatPending(Spannable editChatPending) {
        this.editChatPending = editChatPending;

    }

    /**
     * Derives a dark vibrant colour from the artwork asynchronously and paints the player
     * background and text contrast with it. When the panel is expanded it also paints the big
     * player and the toolbar.
     */
    public void setCover(Bitmap bitmap) {
        Log.e("COLOR", "HERE");
        Util.getVibrant(getBaseContext(), bitmap, new Util.vibrantCallback() {
            @Override
            public void res(Util.vibrant v) {
                playerBackground.setBackgroundColor(v.getVibrantDark());
                setTextPlayerColor(v.getVibrantDark());
                setShufling();
                if (mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    Log.e("COLOR", "HERE 2");
                    // Both colours come from the background just set. The fallbacks, the
                    // fragment's toolbar colour and the colour string from getColors, apply if the
                    // background is not a plain ColorDrawable.
                    mLayoutBigPlayer.setBackgroundColor(playerBackground.getBackground() instanceof ColorDrawable
                            ? ((ColorDrawable) playerBackground.getBackground()).getColor() : fragment.getToolbarColor());
                    setToolbarColor(playerBackground.getBackground() instanceof ColorDrawable
                            ? ((ColorDrawable) playerBackground.getBackground()).getColor() : Color.parseColor(getColors().getColorString()));

                }

            }
        });

    }

    /**
     * Takes the contrast colour from Util.toBlackWhite for the given background, stores it in
     * playerTextColor, and applies it to the five text views and as a colour filter on the nine
     * buttons.
     */
    private void setTextPlayerColor(int color) {
        int invert = Util.toBlackWhite(color);
        playerTextColor = invert;
        TextView[] listText = {txtTitle, txtArtist, txtAlbum, txtTimeCur, txtTimeFull};
        for (TextView text : listText) {
            text.setTextColor(invert);
        }
        ImageView[] listButton = {btnPlayPause, btnNext, btnPrev, btnPlus, btnQueue, btnShare, btnRepeat, btnShufle, btnMenu};
        for (ImageView btn : listButton) {
            btn.setColorFilter(invert);
        }
    }

    /**
     * Collapses to the mini player when there is media or an ad to show; otherwise the panel is
     * hidden.
     */
    @Override
    public void miniMizePlayer() {
        if (mSlidingUpPanelLayout != null && mService != null) {
            if (mService.hasMedia() || mService.isAdsPlay()) {
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        }

    }

    public void showPlayer() {
        mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Registers the queue adapter once the service is bound, since onCreate may have run before
     * binding.
     */
    @Override
    public void onConnected(PlaybackService service) {
        super.onConnected(service);
        connectingListener();
    }

    @Override
    public RecyclerView getQueueRecycler() {
        return mRecyclerView;
    }

    /**
     * Swaps the play buttons for spinners and back. Starting to load also withdraws the
     * restriction-notice permission until the next event 260.
     */
    @Override
    public void setLoadingPlayer(boolean isLoading) {
        if (isLoading) {
            isShowChatRestrictionNotif = false;
            loadingMini.setVisibility(View.VISIBLE);
            loadingPlayer.setVisibility(View.VISIBLE);
            btnPlayPauseMini.setVisibility(View.GONE);
            btnPlayPause.setVisibility(View.GONE);

            // Chat controls are touched only when loadingChat exists, which is between initChat
            // and removeChat.
            if (loadingChat != null) {
                btnPlayPauseChat.setVisibility(View.GONE);
                loadingChat.setVisibility(View.VISIBLE);
            }
        } else {
            loadingMini.setVisibility(View.GONE);
            loadingPlayer.setVisibility(View.GONE);
            btnPlayPauseMini.setVisibility(View.VISIBLE);
            btnPlayPause.setVisibility(View.VISIBLE);
            if (loadingChat != null) {
                loadingChat.setVisibility(View.GONE);
                btnPlayPauseChat.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the labels from the model's first three lines before the service knows the length.
     * Both bars get max 100 and the total time shows a fixed text. The model must carry at least
     * three lines.
     */
    @Override
    public void loadFirstPlayer(ModelWithAction model) {
        super.loadFirstPlayer(model);
        StringBuilder textMiniPlayer = new StringBuilder();
        textMiniPlayer.append(model.getLines().get(0));
        textMiniPlayer.append(" - ");
        textMiniPlayer.append(model.getLines().get(1));
        int time = 100;
        seekBarMiniPlayer.setMax(time);
        mSeekBar.setMax(time);
        txtTimeFull.setText("00");
        txtTextMini.setText(textMiniPlayer);
        txtTitle.setText(model.getLines().get(0));
        txtArtist.setText(model.getLines().get(1));
        txtAlbum.setText(model.getLines().get(2));

    }

    @Override
    public void forceStop() {
        // The queue is cleared at once, while hiding the panel is deferred.
        mQueueAdapter.clearAll();

        // Hides the panel 500 ms later, on the main thread (only it may touch the views).
        mSlidingUpPanelLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        }, 500);
    }

    /**
     * A fresh chat adapter is built for each chat layout, with its request count reset to 0. The
     * endless scroll listener in initChat is built from this instance.
     */
    protected void initChatAdapter() {
        chatAdapter = new ChatAdapter(this);
        chatAdapter.initData();
        chatAdapter.setRequestCount(0);
    }

    protected void initAnnAdapter() {
        annAdapter = new AnnAdapter(this);
    }

    /**
     * The chat box starts hidden in initChat and is revealed here.
     */
    @Override
    protected void showFrameChatBox() {
        super.showFrameChatBox();
        frameChatBox.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the views of the chat layout that viewChat just added. Chat player 2 gets its program
     * list and slide; the regular layout gets its background images. Then the shared chat,
     * announcement and participant lists and the button handlers are wired. The mention tokenizer
     * and any pending message are attached only when the current media is type 4.
     */
    protected void initChat() {
        if (rvChat == null) {
        }

        // The input box stays hidden until showFrameChatBox runs.
        frameChatBox = findViewById(R.id.frame_chat_box);
        frameChatBox.setVisibility(View.GONE);
        if (CustomProject.isChatPlayer2) {
            imgMainCoverChat = (ImageView) findViewById(R.id.img_main_cover_chat);
            btnSliderChat = (ImageButton) findViewById(R.id.btn_slider_chat);
            btnSliderProgram = (ImageButton) findViewById(R.id.btn_slider_program);
            chatSlide = (SlidingLayer) findViewById(R.id.chat_slide);
            noProgramChat = findViewById(R.id.view_no_program_chat);
            rvProgramChat = (RecyclerView) findViewById(R.id.rv_program);
            imgEmptyChat = (ImageView) findViewById(R.id.img_empty_chat);
            txtEmptyChat = (TextView) findViewById(R.id.text_empty_chat);
            notifChatRestriction = (ViewGroup) findViewById(R.id.notify_chat_restriction);

            programChatAdapter = new ShowsChatAdapter(this, 10);
            rvProgramChat.setLayoutManager(new LinearLayoutManager(this));
            rvProgramChat.setAdapter(programChatAdapter);
            rvProgramChat.setNestedScrollingEnabled(false);


            // The chat button opens the slide and hides itself while the slide is open; the
            // program button shows it again and closes the slide.
            btnSliderChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatSlide.openLayer(true);
                }
            });
            btnSliderProgram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnSliderChat.setVisibility(View.VISIBLE);
                    chatSlide.closeLayer(true);
                }
            });
            chatSlide.setOnInteractListener(new SlidingLayer.OnInteractListener() {
                @Override
                public void onOpen() {
                    btnSliderChat.setVisibility(View.GONE);
                }

                @Override
                public void onShowPreview() {

                }

                @Override
                public void onClose() {
                    btnSliderChat.setVisibility(View.VISIBLE);
                }

                @Override
                public void onOpened() {
                    // Once the slide has opened, dragging it is turned off, so it closes through
                    // the program button or the back key.
                    chatSlide.setSlidingEnabled(false);
                }

                @Override
                public void onPreviewShowed() {

                }

                @Override
                public void onClosed() {

                }
            });

        } else {

            imgBgChat = (ImageView) findViewById(R.id.bg_chat);
            imgChatVertical = (ImageView) findViewById(R.id.img_chat_vertical);
        }
        txtPinnedChat = (TextView) findViewById(R.id.tv_pinned_chat);
        mContainerPinnedChat = findViewById(R.id.container_pinned_chat);

        radioNameContainer = findViewById(R.id.container_radio_name);
        rvChat = (RecyclerView) findViewById(R.id.rv_chat);
        rvAnn = (RecyclerView) findViewById(R.id.rv_ann);
        rvParticipant = (RecyclerView) findViewById(R.id.rv_participants);
        btnMinimizeChat = findViewById(R.id.btn_minimize_chat);
        btnPlayPauseChat = (ImageButton) findViewById(R.id.btn_play_chat);
        btnNextChat = (ImageButton) findViewById(R.id.btn_next_chat);
        btnPrevChat = (ImageButton) findViewById(R.id.btn_prev_chat);
        txtTitleChat = (TextView) findViewById(R.id.txt_chat_title);
        txtArtistChat = (TextView) findViewById(R.id.txt_chat_subtitle);
        imgCoverChat = (ImageView) findViewById(R.id.img_cover_chat);
        txtChatOnline = (TextView) findViewById(R.id.txt_chat_online);
        editChat = (MentionsEditText) findViewById(R.id.et_field_chat);
        btnSendChat = (ImageButton) findViewById(R.id.btn_send_chat);
        btnRundownChat = (ImageButton) findViewById(R.id.btn_rundown_chat);
        btnShareChat = (ImageButton) findViewById(R.id.btn_share_chat);
        txtVisitWeb = (TextView) findViewById(R.id.txt_view_web_chat);
        imgClose = (ImageView) findViewById(R.id.ic_close);
        containerParticipant = findViewById(R.id.container_participants);
        txtOpenApp = (TextView) findViewById(R.id.txt_view_open_app);
        loadingChat = (ProgressBar) findViewById(R.id.loading_chat_player);
        txtOpenApp.setVisibility(View.GONE);
        initChatAdapter();

        txtTitleChat.setSelected(true);
        // Reverse layout puts position 0 at the bottom, so messages that sendMessage adds at index
        // 0 appear at the bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        rvChat.setLayoutManager(linearLayoutManager);
        rvChat.setAdapter(chatAdapter);
        rvChat.setNestedScrollingEnabled(false);
        // The scroll listener is an inner class of ChatAdapter and is bound to this adapter
        // instance.
        rvChat.addOnScrollListener(chatAdapter.new EndlessScrollListener(linearLayoutManager));

        //participant
        rvParticipant.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        participantAdapter = new AccountMentionAdapter(this);
        rvParticipant.setAdapter(participantAdapter);


        initAnnAdapter();
        // Announcements use the same bottom-up order as chat.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        rvAnn.setLayoutManager(linearLayoutManager2);
        rvAnn.setAdapter(annAdapter);
        // Dragging the panel is off while chat is shown in the big player, and btnMinimizeChat is
        // the way to collapse it. A chat set up under the mini player leaves the panel to open.
        if (mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSlidingUpPanelLayout.setTouchEnabled(false);
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the participant suggestions without touching the typed text.
                displaySuggestions(false);
            }
        });
        btnMinimizeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        btnPlayPauseChat.setOnClickListener(onPlayPauseClick);
        btnSendChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored, and guests are sent to login instead of sending.
                if (editChat.getText().length() >= 1) {
                    if (AuthenticationUtils.isGuest(getBaseContext())) {
                        AuthenticationUtils.goLogin(getBaseActivity());
                    } else {
                        sendMessage(editChat.getText().toString());
                    }
                }

            }
        });
        radioNameContainer.setOnClickListener(onRadioClick);
        // The share listener reads the current media at click time.
        btnShareChat.setOnClickListener(ShareOnCLick(this));
        // Mentions are set up only for chat media. Any text stored in editChatPending before chat
        // existed is appended afterwards.
        if (mService != null) {
            if (mService.hasMedia()) {
                if (mService.getCurrentMediaWrapper().getContentType() == 4) { //setup chat
                    editChat.setTokenizer(new WordTokenizer(tokenizerConfig));
                    editChat.setQueryTokenReceiver(this);
                    editChat.setSuggestionsVisibilityManager(this);
                    editChat.setHint("type a message...");
                    addPendingMessage(getEditChatPending());
                }
            }
        }
    }

    protected void addPendingMessage(Spannable pendingMessage) {
        if (editChat != null && pendingMessage != null && pendingMessage.length() > 0) {
            Editable editable = editChat.getText();
            if (editable.length() > 0) {
                editable.append(" ");
            }
            editable.append(pendingMessage);
            editable.append(" ");
            editChat.setText(editable);
            editChat.setSelection(editChat.getText().length());
            setEditChatPending(null);
        }

    }

    /**
     * If the chat box exists the message goes in right away; otherwise it is stored for initChat
     * to add. A null message with no chat box clears the slot.
     */
    @Override
    public void playRadioWithMessage(MediaWrapper media, boolean isFree, Spannable pendingMessage) {
        super.playRadioWithMessage(media, isFree, pendingMessage);
        if (editChat != null && pendingMessage != null) {
            addPendingMessage(pendingMessage);
        } else {
            setEditChatPending(pendingMessage);
        }


    }

    /**
     * Spyglass calls this for each mention query. The participant list is cleared, room
     * participants matching the keywords are fetched for the current media id, and the bucket is
     * returned at once so the editor knows a result for BUCKET will follow. A failed request adds
     * nothing.
     */
    @Override
    public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
        Log.e("onQueryReceived", "q: " + queryToken.getKeywords());
        participantAdapter.clearAll();

        List<String> buckets = Arrays.asList(BUCKET);
        ServiceGenerator.createServiceWithAuth(RadioService.class, this).getRoomParticipants(mService.getCurrentMediaWrapper().getId(), queryToken.getKeywords()).enqueue(new retrofit2.Callback<List<Account>>() {
            @Override
            public void onResponse(Call<List<Account>> call, Response<List<Account>> response) {
                List<Account> suggestions = response.body();
                Log.e("onQueryReceived", "onResponse: " + new Gson().toJson(response.body()));
                // The result is paired with the original token so the editor can match it to the
                // query that produced it.
                SuggestionsResult result = new SuggestionsResult(queryToken, suggestions);
                onReceiveSuggestionsResult(result, BUCKET);
            }

            @Override
            public void onFailure(Call<List<Account>> call, Throwable t) {
            }
        });

        return buckets;
    }

    /**
     * Adds the accounts to the participant list and shows the list only when at least one came
     * back; a null or empty result hides it.
     */
    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket) {
        List<? extends Suggestible> suggestions = result.getSuggestions();
        if (result.getSuggestions() != null) {

            participantAdapter.add((List<Account>) result.getSuggestions());
        }
        boolean display = suggestions != null && suggestions.size() > 0;
        displaySuggestions(display);
    }

    @Override
    public void displaySuggestions(boolean display) {
        if (display) {
            containerParticipant.setVisibility(View.VISIBLE);
            rvParticipant.setVisibility(View.VISIBLE);
        } else {
            containerParticipant.setVisibility(View.GONE);
            rvParticipant.setVisibility(View.GONE);
        }

    }

    /**
     * The participant list's visibility is the suggestion state reported to the mentions editor.
     */
    @Override
    public boolean isDisplayingSuggestions() {
        return rvParticipant.getVisibility() == View.VISIBLE;
    }

    /**
     * Refreshes the chat layout for the current chat media and loads its data. Only while chat
     * views exist, it sets buttons, labels and cover, then fires two requests, or three on chat
     * player 2: the user's roles for editor rights, the radio app settings for links, background
     * and chat restrictions, and the show list.
     */
    protected void setupChat() {
        // Both blocks are cleared first, so a restriction from the previous radio doesn't carry
        // over; the radio app response sets them again if needed.
        isChatBlock = false;
        isSendChatBlock = false;
        if (txtTitleChat != null) {
            if (getBaseContext() != null) {
                if (mService.isPlaying()) {
                    Glide.with(getBaseContext()).load(R.drawable.notif_stop).into(btnPlayPauseChat);
                    Glide.with(getBaseContext()).load(R.drawable.notif_stop).into(btnPlayPauseMini);
                } else {
                    Glide.with(getBaseContext()).load(R.drawable.ic_play).into(btnPlayPauseChat);
                    Glide.with(getBaseContext()).load(R.drawable.ic_play).into(btnPlayPauseMini);
                }
                // Player 2 keeps next and previous on screen, dims them and drops their handlers
                // when unavailable, and clears the program list when moving is possible. The
                // regular layout hides them instead.
                if (CustomProject.isChatPlayer2) {
                    if (mService.hasNext()) { // update program
                        programChatAdapter.clearAll();
                        btnNextChat.setOnClickListener(onNextChatClick);
                        btnNextChat.setAlpha(1f);
                    } else {
                        btnNextChat.setAlpha(0.3f);
                        btnNextChat.setOnClickListener(null);
                    }
                    if (mService.hasPrevious()) {
                        btnPrevChat.setOnClickListener(onPreviousChatClick);
                        // A previous that exists but is locked keeps its handler, which ignores
                        // taps, and is shown dimmed.
                        if (mService.isLockPrev()) {
                            btnPrevChat.setAlpha(0.3f);
                        } else { // update program
                            programChatAdapter.clearAll();
                            btnPrevChat.setAlpha(1f);
                        }
                    } else {
                        btnPrevChat.setAlpha(0.3f);
                        btnPrevChat.setOnClickListener(null);
                    }
                } else {

                    if (mService.hasNext()) {
                        btnNextChat.setOnClickListener(onNextChatClick);
                        btnNextChat.setVisibility(View.VISIBLE);
                    } else {
                        btnNextChat.setVisibility(View.GONE);
                    }
                    if (mService.hasPrevious()) {
                        btnPrevChat.setOnClickListener(onPreviousChatClick);
                        btnPrevChat.setVisibility(View.VISIBLE);
                    } else {
                        btnPrevChat.setVisibility(View.GONE);
                    }
                }
            }
            txtTitleChat.setText(mService.getTitle());
            txtArtistChat.setText(mService.getArtistOri());

            StringBuilder textMiniPlayer = new StringBuilder();
            textMiniPlayer.append(mService.getTitle());
            textMiniPlayer.append(" - ");
            textMiniPlayer.append(mService.getArtistOri());

            // The length in milliseconds sets both bars' max, as in setupPlayerUI.
            int time = (int) mService.getLength();
            seekBarMiniPlayer.setMax(time);
            mSeekBar.setMax(time);
            txtTimeFull.setText(Strings.millisToString(time));
            txtTextMini.setText(textMiniPlayer);

            if (mService.getCover() == null) {
                String s = "";
                if (mService.isAdsPlay()) {
                    s = mService.getAdsCover();
                } else {
                    s = mService.getCurrentMediaWrapper().getArtworkURL();
                }
                if (UrlUtil.verifyUrl(s)) {
                    // Here the cover is loaded at full size, not at the 400x400 used in update.
                    Glide.with(getBaseContext())
                            .load(s)
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (CustomProject.isChatPlayer2) {
                                imgMainCoverChat.setImageBitmap(resource);
                            }
                            imgCoverChat.setImageBitmap(resource);
                            setCover(resource);
                        }
                    });
                }
            } else {
                if (CustomProject.isChatPlayer2) {
                    imgMainCoverChat.setImageBitmap(mService.getCover());
                }
                imgCoverChat.setImageBitmap(mService.getCover());
                setCover(mService.getCover());
            }

            // Requested with the logged-in user id and the media id. The result sets
            // isRadioEditor, which the pinned-message listeners check.
            ServiceGenerator.createServiceWithAuth(AccountsService.class, this).getCurrentRadioRoles(AuthenticationUtils.getLoggeInUserId(this), mService.getCurrentMediaWrapper().getId()).enqueue(new retrofit2.Callback<AccountCurrentRoles>() {
                @Override
                public void onResponse(Call<AccountCurrentRoles> call, Response<AccountCurrentRoles> response) {
                    if (response.isSuccessful()) {
                        accountCurrentRoles = response.body();
                        // Admins and any account with the "radioadmin" role become editors. An
                        // empty role list sets false, and so does a non-admin with other roles.
                        // Failed or unsuccessful responses keep the previous isRadioEditor
                        // value.
                        if (accountCurrentRoles.getAdmin()) {
                            isRadioEditor = true;
                        } else {
                            isRadioEditor = false;
                            if (accountCurrentRoles.getRolesName().size() > 0) {
                                for (int i = 0; i < accountCurrentRoles.getRolesName().size(); i++) {
                                    if (accountCurrentRoles.getRolesName().get(i).equals("radioadmin")) {
                                        isRadioEditor = true;
                                    }
                                }
                            } else {
                                isRadioEditor = false;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountCurrentRoles> call, Throwable t) {

                }
            });
            // Captured for the callback below, which reads the logged-in app user id with it.
            BaseActivityPlayer player = this;
            // Radio app settings request. On success it resets the open-app and visit-web links,
            // then rebuilds them along with the vertical background, theme colour, rundown button
            // and chat restrictions. An unsuccessful response or a failure hides both links.
            ServiceGenerator.createServiceWithAuth(RadioService.class, this).getRadioApp(mService.getCurrentMediaWrapper().getId()).enqueue(new retrofit2.Callback<RadioApp>() {
                @Override
                public void onResponse(Call<RadioApp> call, Response<RadioApp> response) {
                    if (response.isSuccessful()) {
                        Log.e("radioApp", new Gson().toJson(response.body()));
                        removeOpenApp();
                        removeOpenWeb();
                        RadioApp radio = response.body();
                        final String androidLink = radio.getApps().getExternalUrl().getAndroid();
                        String radiodPackageName = radio.getApps().getFullPackageName();
                        if (!CustomProject.isChatPlayer2) {
                            // The 720 vertical image is used when present and neither empty nor a
                            // single space. Otherwise the background is white if isDefBgChatBlank
                            // is set, else hidden.
                            if (radio.getImages() != null && radio.getImages().getVerticalImage() != null && radio.getImages().getVerticalImage().getVerticalImage720() != null) {
                                if (!radio.getImages().getVerticalImage().getVerticalImage720().equals("") && !radio.getImages().getVerticalImage().getVerticalImage720().equals(" ")) {
                                    Glide.with(getBaseContext()).load(radio.getImages().getVerticalImage().getVerticalImage720()).into(imgChatVertical);
                                    imgChatVertical.setVisibility(View.VISIBLE);
                                } else {
                                    if (CustomProject.isDefBgChatBlank) {
                                        imgChatVertical.setImageResource(R.color.white);
                                        imgChatVertical.setVisibility(View.VISIBLE);
                                    } else {
                                        imgChatVertical.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (CustomProject.isDefBgChatBlank) {
                                    imgChatVertical.setImageResource(R.color.white);
                                    imgChatVertical.setVisibility(View.VISIBLE);
                                } else {
                                    imgChatVertical.setVisibility(View.GONE);
                                }
                            }
                        }
                        String packageName = getApplicationContext().getPackageName();
                        // The open-app link shows only when the radio belongs to another package
                        // and its Android link contains "http".
                        if (!packageName.equals(radiodPackageName) && androidLink.contains("http")) {
                            txtOpenApp.setVisibility(View.VISIBLE);
                            txtOpenApp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PackageManager pm = getPackageManager();
                                    // Launches the installed app if one is found and its package
                                    // name has at least two characters. Otherwise it opens the
                                    // store link, and hides the button if starting that throws.
                                    Intent intentz = pm.getLaunchIntentForPackage(radio.getApps().getFullPackageName());
                                    if (intentz != null && radio.getApps().getPackageName().length() >= 2) {
                                        startActivity(intentz);
                                    } else { // open the app's store link
                                        try {
                                            Uri uri = Uri.parse(androidLink);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            removeOpenApp();
                                        }


                                    }
                                }
                            });
                        }

                        // A colour string that Color.parseColor rejects throws, skipping both the
                        // theme update and the tab update that follow.
                        try {
                            if (CustomProject.isDynamicColor) {
                                getColors().setColor(Color.parseColor(radio.getColorPrimary()));
                                getColors().setColorString(radio.getColorPrimary());
                                setToolbarColor(Color.parseColor(radio.getColorPrimary()));
                            }

                            // The home fragment sets up its tab layout again at its current
                            // position.
                            if (fragment instanceof HomeFragmentTest) {
                                HomeFragmentTest homeFragmentTest = (HomeFragmentTest) fragment;
                                homeFragmentTest.setupTabLayout(homeFragmentTest.getCurrentItem());
                            }


                        } catch (Exception e) {

                        }
                        final String webUrl = radio.getWebsite();
                        // The visit-web link needs a website containing "http"; opening it shows a
                        // web fragment and minimizes the player.
                        if (webUrl != null && webUrl.contains("http")) {
                            txtVisitWeb.setVisibility(View.VISIBLE);

                            txtVisitWeb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openWeb(webUrl, mService.getTitle());
                                    miniMizePlayer();
                                }
                            });

                        } else {
                            removeOpenWeb();
                        }
                        // Rundown is enabled only with an API URL that is neither empty nor a
                        // single space. Player 2 dims the button, and the regular layout hides it.
                        if (radio.getmApiUrl() != null && !radio.getmApiUrl().equals("") && !radio.getmApiUrl().equals(" ")) {
                            btnRundownChat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mService != null) {
                                        if (mService.hasMedia()) {
                                            if (mService.getCurrentMediaWrapper().getContentType() == 4) { //setup chat
                                                startFragment(RundownFragment.newInstance(mService.getCurrentMediaWrapper().getId(), mService.getTitle()));
                                                miniMizePlayer();
                                            }
                                        }
                                    }
                                }
                            });
                            if (CustomProject.isChatPlayer2) {
                                btnRundownChat.setAlpha(1);
                            } else {
                                btnRundownChat.setVisibility(View.VISIBLE);
                            }
                        } else {
                            btnRundownChat.setOnClickListener(null);
                            if (CustomProject.isChatPlayer2) {
                                btnRundownChat.setAlpha(0.3f);
                            } else {
                                btnRundownChat.setVisibility(View.GONE);
                            }
                        }

                        // "appOnly" restricts users of other apps. When the radio's app id differs
                        // from the logged-in app user id, read setting "off" blocks chat and
                        // "readOnly" blocks sending only, both with the notice. "off" blocks chat
                        // for everyone, without a notice. Other values, or a null setting, leave
                        // chat as setupChat reset it.
                        if (radio.getEnableChat() != null) {
                            switch (radio.getEnableChat()) {
                                case "appOnly":
                                    if (radio.getEnableChatRead() != null) {
                                        if (radio.getApps() != null && radio.getApps().getId() != null) {
                                            if (!radio.getApps().getId().equals(AuthenticationUtils.getLoggeInAppUserId(player))) {
                                                switch (radio.getEnableChatRead()) {
                                                    case "off":
                                                        doOffRestriction(radio.getName(), radio.getApps().getName(), radio.getApps().getExternalUrl().getAndroid());
                                                        break;
                                                    case "readOnly":
                                                        doReadOnlyRestriction(radio.getName(), radio.getApps().getName(), radio.getApps().getExternalUrl().getAndroid());
                                                        break;
                                                }
                                            }
                                        }
                                    }

                                    break;
                                case "off":
                                    doOffRestriction();
                                    break;
                            }
                        }


                    } else {
                        removeOpenApp();
                        removeOpenWeb();
                    }
                }

                @Override
                public void onFailure(Call<RadioApp> call, Throwable t) {
                    removeOpenApp();
                    removeOpenWeb();
                }
            });

            // Player 2 clears the program list before fetching. Empty, unsuccessful or failed
            // responses show the no-program view.
            if (CustomProject.isChatPlayer2) {
                if (programChatAdapter != null) {
                    programChatAdapter.clearAll();
                }
                Call<List<Show>> showCall = ServiceGenerator.createServiceWithAuth(RadioService.class, this)
                        .getRadioShows(mService.getCurrentMediaWrapper().getId());
                showCall.enqueue(new retrofit2.Callback<List<Show>>() {
                    @Override
                    public void onResponse(Call<List<Show>> call, Response<List<Show>> response) {
                        if (response.isSuccessful()) {
                            if (response.body().size() == 0) {
                                noProgramChat.setVisibility(View.VISIBLE);
                                rvProgramChat.setVisibility(View.GONE);
                            } else {
                                noProgramChat.setVisibility(View.GONE);
                                rvProgramChat.setVisibility(View.VISIBLE);
                                programChatAdapter.add(response.body());

                            }

                        } else {

                            noProgramChat.setVisibility(View.VISIBLE);
                            rvProgramChat.setVisibility(View.GONE);
                            try {
                                // Reading the error body can throw, so the fallback logs the
                                // status code alone.
                                Timber.e("RadioProfile: Received error message from server: %d %s", response.code(), response.errorBody().string());
                            } catch (Exception e) {
                                Timber.e("RadioProfile: Received error message from server: %d", response.code());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Show>> call, Throwable t) {
                        noProgramChat.setVisibility(View.VISIBLE);
                        rvProgramChat.setVisibility(View.GONE);
                    }
                });
            }


        }
    }

    private void openApp(String packageName) {

    }

    @Override
    protected void updatePinnedChat(String token) {
        // Pinned text is shown as received.
        mContainerPinnedChat.setVisibility(View.VISIBLE);
        txtPinnedChat.setText(token);
    }

    @Override
    protected void setPinnedChatListener(ChatModel chatModel) {
        // Tap and long press both open the pinned-message dialog, for radio editors only.
        super.setPinnedChatListener(chatModel);
        mContainerPinnedChat.setOnClickListener(new PinnedMessagetOnClickListener(chatModel, null));
        mContainerPinnedChat.setOnLongClickListener(new PinnedMessagetOnLongClickListener(chatModel, null));
    }

    @Override
    protected void deletePinnedChat() {
        // The long-press handler is left attached, but the strip is gone from view.
        mContainerPinnedChat.setVisibility(View.GONE);
        mContainerPinnedChat.setOnClickListener(null);
    }

    /**
     * Hides the web link and replaces its handler with one that does nothing, so the previous
     * radio's URL is dropped.
     */
    private void removeOpenWeb() {
        txtVisitWeb.setVisibility(View.GONE);
        txtVisitWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Same reset for the open-app link.
     */
    private void removeOpenApp() {
        txtOpenApp.setVisibility(View.GONE);
        txtOpenApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Sends the text over the socket as {m, k}, where k is the user id plus the current ISO date.
     * The message is shown at once at the newest position with status 1, and the input is cleared.
     * For a known account, a check 61,000 ms later finds the message by key and sets status 3 if
     * it is still 1.
     */
    public void sendMessage(final String msg) {
        JsonObject message = new JsonObject();
        final String key = AuthenticationUtils.getLoggeInUserId(BaseActivityPlayer.this) + DateUtils.getCurrentIsoDate();
        message.addProperty("m", msg);
        message.addProperty("k", key);
        socket.emit("message", message);
        Account account = SettingUtil.getAccountDetail(this);
        Date d = new Date();
        String date = DateUtils.dateToStringISO8601(d);
        if (account != null) {
            final ChatModel chatModel = new ChatModel(account.getFirstName() + " " + account.getLastName(), account.getUsername(), msg, account.getCoverImageMedium(), "cht", date, account.getId(), "", d.getTime(), key, 1);
            // Index 0 is the bottom of the reverse-laid chat list, so the new message appears last
            // on screen.
            chatAdapter.add(chatModel, 0);
            scrolling();
            editChat.setText("");

            // Mark the message as failed if it is still sending after the timeout
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (chatAdapter != null) {
                        if (chatAdapter.getAll().size() > 0) {
                            // The search stops at the first matching key. Any status other than 1
                            // by then is left unchanged.
                            for (int i = 0; i < chatAdapter.getAll().size(); i++) {
                                if (key.equals(chatAdapter.getAll().get(i).getKey())) {
                                    if (chatAdapter.getAll().get(i).getmStatus() == 1) {
                                        chatAdapter.getAll().get(i).setmStatus(3);
                                        chatAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }, 61000);
        } else {
            // Without account details the message is shown with empty name and id fields, and no
            // timeout check is scheduled.
            ChatModel chatModel = new ChatModel("", "", msg, "", "cht", date, "", "", d.getTime(), key, 1);
            chatAdapter.add(chatModel, 0);
            scrolling();
            editChat.setText("");
        }

    }


    public void openWeb(String url, String name) {
        startFragment(WebviewFragment.newInstance(url, name));
    }

    /**
     * Read-only: messages still show (isChatBlock false), but sending is blocked and the input box
     * is made invisible while keeping its space.
     */
    public void doReadOnlyRestriction(String radioName, String appName, String playstoreUrl) {

        showChatRestrictionNotifView(radioName, appName, playstoreUrl);
        isChatBlock = false;
        isSendChatBlock = true;
        frameChatBox.setVisibility(View.INVISIBLE);

    }

    /**
     * Chat fully off: disconnects the socket, blocks chat, and hides the pinned message and input
     * box, with the notice attempted. The overload with no arguments does the same without the
     * notice.
     */
    public void doOffRestriction(String radioName, String appName, String playstoreUrl) {
        disconnectSocket();
        showChatRestrictionNotifView(radioName, appName, playstoreUrl);
        isChatBlock = true;
        mContainerPinnedChat.setVisibility(View.GONE);
        frameChatBox.setVisibility(View.GONE);
    }

    public void doOffRestriction() {
        disconnectSocket();
        isChatBlock = true;
        mContainerPinnedChat.setVisibility(View.GONE);
        frameChatBox.setVisibility(View.GONE);
    }

    /**
     * Places the restriction notice only when a service is bound, no ad plays,
     * isShowChatRestrictionNotif is set, the notice container exists and all three texts are
     * present, with a non-empty store link. Commit errors, such as committing after the state is
     * saved, are swallowed.
     */
    public void showChatRestrictionNotifView(String radioName, String appName, String playstoreUrl) {
        if (mService != null) {
            if (mService.isAdsPlay() == false) {
                if (isShowChatRestrictionNotif) {
                    if (notifChatRestriction != null && radioName != null && appName != null && playstoreUrl != null && !playstoreUrl.isEmpty()) {
                        notifChatFragment = ChatRestrictionNotifFragment.newInstance(this, radioName, appName, playstoreUrl);
                        if (getSupportFragmentManager() == null) {
                            return;
                        }
                        try {
                            getSupportFragmentManager().beginTransaction().replace(notifChatRestriction.getId(), notifChatFragment).commit();
                        } catch (Exception e) {

                        }

                    }
                    if (mService.isAdsPlay()) {
                        removeChatRestrictionNotifView();
                    }
                }
            }
        }

    }

    /**
     * Also clears isShowChatRestrictionNotif, so a new notice waits for the next event 260. Does
     * nothing when no notice fragment or container exists.
     */
    public void removeChatRestrictionNotifView() {
        if (notifChatFragment != null && notifChatRestriction != null) {
            try {
                isShowChatRestrictionNotif = false;
                getSupportFragmentManager().beginTransaction().remove(notifChatFragment).commit();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Tap handler for the pinned message. For a radio editor it opens the pinned-message dialog
     * with the chat model wrapped as a Parcelable; others get nothing. setPinnedChatListener
     * passes a null dialog callback.
     */
    private class PinnedMessagetOnClickListener implements View.OnClickListener {
        private ChatModel chatModel;
        private DialogActionManager.ClickOnDialog mClickOnDialog;

        public PinnedMessagetOnClickListener(ChatModel chatModel, DialogActionManager.ClickOnDialog clickOnDialog) {
            this.chatModel = chatModel;
            mClickOnDialog = clickOnDialog;
        }


        @Override
        public void onClick(View v) {
            if (getBaseActivity().isRadioEditor()) {

                Parcelable parcelable = Parcels.wrap(ChatModel.class, chatModel);
                PinnedMessageDialog dialog = PinnedMessageDialog.newInstance(parcelable, mClickOnDialog);
                dialog.show(getBaseActivity().getSupportFragmentManager(), "dialog");
            }
        }
    }


    /**
     * Long-press counterpart. It returns true to consume the press only when it opened the dialog.
     */
    private class PinnedMessagetOnLongClickListener implements View.OnLongClickListener {
        private ChatModel chatModel;
        private DialogActionManager.ClickOnDialog mClickOnDialog;

        public PinnedMessagetOnLongClickListener(ChatModel chatModel, DialogActionManager.ClickOnDialog clickOnDialog) {
            this.chatModel = chatModel;
            mClickOnDialog = clickOnDialog;
        }


        @Override
        public boolean onLongClick(View v) {
            if (getBaseActivity().isRadioEditor()) {

                Parcelable parcelable = Parcels.wrap(ChatModel.class, chatModel);
                PinnedMessageDialog dialog = PinnedMessageDialog.newInstance(parcelable, mClickOnDialog);
                dialog.show(getBaseActivity().getSupportFragmentManager(), "dialog");
                return true;
            } else {
                return false;
            }
        }
    }


}
