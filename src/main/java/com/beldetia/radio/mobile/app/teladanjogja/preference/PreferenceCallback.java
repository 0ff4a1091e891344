/*
 * Declares a one-method callback that receives a boolean on completion.
 */
package com.beldetia.radio.mobile.app.teladanjogja.preference;

public interface PreferenceCallback {

    void onComplate(boolean loadFinising);

}
