package com.beldetia.radio.mobile.app.teladanjogja.Player;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaBuilder;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapperList;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Utils.SavedMediaUtil;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Widget.VLCAppWidgetProvider;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Widget.VLCAppWidgetProviderBlack;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Widget.VLCAppWidgetProviderWhite;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ImageFile;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicFile;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.countly.PlayerEvent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ads.Ads;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AdsService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Stack;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The player: holds the queue and plays it through libVLC, in the background of every screen.
 * Activities bind to it (LocalBinder) and register a Callback to follow it. It also plays the
 * free members' audio ads, saves the queue for "last played", plays downloaded items from the
 * local server (NanoServe) and answers the home-screen widget's buttons.
 */
public class PlaybackService extends Service {

    private static final String TAG = "PlaybackService";

    public static final String ACTION_REMOTE_PLAYPAUSE = "teladanjogja.remote.PlayPause";
    public static final String ACTION_REMOTE_BACKWARD = "teladanjogja.remote.Backward";
    public static final String ACTION_REMOTE_FORWARD = "teladanjogja.remote.Forward";

    public static final int REPEAT_NONE = 0;
    public static final int REPEAT_ONE = 1;
    public static final int REPEAT_ALL = 2;

    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * What the player tells the screens. All calls come on the main thread.
     */
    public interface Callback {
        /**
         * The queue, the current item or the ad state changed.
         */
        void update();

        /**
         * The play time moved on; sent every second while playing.
         */
        void updateProgress();

        void onMediaEvent(Media.Event event);

        /**
         * libVLC's player events: 258 opening, 260 playing, 261 paused, 262 stopped (only once
         * playback has ended, not between two items), 265 end reached, 266 error.
         */
        void onMediaPlayerEvent(MediaPlayer.Event event);

        /**
         * Media were added at the end of the queue (append); removeSize is how many items were
         * taken out for them (none).
         */
        void onMixAdded(List<MediaWrapper> mediaList, int removeSize);

        void setupPlayerUI();

        void setLoadingPlayer(boolean isLoading);

        void forceStop();
    }

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    /**
     * The service behind the binder onServiceConnected receives.
     */
    public static PlaybackService getService(IBinder binder) {
        return ((LocalBinder) binder).getService();
    }

    private final IBinder mBinder = new LocalBinder();
    private final ArrayList<Callback> mCallbacks = new ArrayList<>();
    private final MediaWrapperList mMediaList = new MediaWrapperList();
    /**
     * Queue indices played before the current one, the latest on top. Shuffle picks among the
     * others and goes back through them.
     */
    private final Stack<Integer> mPrevious = new Stack<>();
    private final Random mRandom = new Random();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private LibVLC mLibVLC;
    private MediaPlayer mMediaPlayer;
    private Media mMedia;
    private NanoServe mNanoServe;
    private boolean mNanoServeStarted = false;

    private int mCurrentIndex = -1;
    /**
     * The queue index whose content is open in the player, or -1 (nothing, or an ad).
     */
    private int mPlayerIndex = -1;
    private boolean mShuffling = false;
    private int mRepeatType = REPEAT_NONE;
    private boolean mHasError = false;
    private boolean mWaitingConnection = false;
    /**
     * Where to start the item being opened, in ms ("last played" resumes there).
     */
    private long mStartTime = 0;

    /**
     * Set by a new queue: its first play is preceded by an ad for free members.
     */
    private boolean mAdsPending = false;
    private boolean mAdsPlay = false;
    private Ads mCurrentAds;
    /**
     * Numbers the ad requests, so an answer that arrives after the item changed is dropped.
     */
    private int mAdsRequest = 0;

    private String mCoverKey;
    private Bitmap mCover;

