package com.beldetia.radio.mobile.app.teladanjogja.Player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

/** Steps shared by the player tests: the home tabs, their lists, and the player as the app binds it. */
public abstract class PlayerScreens extends AppTest {

    protected static final int TAB_DISCOVER = 1, TAB_HITS = 2, TAB_RADIO = 3;
    /** The radio contents of the radio tab's list, in its order. */
    protected static final String LANGGAM = "Langgam Pagi: Waljinah", MALAM = "Malam Kenangan: Edisi Koes Plus",
            JOGJA = "Jogja Pagi: Kabar Malioboro";

    /** The player service, bound as the screens bind it. */
    protected PlaybackService player() {
        PlaybackService[] bound = new PlaybackService[1];
        context.bindService(new Intent(context, PlaybackService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = PlaybackService.getService(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        waitFor("the player service", () -> bound[0] != null);
        return bound[0];
    }

    /** Taps the home tab and returns its page once shown. */
    protected static View tab(MainActivity main, int index) {
        ((SmartTabLayout) main.findViewById(R.id.viewpagertab)).getTabAt(index).performClick();
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        waitFor("home tab " + index, () -> pages.getPage(index) != null && pages.getPage(index).getView() != null);
        return pages.getPage(index).getView();
    }

    /** The first filled list under root whose adapter is of that type, scrolling the lists that hold it. */
    protected static RecyclerView list(View root, Class<?> adapter) {
        RecyclerView[] found = new RecyclerView[1];
        waitFor("a list of " + adapter.getSimpleName(), () -> {
            found[0] = find(root, adapter);
            return found[0] != null && found[0].getAdapter().getItemCount() > 0;
        });
        return found[0];
    }

    private static RecyclerView find(View view, Class<?> adapter) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
            if (view instanceof RecyclerView) {
                // sections below the screen are laid out once scrolled to
                RecyclerView outer = (RecyclerView) view;
                int shown = outer.getChildCount() == 0 ? 0 : outer.getChildAdapterPosition(outer.getChildAt(outer.getChildCount() - 1));
                if (shown + 1 < outer.getAdapter().getItemCount()) {
                    outer.scrollToPosition(shown + 1);
                }
            }
        }
        return null;
    }

    /** The row at that position, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        View[] row = new View[1];
        waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (row[0] = holder == null ? null : holder.itemView) != null;
        });
        return row[0];
    }

    /** Taps the shown text (its nearest tappable holder). */
    protected static void tap(View root, String text) {
        View view = find(root, shown -> shown instanceof TextView && text.contentEquals(((TextView) shown).getText()));
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits until the player plays content (not an ad). */
    protected static void waitPlaying(PlaybackService player) {
        waitFor("content playing", () -> player.isPlaying() && !player.isAdsPlay());
    }

    /** The view with that id in the player panel (its big player, else its mini player). */
    protected static View inPlayer(MainActivity main, int id) {
        View view = main.findViewById(R.id.layout_big_player).findViewById(id);
        return view != null ? view : main.findViewById(R.id.layout_mini_panel).findViewById(id);
    }

    protected static String text(MainActivity main, int id) {
        return ((TextView) inPlayer(main, id)).getText().toString();
    }

    /** The titles of the player's queue (what the queue screen lists). */
    protected static String queue(MainActivity main) {
        StringBuilder titles = new StringBuilder();
        for (com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper media : main.getPlayerMedias()) {
            titles.append(titles.length() > 0 ? ", " : "").append(media.getTitle());
        }
        return titles.toString();
    }
}
