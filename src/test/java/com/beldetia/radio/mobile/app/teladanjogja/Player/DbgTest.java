package com.beldetia.radio.mobile.app.teladanjogja.Player;

import android.support.v7.widget.RecyclerView;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.album.*;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.*;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import org.junit.Test;
import java.util.List;

public class DbgTest extends PlayerScreens {
    @Test
    public void album() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        player.addCallback(new PlaybackService.Callback() {
            public void update() { System.out.println("CB update hasMedia=" + player.hasMedia() + " ads=" + player.isAdsPlay()); }
            public void updateProgress() {}
            public void onMediaEvent(org.videolan.libvlc.Media.Event e) {}
            public void onMediaPlayerEvent(org.videolan.libvlc.MediaPlayer.Event e) { System.out.println("CB event " + e.type + " ads=" + player.isAdsPlay() + " " + player.getTitle() + " q=" + queue(main)); }
            public void onMixAdded(List<MediaWrapper> l, int r) {}
            public void setupPlayerUI() {}
            public void setLoadingPlayer(boolean b) { System.out.println("CB loading " + b); }
            public void forceStop() {}
        });
        row(list(tab(main, TAB_HITS), ScrollFlatSquareAdapter.class), 1).findViewById(R.id.btn).performClick();
        waitFor("the album", () -> main.getFragment() instanceof AlbumFragment);
        RecyclerView tracks = list(main.getFragment().getView(), AlbumContentAdapter.class);
        System.out.println("CLICK");
        android.view.View r0 = row(tracks, 0);
        System.out.println("ROW0 " + r0 + " click=" + r0.hasOnClickListeners() + " text=" + screen(main) + " vh=" + tracks.findViewHolderForAdapterPosition(0) + " vt=" + tracks.getAdapter().getItemViewType(0));
        System.out.println("perform=" + r0.performClick());
        for (int k = 0; k < 150; k++) {
            waitFor("x", () -> true);
            if (k % 10 == 0) System.out.println("k=" + k + " playing=" + player.isPlaying() + " ads=" + player.isAdsPlay() + " " + player.getTitle() + " q=" + queue(main));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }
}
