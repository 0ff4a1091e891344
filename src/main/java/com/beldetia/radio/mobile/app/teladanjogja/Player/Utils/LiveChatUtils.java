/*
 * String constants for three chat settings: authentication, chat availability, and read or write
 * access.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.Utils;

public class LiveChatUtils {

    public static final String ENABLE_AUTH_OFF = "off";
    public static final String ENABLE_AUTH_ALL = "all";
    public static final String ENABLE_AUTH_APP_ONLY = "appOnly";

    /**
     * These reuse the same values as the auth constants, so a value alone cannot tell which
     * setting it came from.
     */
    public static final String ENABLE_CHAT_OFF = "off";
    public static final String ENABLE_CHAT_ALL = "all";
    public static final String ENABLE_CHAT_APP_ONLY = "appOnly";

    public static final String ENABLE_CHAT_READ_OFF = "off";
    public static final String ENABLE_CHAT_READ_ONLY = "readOnly";
    public static final String ENABLE_CHAT_READ_WRITE = "readWrite";
    public static final String ENABLE_CHAT_READ_WRITE_LIMIT = "readWriteLimit";



}
