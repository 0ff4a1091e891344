// Stand-in for libVLC's org.videolan.libvlc.MediaPlayer (libvlc-all; the player needs native code and
// is a device renderer, not rebuilt here). It decodes nothing and makes no sound, but it behaves as
// the player does towards its caller: play() opens the media's address (http(s): connects and reads
// a few bytes; file: reads it), so an address that cannot be read gives EncounteredError, and one
// that can gives Opening then Playing. While playing, the time advances with the clock
// (SystemClock.elapsedRealtime, which under Robolectric moves as the looper clock does), with
// TimeChanged events; a known length ends in EndReached. Events arrive on the main thread.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaPlayer {

    public static class Event extends VLCEvent {
        public static final int MediaChanged = 0x100;
        public static final int Opening = 0x102;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int LengthChanged = 0x111;

        protected Event(int type) {
            super(type);
        }

        protected Event(int type, long arg1) {
            super(type, arg1);
        }

        public long getTimeChanged() {
            return arg1;
        }

        public long getLengthChanged() {
            return arg1;
        }
    }

    public interface EventListener extends VLCEvent.Listener<MediaPlayer.Event> {
    }

    /**
     * Player states, as libvlc_state_t numbers them.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_OPENING = 1;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_ENDED = 6;
    private static final int STATE_ERROR = 7;

    /**
     * The length of a file of known size is taken at 128 kbit/s, i.e. 16 bytes per ms.
     */
    private static final long BYTES_PER_MS = 16;
    private static final long TICK_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Media media;
    private EventListener eventListener;
    private int state = STATE_IDLE;
    /**
     * Bumped by every open, stop and media change, so a late open result for an older request is
     * dropped.
     */
    private int generation;
    private long length = -1;
    /**
     * The time reached when playback last started or was paused/seeked, and the clock value then.
     */
    private long baseTime;
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            long time = getTime();
            if (length > 0 && time >= length) {
                baseTime = length;
                state = STATE_ENDED;
                send(new Event(Event.TimeChanged, length));
                send(new Event(Event.EndReached));
                return;
            }
            send(new Event(Event.TimeChanged, time));
            handler.postDelayed(this, TICK_MS);
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /**
     * Stops what is playing and takes the new media.
     */
    public void setMedia(Media media) {
        if (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_OPENING) {
            stop();
        }
        this.media = media;
        generation++;
        state = STATE_IDLE;
        length = -1;
        baseTime = 0;
        send(new Event(Event.MediaChanged));
    }

    /**
     * Resumes a paused player; otherwise opens the media from its start (or from the time set
     * before).
     */
    public void play() {
        if (media == null || state == STATE_PLAYING || state == STATE_OPENING) {
            return;
        }
        if (state == STATE_PAUSED) {
            startPlaying();
            return;
        }
        if (state == STATE_ENDED) {
            baseTime = 0;
        }
        state = STATE_OPENING;
        final int request = ++generation;
        final Media opened = media;
        send(new Event(Event.Opening));
        Thread opener = new Thread(new Runnable() {
            @Override
            public void run() {
                long size;
                try {
                    size = open(opened.getUri());
                } catch (IOException | RuntimeException e) {
                    size = -2;
                }
                final long result = size;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request != generation || state != STATE_OPENING) {
                            return;
                        }
                        if (result == -2) {
                            state = STATE_ERROR;
                            send(new Event(Event.EncounteredError));
                            return;
                        }
                        length = result > 0 ? result / BYTES_PER_MS : 0;
                        if (length > 0) {
                            opened.onDurationKnown();
                            send(new Event(Event.LengthChanged, length));
                        }
                        startPlaying();
                    }
                });
            }
        }, "vlc-open");
        opener.setDaemon(true);
        opener.start();
    }

    private void startPlaying() {
        state = STATE_PLAYING;
        startedAt = SystemClock.elapsedRealtime();
        send(new Event(Event.Playing));
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (state != STATE_PLAYING) {
            return;
        }
        baseTime = getTime();
        state = STATE_PAUSED;
        handler.removeCallbacks(tick);
        send(new Event(Event.Paused));
    }

    public void stop() {
        if (state == STATE_IDLE || state == STATE_STOPPED) {
            return;
        }
        generation++;
        state = STATE_STOPPED;
        baseTime = 0;
        handler.removeCallbacks(tick);
        send(new Event(Event.Stopped));
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * @return the playback time in ms, or -1 without media
     */
    public long getTime() {
        if (media == null) {
            return -1;
        }
        if (state != STATE_PLAYING) {
            return baseTime;
        }
        long time = baseTime + SystemClock.elapsedRealtime() - startedAt;
        return length > 0 ? Math.min(time, length) : time;
    }

    /**
     * Seeks to time ms.
     */
    public void setTime(long time) {
        if (media == null) {
            return;
        }
        baseTime = length > 0 ? Math.max(0, Math.min(time, length)) : Math.max(0, time);
        startedAt = SystemClock.elapsedRealtime();
        send(new Event(Event.TimeChanged, baseTime));
    }

    /**
     * @return the length in ms: -1 without media or before it is opened, 0 for a stream of unknown
     * length
     */
    public long getLength() {
        return media == null ? -1 : length;
    }

    public void release() {
        stop();
        eventListener = null;
        media = null;
    }

    private void send(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventListener listener = eventListener;
                if (listener != null) {
                    listener.onEvent(event);
                }
            }
        });
    }

    /**
     * Reads the start of the address.
     *
     * @return its size in bytes, or -1 when the server does not say
     * @throws IOException when it cannot be read or is empty
     */
    private static long open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        byte[] head = new byte[64];
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                try (InputStream in = connection.getInputStream()) {
                    if (in.read(head) < 0) {
                        throw new IOException("Empty: " + uri);
                    }
                }
                return connection.getContentLengthLong();
            } finally {
                connection.disconnect();
            }
        }
        if (scheme == null || "file".equals(scheme)) {
            File file = new File(uri.getPath());
            try (InputStream in = new FileInputStream(file)) {
                if (in.read(head) < 0) {
                    throw new IOException("Empty: " + file);
                }
            }
            return file.length();
        }
        throw new IOException("Cannot open " + uri);
    }
}
