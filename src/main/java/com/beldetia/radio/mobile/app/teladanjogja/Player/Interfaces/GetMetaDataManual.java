/*
 * Callback that receives a loaded title and MP3 URL, or an error message.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.Interfaces;

public interface GetMetaDataManual {

    void onMetaDataLoaded(String title, String mp3Url);

    void onFailed(String error);
}
