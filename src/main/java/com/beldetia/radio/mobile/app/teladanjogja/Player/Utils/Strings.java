package com.beldetia.radio.mobile.app.teladanjogja.Player.Utils;

import java.util.Locale;

/**
 * Text helpers for the player.
 */
public class Strings {

    /**
     * Formats a time in milliseconds as m:ss, or h:mm:ss from one hour on. For example 65000 gives
     * "1:05" and 3725000 gives "1:02:05". A negative time keeps its sign, as "-0:03".
     */
    public static String millisToString(long millis) {
        boolean negative = millis < 0;
        long seconds = Math.abs(millis) / 1000;
        long sec = seconds % 60;
        long min = (seconds / 60) % 60;
        long hours = seconds / 3600;
        String time;
        if (hours > 0) {
            time = String.format(Locale.US, "%d:%02d:%02d", hours, min, sec);
        } else {
            time = String.format(Locale.US, "%d:%02d", min, sec);
        }
        return negative ? "-" + time : time;
    }
}
