/*
 * Turns any broadcast it receives into a call on a listener, reporting whether the device is
 * online or offline at that moment.
 */
package com.beldetia.radio.mobile.app.teladanjogja.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {
    NetworkListener networkListener;

    public interface NetworkListener{
        void onOnline();
        void onOffline();
    }

    public NetworkReceiver(NetworkListener listener) {
        networkListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectionUtils.isOnline(context)) {
            networkListener.onOnline();
        } else {
            networkListener.onOffline();
        }
    }
}
