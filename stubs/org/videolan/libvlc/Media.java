// Stand-in for libVLC's org.videolan.libvlc.Media (libvlc-all; the player needs native code and is a
// device renderer, not rebuilt here): one playable address. Its duration becomes known when a
// MediaPlayer opens it.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class Media {

    public static class Event extends VLCEvent {
        public static final int DurationChanged = 2;

        protected Event(int type) {
            super(type);
        }
    }

    public interface EventListener extends VLCEvent.Listener<Media.Event> {
    }

    private final Uri uri;
    private EventListener eventListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void release() {
        eventListener = null;
    }

    Uri getUri() {
        return uri;
    }

    /**
     * Called by the player once opening the media told its length.
     */
    void onDurationKnown() {
        final EventListener listener = eventListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(new Event(Event.DurationChanged));
                }
            });
        }
    }
}
