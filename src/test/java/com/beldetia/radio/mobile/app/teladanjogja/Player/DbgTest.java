package com.beldetia.radio.mobile.app.teladanjogja.Player;

import android.support.v7.widget.RecyclerView;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.*;
import com.beldetia.radio.mobile.app.teladanjogja.home.curation.adapter.*;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import org.junit.Test;

public class DbgTest extends PlayerScreens {
    void watch(MainActivity main, PlaybackService p, int n) {
        for (int i = 0; i < n; i++) { final int[] k = {0}; waitFor("t", () -> ++k[0] > 1);
          if (i % 5 == 0) System.out.println("i=" + i + " playing=" + p.isPlaying() + " ads=" + p.isAdsPlay() + " title=" + p.getTitle() + " q=" + queue(main) + " t=" + p.getTime() + " frag=" + main.getFragment()); }
    }
    @Test
    public void album() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        row(list(tab(main, TAB_HITS), ScrollFlatSquareAdapter.class), 0).findViewById(R.id.btn).performClick();
        waitFor("the album", () -> main.getFragment() instanceof AlbumFragment);
        RecyclerView tracks = list(main.getFragment().getView(), AlbumContentAdapter.class);
        System.out.println("ALBUM " + screen(main));
        row(tracks, 1).performClick();
        watch(main, player, 100);
    }
    @Test
    public void upload() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = main();
        PlaybackService player = player();
        System.out.println("====UPLOAD");
        row(list(tab(main, TAB_DISCOVER), CardTwoAdapter.class), 0).performClick();
        watch(main, player, 100);
    }
    @Test
    public void last() throws Exception {
        MainActivity main = main();
        PlaybackService player = player();
        row(list(tab(main, TAB_RADIO), ListThreeAdapter.class), 1).performClick();
        waitPlaying(player);
        System.out.println("LONG");
        main.findViewById(R.id.btn_play).performLongClick();
        watch(main, player, 10);
        android.support.design.widget.NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.menu_play, 0);
        watch(main, player, 100);
    }
}
