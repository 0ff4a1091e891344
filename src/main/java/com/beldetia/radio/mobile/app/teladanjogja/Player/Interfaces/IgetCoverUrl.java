/*
 * Callback that receives a cover bitmap together with a cover URL string.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.Interfaces;

import android.graphics.Bitmap;

public interface IgetCoverUrl {

    void OnCoverLoaded(Bitmap bitmap, String coverUrl);
}
