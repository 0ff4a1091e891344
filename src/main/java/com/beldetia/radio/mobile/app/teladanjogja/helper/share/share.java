package com.beldetia.radio.mobile.app.teladanjogja.helper.share;

import android.content.Context;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;

/**
 * Query part appended to share links, naming the app the link was shared from.
 */
public class share {

    /**
     * "app_source=<app id>", the same form ShareAdapter writes by hand.
     */
    public static String getAppSource(Context context) {
        return "app_source=" + AuthenticationUtils.getLoggeInAppUserId(context);
    }
}
