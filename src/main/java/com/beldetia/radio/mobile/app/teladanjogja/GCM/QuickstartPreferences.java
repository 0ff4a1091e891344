/*
 * Declares two public string constants that other code can read as fixed keys.
 */
package com.beldetia.radio.mobile.app.teladanjogja.GCM;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
