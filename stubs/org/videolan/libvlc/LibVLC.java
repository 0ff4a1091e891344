// Stand-in for libVLC's org.videolan.libvlc.LibVLC (libvlc-all; the player needs native code and is
// a device renderer, not rebuilt here): the engine instance media and players are made from.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {

    /**
     * The options (e.g. "--http-reconnect") tune the real engine's decoding and networking; the
     * stand-in decodes nothing and has no use for them.
     */
    public LibVLC(Context context, ArrayList<String> options) {
    }

    /**
     * The stand-in holds no engine resources.
     */
    public void release() {
    }
}
