// Stand-in for libVLC's org.videolan.libvlc.VLCEvent (libvlc-all; the player needs native code and
// is a device renderer, not rebuilt here): the base of media and player events.
package org.videolan.libvlc;

public abstract class VLCEvent {

    public final int type;
    protected final long arg1;

    protected VLCEvent(int type) {
        this(type, 0);
    }

    protected VLCEvent(int type, long arg1) {
        this.type = type;
        this.arg1 = arg1;
    }

    public interface Listener<T extends VLCEvent> {
        void onEvent(T event);
    }
}
