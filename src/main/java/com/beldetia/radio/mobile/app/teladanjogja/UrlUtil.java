package com.beldetia.radio.mobile.app.teladanjogja;

import android.content.Context;
import android.preference.PreferenceManager;
import android.webkit.URLUtil;

import java.net.URI;

/**
 * Addresses of the API. The base URL is the default-preferences string "api_base_url" when set,
 * else the string resource api_base_url. Image and audio paths from the API are relative to it.
 */
public class UrlUtil {

    public static final String PREF_API_BASE_URL = "api_base_url";

    /**
     * Always ends with "/", as Retrofit needs for a base URL.
     */
    public static String getBaseUrl() {
        Context context = SvaraApplication.getAppContext();
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_API_BASE_URL, null);
        if (url == null || url.trim().isEmpty()) {
            url = context.getString(R.string.api_base_url);
        }
        url = url.trim();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    /**
     * The socket.io server listens on the API port + 1 of the same host, e.g.
     * http://127.0.0.1:3000/api/ gives http://127.0.0.1:3001. Namespaces ("/chat", "/direct") are
     * appended by the callers.
     */
    public static String getSocketUrl() {
        URI uri = URI.create(getBaseUrl());
        int port = uri.getPort();
        if (port == -1) {
            port = "https".equals(uri.getScheme()) ? 443 : 80;
        }
        return uri.getScheme() + "://" + uri.getHost() + ":" + (port + 1);
    }

    /**
     * Image paths: a full address is kept, a relative one gets the base URL in front, e.g.
     * "/files/images/radio1.png" gives "http://127.0.0.1:3000/api/files/images/radio1.png". Null,
     * empty and blank values are returned as they are, so verifyUrl still rejects them.
     */
    public static String appendApiUrl(String path) {
        if (path == null || path.trim().isEmpty() || path.startsWith("http")) {
            return path;
        }
        String relative = path;
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        return getBaseUrl() + relative;
    }

    /**
     * Same rule as appendApiUrl, for audio and stream addresses.
     */
    public static String appendApiUrlAudio(String path) {
        return appendApiUrl(path);
    }

    /**
     * True for an http(s) address without blanks; used before handing a URL to Glide.
     */
    public static boolean verifyUrl(String url) {
        if (url == null) {
            return false;
        }
        String trimmed = url.trim();
        if (trimmed.isEmpty() || !trimmed.equals(url) || trimmed.contains(" ")) {
            return false;
        }
        return URLUtil.isNetworkUrl(url) && url.length() > "https://".length();
    }
}
