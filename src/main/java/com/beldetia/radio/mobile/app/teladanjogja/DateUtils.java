package com.beldetia.radio.mobile.app.teladanjogja;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for the API's ISO 8601 strings (UTC, e.g. "2024-05-01T13:45:00.000Z") and for the
 * "time ago" texts of feeds, comments, chats and notifications.
 */
public class DateUtils {

    private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String[] ISO_INPUTS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String dateToStringISO8601(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(ISO_8601, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static String getCurrentIsoDate() {
        return dateToStringISO8601(new Date());
    }

    /**
     * Parses the ISO forms the API sends, UTC when no zone is given. Returns null when none fits.
     */
    public static Date parseIsoDate(String value) {
        if (value == null) {
            return null;
        }
        for (String pattern : ISO_INPUTS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(value.trim().replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2"));
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * Epoch milliseconds to "just now", "5 minutes ago", "2 hours ago", "yesterday", "3 days ago",
     * and past a week the date itself ("1 May 2024").
     */
    public static String getTimeAgo(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < 2 * MINUTE) {
            return "a minute ago";
        } else if (diff < HOUR) {
            return diff / MINUTE + " minutes ago";
        } else if (diff < 2 * HOUR) {
            return "an hour ago";
        } else if (diff < DAY) {
            return diff / HOUR + " hours ago";
        } else if (diff < 2 * DAY) {
            return "yesterday";
        } else if (diff < 7 * DAY) {
            return diff / DAY + " days ago";
        }
        return new SimpleDateFormat("d MMM yyyy", Locale.US).format(new Date(time));
    }

    /**
     * A birthday as stored ("1990-05-01T00:00:00.000Z" or "1990-5-1") to "1990-05-01". An empty
     * or unreadable value gives "".
     */
    public static String toDateYMD(String date) {
        if (date == null || date.trim().isEmpty()) {
            return "";
        }
        Date parsed = parseIsoDate(date);
        if (parsed == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(parsed);
    }

    /**
     * A rundown timestamp (ISO, UTC) to the local hour "HH:mm". An unreadable value is shown as
     * it is.
     */
    public static String toNormalHourGMT(String timestamp) {
        Date parsed = parseIsoDate(timestamp);
        if (parsed == null) {
            return timestamp == null ? "" : timestamp;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(parsed);
    }
}
