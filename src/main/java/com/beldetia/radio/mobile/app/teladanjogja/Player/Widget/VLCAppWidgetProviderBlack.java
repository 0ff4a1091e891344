/*
 * Plugs the widget_b layout and the ic_play drawable into VLCAppWidgetProvider through two
 * overridden hooks.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.Widget;

import com.beldetia.radio.mobile.app.teladanjogja.R;

public class VLCAppWidgetProviderBlack extends VLCAppWidgetProvider {

    @Override
    protected int getLayout() {
        return R.layout.widget_b;
    }

    @Override
    protected int getPlayPauseImage(boolean isPlaying) {
        // Same drawable whatever isPlaying says.
        return R.drawable.ic_play;
    }
}
