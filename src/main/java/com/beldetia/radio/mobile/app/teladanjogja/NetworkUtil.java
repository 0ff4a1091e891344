package com.beldetia.radio.mobile.app.teladanjogja;

import com.beldetia.radio.mobile.app.teladanjogja.utils.ConnectionUtils;

/**
 * Connectivity check for code without a context at hand (model getters, home fragments).
 */
public class NetworkUtil {

    public static boolean isOnline() {
        return ConnectionUtils.isOnline(SvaraApplication.getAppContext());
    }
}