    private final MediaPlayer.EventListener mMediaPlayerListener = new MediaPlayer.EventListener() {
        @Override
        public void onEvent(final MediaPlayer.Event event) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPlayerEvent(event);
                }
            });
        }
    };

    private final Media.EventListener mMediaListener = new Media.EventListener() {
        @Override
        public void onEvent(final Media.Event event) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Callback callback : callbacks()) {
                        callback.onMediaEvent(event);
                    }
                }
            });
        }
    };

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            for (Callback callback : callbacks()) {
                callback.updateProgress();
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * A stream that failed while the device was offline starts again once it is back online.
     */
    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mWaitingConnection && isOnline()) {
                mWaitingConnection = false;
                startPlayback();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ArrayList<String> options = new ArrayList<>();
        options.add("--http-reconnect");
        mLibVLC = new LibVLC(this, options);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(mMediaPlayerListener);
        // NanoServe keeps its two arguments only as fields; it serves /stream/<id> and /image/<id>
        // from the offline store.
        mNanoServe = new NanoServe(null, null);
        try {
            mNanoServe.start();
            mNanoServeStarted = true;
        } catch (IOException e) {
            Log.e(TAG, "offline server not started: " + e.getMessage());
        }
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        stopProgress();
        if (hasMedia() && !mAdsPlay) {
            SavedMediaUtil.saveCurrentTime(this, getTime());
        }
        unregisterReceiver(mConnectivityReceiver);
        mMediaPlayer.stop();
        mMediaPlayer.release();
        if (mMedia != null) {
            mMedia.release();
        }
        mLibVLC.release();
        if (mNanoServeStarted) {
            mNanoServe.stop();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * The widget's buttons. Play/pause with nothing loaded resumes the last played queue.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (ACTION_REMOTE_PLAYPAUSE.equals(action)) {
            if (isPlaying()) {
                pause();
            } else if (hasMedia()) {
                play();
            } else {
                loadLastPlaylist(0);
            }
        } else if (ACTION_REMOTE_BACKWARD.equals(action)) {
            if (!isLockPrev() && hasPrevious()) {
                previous();
            }
        } else if (ACTION_REMOTE_FORWARD.equals(action)) {
            if (!isLockNext() && !isAdsPlay() && hasNext()) {
                next("widget");
            }
        }
        return START_NOT_STICKY;
    }

    public void addCallback(Callback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public void addEventListener(MediaWrapperList.EventListener listener) {
        mMediaList.addEventListener(listener);
    }

    private ArrayList<Callback> callbacks() {
        return new ArrayList<>(mCallbacks);
    }

    // ----- Queue -----

    public MediaWrapperList getMediaList() {
        return mMediaList;
    }

    /**
     * Plays the list from the given position. A list holding the very items of the current queue
     * (such as the queue itself) only moves to that position; any other list becomes the new
     * queue, saved for "last played".
     */
    public void load(List<MediaWrapper> mediaList, int position) {
        if (!isSameQueue(mediaList)) {
            newQueue(mediaList);
        }
        playIndex(position);
    }

    /**
     * Plays the media alone.
     */
    public void load(MediaWrapper media) {
        load(Collections.singletonList(media), 0);
    }

    /**
     * Plays the queue saved by the last session from the saved item and time. type is the kind of
     * queue; the app saves only its audio queue, type 0.
     */
    public void loadLastPlaylist(int type) {
        List<MediaWrapper> mediaList = SavedMediaUtil.getSavedMedia(this);
        if (mediaList.isEmpty()) {
            return;
        }
        int position = SavedMediaUtil.getSavedPosition(this);
        long time = SavedMediaUtil.getSavedTime(this);
        if (position >= mediaList.size()) {
            position = 0;
            time = 0;
        }
        newQueue(mediaList);
        changeMedia(position, false, "loadLastPlaylist", time);
    }

    /**
     * Adds the media at the end of the queue (a mix of similar music, say), or plays them when
     * nothing is loaded.
     */
    public void append(List<MediaWrapper> mediaList) {
        if (!hasMedia()) {
            load(mediaList, 0);
            return;
        }
        mMediaList.addAll(mediaList);
        saveQueue();
        for (Callback callback : callbacks()) {
            callback.onMixAdded(mediaList, 0);
            callback.update();
        }
    }

    /**
     * Puts the media right after the current item, or plays it when nothing is loaded.
     */
    public void insertNext(MediaWrapper media) {
        if (!hasMedia()) {
            load(Collections.singletonList(media), 0);
            return;
        }
        int position = mCurrentIndex + 1;
        mMediaList.insert(position, media);
        for (int i = 0; i < mPrevious.size(); i++) {
            if (mPrevious.get(i) >= position) {
                mPrevious.set(i, mPrevious.get(i) + 1);
            }
        }
        saveQueue();
        for (Callback callback : callbacks()) {
            callback.update();
        }
    }

    public void playIndex(int index) {
        if (index < 0 || index >= mMediaList.size()) {
            return;
        }
        changeMedia(index, false, "playIndex", 0);
    }

    public boolean hasMedia() {
        return mCurrentIndex >= 0 && mCurrentIndex < mMediaList.size();
    }

    public boolean hasNext() {
        return nextIndex(false) != -1;
    }

    public boolean hasPrevious() {
        return previousIndex() != -1;
    }

    /**
     * Moves to the next item; reason goes to the analytics event of the item left.
     */
    public void next(String reason) {
        int index = nextIndex(false);
        if (index != -1) {
            changeMedia(index, false, reason, 0);
        }
    }

    public void previous() {
        int index = previousIndex();
        if (index != -1) {
            if (mShuffling) {
                mPrevious.pop();
            }
            changeMedia(index, true, "previous", 0);
        }
    }

    /**
     * Turns shuffle on or off. Shuffle plays every item of the queue once, in random order.
     */
    public void shuffle() {
        mShuffling = !mShuffling;
        mPrevious.clear();
    }

    public boolean isShuffling() {
        return mShuffling;
    }

    /**
     * 0 = no repeat, 1 = repeat the current item, 2 = repeat the queue.
     */
    public int getRepeatType() {
        return mRepeatType;
    }

    public void setRepeatType(int repeatType) {
        mRepeatType = repeatType;
    }

    /**
     * Free members cannot go back, skip or repeat, except in media marked free.
     */
    public boolean isLockPrev() {
        return isLocked();
    }

    public boolean isLockNext() {
        return isLocked();
    }

    public boolean isLockRepeat() {
        return isLocked();
    }

    private boolean isLocked() {
        MediaWrapper media = getCurrentMediaWrapper();
        return isFreeMember() && (media == null || !media.isFree());
    }

    private boolean isFreeMember() {
        return AuthenticationUtils.getMembership(this).getPackageType().equals("free");
    }

    /**
     * The index next() moves to, or -1. At the end of the song, repeat-one stays on the same item.
     */
    private int nextIndex(boolean endReached) {
        int size = mMediaList.size();
        if (!hasMedia()) {
            return -1;
        }
        if (endReached && mRepeatType == REPEAT_ONE) {
            return mCurrentIndex;
        }
        if (mShuffling) {
            ArrayList<Integer> left = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                if (i != mCurrentIndex && !mPrevious.contains(i)) {
                    left.add(i);
                }
            }
            if (!left.isEmpty()) {
                return left.get(mRandom.nextInt(left.size()));
            }
            if (mRepeatType == REPEAT_ALL && size > 1) {
                int index = mRandom.nextInt(size - 1);
                return index >= mCurrentIndex ? index + 1 : index;
            }
            return mRepeatType == REPEAT_ALL ? mCurrentIndex : -1;
        }
        if (mCurrentIndex + 1 < size) {
            return mCurrentIndex + 1;
        }
        return mRepeatType == REPEAT_ALL ? 0 : -1;
    }

    private int previousIndex() {
        if (!hasMedia()) {
            return -1;
        }
        if (mShuffling) {
            return mPrevious.isEmpty() ? -1 : mPrevious.peek();
        }
        if (mCurrentIndex > 0) {
            return mCurrentIndex - 1;
        }
        return mRepeatType == REPEAT_ALL && mMediaList.size() > 1 ? mMediaList.size() - 1 : -1;
    }

    private boolean isSameQueue(List<MediaWrapper> mediaList) {
        if (mediaList.size() != mMediaList.size()) {
            return false;
        }
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i) != mMediaList.getMedia(i)) {
                return false;
            }
        }
        return true;
    }

    private void newQueue(List<MediaWrapper> mediaList) {
        ArrayList<MediaWrapper> copy = new ArrayList<>(mediaList);
        recordStop("load");
        mAdsRequest++;
        mAdsPlay = false;
        mCurrentAds = null;
        mPlayerIndex = -1;
        mCurrentIndex = -1;
        mPrevious.clear();
        mMediaList.clear();
        mMediaList.addAll(copy);
        mAdsPending = true;
        saveQueue();
    }

    private void saveQueue() {
        ArrayList<MediaBuilder> saved = new ArrayList<>();
        for (MediaWrapper media : mMediaList.getAll()) {
            saved.add(new MediaBuilder(media));
        }
        SavedMediaUtil.savedMedia(this, saved);
    }

    /**
     * Makes index the current item and opens it (after an ad, for the first item of a new queue
     * of a free member). back is true when going back, so the item left is not added to the
     * history.
     */
    private void changeMedia(int index, boolean back, String status, long startTime) {
        recordStop(status);
        mAdsRequest++;
        mAdsPlay = false;
        mCurrentAds = null;
        if (!back && mCurrentIndex != -1 && index != mCurrentIndex) {
            if (mShuffling && mPrevious.contains(index)) {
                // Every item was played: a new round starts.
                mPrevious.clear();
            }
            mPrevious.push(mCurrentIndex);
        }
        mCurrentIndex = index;
        mStartTime = startTime;
        SavedMediaUtil.saveCurrentPosition(this, index);
        SavedMediaUtil.saveCurrentTime(this, startTime);
        if (mAdsPending && shouldPlayAds(getCurrentMediaWrapper())) {
            requestAds();
        } else {
            mAdsPending = false;
            startPlayback();
        }
    }

    // ----- Playback -----

    /**
     * Opens the current item in the player.
     */
    private void startPlayback() {
        MediaWrapper media = getCurrentMediaWrapper();
        if (media == null) {
            return;
        }
        mHasError = false;
        mWaitingConnection = false;
        mPlayerIndex = mCurrentIndex;
        openMedia(getPlayUri(media));
    }

    private void openMedia(Uri uri) {
        Media previous = mMedia;
        mMedia = new Media(mLibVLC, uri);
        mMedia.setEventListener(mMediaListener);
        mMediaPlayer.setMedia(mMedia);
        if (previous != null) {
            previous.release();
        }
        mMediaPlayer.play();
    }

    /**
     * A downloaded item plays from the local server; a stream that needs the account's token gets
     * it as the access_token parameter.
     */
    private Uri getPlayUri(MediaWrapper media) {
        if (mNanoServeStarted && media.getContentType() != 4 && isOffline(media.getId())) {
            return Uri.parse(mNanoServe.getPath() + "/" + media.getId());
        }
        if (media.getUriJwt() != null) {
            String token = AuthenticationUtils.getToken(this);
            if (token.isEmpty()) {
                return media.getUriJwt();
            }
            return media.getUriJwt().buildUpon().appendQueryParameter("access_token", token).build();
        }
        return media.getUri();
    }

    private boolean isOffline(String id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            MusicFile musicFile = realm.where(MusicFile.class).equalTo("id", id).findFirst();
            return musicFile != null && musicFile.isComplite();
        } finally {
            realm.close();
        }
    }

    /**
     * Resumes, or opens the current item when it is not open yet or failed.
     */
    public void play() {
        if (mAdsPlay || (mPlayerIndex != -1 && mPlayerIndex == mCurrentIndex && !mHasError)) {
            mMediaPlayer.play();
        } else if (hasMedia()) {
            changeMedia(mCurrentIndex, true, "play", 0);
        }
    }

    public void pause() {
        mMediaPlayer.pause();
        if (hasMedia() && !mAdsPlay) {
            SavedMediaUtil.saveCurrentTime(this, getTime());
        }
    }

    /**
     * Ends playback and empties the queue; "last played" can bring it back.
     */
    public void stop() {
        stop("stop");
    }

    private void stop(String status) {
        recordStop(status);
        if (hasMedia() && !mAdsPlay) {
            SavedMediaUtil.saveCurrentTime(this, getTime());
        }
        mAdsRequest++;
        mAdsPending = false;
        mAdsPlay = false;
        mCurrentAds = null;
        mMediaPlayer.stop();
        stopProgress();
        mPlayerIndex = -1;
        mCurrentIndex = -1;
        mHasError = false;
        mWaitingConnection = false;
        mPrevious.clear();
        mMediaList.clear();
        for (Callback callback : callbacks()) {
            callback.update();
        }
        updateWidget();
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    public void setTime(long time) {
        mMediaPlayer.setTime(time);
    }

    /**
     * Play time of the open item, in ms.
     */
    public long getTime() {
        return mMediaPlayer.getTime();
    }

    /**
     * Length of the open item, in ms.
     */
    public long getLength() {
        return mMediaPlayer.getLength();
    }

    /**
     * True while a stream that failed offline waits for the network to come back.
     */
    public boolean isWaitingConnection() {
        return mWaitingConnection;
    }

    private void onPlayerEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.Playing:
                mWaitingConnection = false;
                if (mStartTime > 0 && !mAdsPlay) {
                    MediaWrapper media = getCurrentMediaWrapper();
                    if (media != null && media.getContentType() != 4) {
                        mMediaPlayer.setTime(mStartTime);
                    }
                    mStartTime = 0;
                }
                startProgress();
                break;
            case MediaPlayer.Event.Paused:
                stopProgress();
                break;
            case MediaPlayer.Event.Stopped:
                stopProgress();
                // The player also stops between two items; the screens hear of it only once
                // playback has ended.
                if (hasMedia()) {
                    return;
                }
                break;
            case MediaPlayer.Event.EncounteredError:
                stopProgress();
                mHasError = true;
                if (!mAdsPlay && !isOnline()) {
                    mWaitingConnection = true;
                }
                break;
            default:
                break;
        }
        for (Callback callback : callbacks()) {
            callback.onMediaPlayerEvent(event);
        }
        switch (event.type) {
            case MediaPlayer.Event.Opening:
            case MediaPlayer.Event.Playing:
            case MediaPlayer.Event.Paused:
            case MediaPlayer.Event.Stopped:
            case MediaPlayer.Event.EncounteredError:
                updateWidget();
                break;
            default:
                break;
        }
        switch (event.type) {
            case MediaPlayer.Event.EndReached:
                onEndReached();
                break;
            case MediaPlayer.Event.EncounteredError:
                if (mAdsPlay) {
                    // The content plays without its ad.
                    endAds("EncounteredError");
                } else if (!mWaitingConnection) {
                    for (Callback callback : callbacks()) {
                        callback.update();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void onEndReached() {
        if (mAdsPlay) {
            endAds("EndReached");
            return;
        }
        int index = nextIndex(true);
        if (index == -1) {
            stop("EndReached");
            // The queue ended: "last played" starts its last item from the beginning.
            SavedMediaUtil.saveCurrentTime(this, 0);
        } else {
            changeMedia(index, false, "EndReached", 0);
        }
    }

    private void startProgress() {
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
    }

    private void stopProgress() {
        mHandler.removeCallbacks(mProgressRunnable);
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends the analytics event of the item leaving the player.
     */
    private void recordStop(String status) {
        if (mAdsPlay || mPlayerIndex < 0 || mPlayerIndex >= mMediaList.size()) {
            return;
        }
        PlayerEvent.Stoped(this, mMediaList.getMedia(mPlayerIndex), status, getTime(), getLength());
    }

    // ----- Ads -----

    /**
     * Free members hear an ad of the app's audio zone before a new queue, unless the media is
     * marked free.
     */
    private boolean shouldPlayAds(MediaWrapper media) {
        String zone = AuthenticationUtils.getAudioAdsId();
        return media != null && !media.isFree() && isFreeMember() && zone != null && !zone.isEmpty();
    }

    private void requestAds() {
        mAdsPending = false;
        final int request = mAdsRequest;
        mMediaPlayer.stop();
        mPlayerIndex = -1;
        for (Callback callback : callbacks()) {
            callback.setLoadingPlayer(true);
        }
        ServiceGenerator.createServiceWithAuth(AdsService.class, this)
                .getAds(AuthenticationUtils.getAudioAdsId(), AuthenticationUtils.getLoggeInUserId(this))
                .enqueue(new retrofit2.Callback<List<Ads>>() {
                    @Override
                    public void onResponse(Call<List<Ads>> call, Response<List<Ads>> response) {
                        if (request != mAdsRequest) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                            playAds(response.body().get(0));
                        } else {
                            startPlayback();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Ads>> call, Throwable t) {
                        if (request == mAdsRequest) {
                            startPlayback();
                        }
                    }
                });
    }

    private void playAds(Ads ads) {
        mCurrentAds = ads;
        mAdsPlay = true;
        openMedia(Uri.parse(UrlUtil.appendApiUrlAudio(ads.getAudio())));
    }

    /**
     * The ad is over (or failed): it is counted, then the content plays.
     */
    private void endAds(String status) {
        PlayerEvent.Ads(this, mCurrentAds, status, getTime(), getLength());
        mAdsPlay = false;
        mCurrentAds = null;
        startPlayback();
    }

    public boolean isAdsPlay() {
        return mAdsPlay;
    }

    public Ads getCurrentAds() {
        return mCurrentAds;
    }

    public String getAdsCover() {
        return mCurrentAds != null ? UrlUtil.appendApiUrl(mCurrentAds.getCover()) : null;
    }

    // ----- Now playing -----

    public MediaWrapper getCurrentMediaWrapper() {
        return hasMedia() ? mMediaList.getMedia(mCurrentIndex) : null;
    }

    public String getTitle() {
        MediaWrapper media = getCurrentMediaWrapper();
        return media != null ? media.getTitle() : null;
    }

    public String getArtistOri() {
        MediaWrapper media = getCurrentMediaWrapper();
        return media != null ? media.getArtistOri() : null;
    }

    public String getAlbumOri() {
        MediaWrapper media = getCurrentMediaWrapper();
        return media != null ? media.getAlbumOri() : null;
    }

    /**
     * The cover saved with a downloaded item (the album's for a music), or null: the screens then
     * load getArtworkURL().
     */
    public Bitmap getCover() {
        MediaWrapper media = getCurrentMediaWrapper();
        if (media == null) {
            return null;
        }
        String key = media.getContentType() == 1 ? media.getAlbumId() : media.getId();
        if (key == null) {
            return null;
        }
        if (!key.equals(mCoverKey)) {
            mCoverKey = key;
            mCover = readCover(key);
        }
        return mCover;
    }

    private Bitmap readCover(String id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            ImageFile imageFile = realm.where(ImageFile.class).equalTo("id", id).findFirst();
            if (imageFile == null || imageFile.getData() == null) {
                return null;
            }
            return BitmapFactory.decodeByteArray(imageFile.getData(), 0, imageFile.getData().length);
        } finally {
            realm.close();
        }
    }

    /**
     * Tells the widget classes placed on the home screen what plays now.
     */
    private void updateWidget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        boolean hasBlack = manager.getAppWidgetIds(new ComponentName(this, VLCAppWidgetProviderBlack.class)).length > 0;
        boolean hasWhite = manager.getAppWidgetIds(new ComponentName(this, VLCAppWidgetProviderWhite.class)).length > 0;
        if (!hasBlack && !hasWhite) {
            return;
        }
        MediaWrapper media = getCurrentMediaWrapper();
        Intent intent = new Intent(VLCAppWidgetProvider.ACTION_WIDGET_UPDATE);
        intent.putExtra(VLCAppWidgetProvider.EXTRA_TITLE, media != null ? media.getTitle() : getString(R.string.app_name));
        intent.putExtra(VLCAppWidgetProvider.EXTRA_ARTIST, media != null ? media.getArtistOri() : "");
        intent.putExtra(VLCAppWidgetProvider.EXTRA_PLAYING, isPlaying());
        if (hasBlack) {
            intent.setClass(this, VLCAppWidgetProviderBlack.class);
            sendBroadcast(intent);
        }
        if (hasWhite) {
            intent.setClass(this, VLCAppWidgetProviderWhite.class);
            sendBroadcast(intent);
        }
    }
}
