package com.beldetia.radio.mobile.app.teladanjogja.helper;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;

import java.util.List;

/**
 * Looks up media in a list by id.
 */
public class ContainsIdHelper {

    /**
     * Returns the index of the first media whose playing id equals the given id, or -1 when none
     * does.
     */
    public static int indexOfPlayingId(List<MediaWrapper> list, String playingId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPlayingId().equals(playingId)) {
                return i;
            }
        }
        return -1;
    }
}
