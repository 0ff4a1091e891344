package com.beldetia.radio.mobile.app.teladanjogja.Player.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * The player queue. Every change is reported to the registered listeners, with the address (mrl)
 * of the media concerned.
 */
public class MediaWrapperList {

    public interface EventListener {
        void onItemAdded(int position, String mrl);

        void onItemAdded(int startPosition, int endPosition, String mrl);

        void onItemRemoved(int position, String mrl);

        void onItemRemoved(int startPosition, int endPosition, String mrl);

        void onItemMoved(int startPosition, int endPosition, String mrl);
    }

    private final ArrayList<MediaWrapper> mInternalList = new ArrayList<>();
    private final ArrayList<EventListener> mEventListenerList = new ArrayList<>();

    /**
     * A listener already registered is not added twice.
     */
    public void addEventListener(EventListener listener) {
        if (!mEventListenerList.contains(listener)) {
            mEventListenerList.add(listener);
        }
    }

    /**
     * The queue itself, not a copy, so a list shown from it follows its changes.
     */
    public ArrayList<MediaWrapper> getAll() {
        return mInternalList;
    }

    public int size() {
        return mInternalList.size();
    }

    public boolean isEmpty() {
        return mInternalList.isEmpty();
    }

    public MediaWrapper getMedia(int position) {
        return mInternalList.get(position);
    }

    /**
     * Appends the media at the end, reported as one range.
     */
    public void addAll(List<MediaWrapper> mediaList) {
        if (mediaList.isEmpty()) {
            return;
        }
        int start = mInternalList.size();
        mInternalList.addAll(mediaList);
        for (EventListener listener : new ArrayList<>(mEventListenerList)) {
            listener.onItemAdded(start, mInternalList.size() - 1, getMrl(mediaList.get(0)));
        }
    }

    public void insert(int position, MediaWrapper media) {
        mInternalList.add(position, media);
        for (EventListener listener : new ArrayList<>(mEventListenerList)) {
            listener.onItemAdded(position, getMrl(media));
        }
    }

    /**
     * Empties the queue, reported as one removed range.
     */
    public void clear() {
        if (mInternalList.isEmpty()) {
            return;
        }
        int end = mInternalList.size() - 1;
        String mrl = getMrl(mInternalList.get(0));
        mInternalList.clear();
        for (EventListener listener : new ArrayList<>(mEventListenerList)) {
            listener.onItemRemoved(0, end, mrl);
        }
    }

    private static String getMrl(MediaWrapper media) {
        if (media.getUri() != null) {
            return media.getUri().toString();
        }
        return media.getUriJwt() != null ? media.getUriJwt().toString() : null;
    }
}
