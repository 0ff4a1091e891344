/*
 * Callback to show or hide a progress bar and to send or clear a text message.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.Interfaces;

public interface IBrowser {

    void showProgressBar();

    void hideProgressBar();

    void sendTextInfo(String info, int p, int l);

    void clearTextInfo();
}
