package com.beldetia.radio.mobile.app.teladanjogja.Realm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.PlaybackService;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.*;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import io.realm.Realm;
import org.junit.Test;

public class OfflineProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(4);
        RecyclerView rv = main.findViewById(R.id.rv_library);
        waitFor("lib", () -> rv != null && rv.isShown());
        System.out.println("LIB:\n" + screen(main));
        main.findViewById(R.id.tv_library_title).performClick();
        RecyclerView sp = main.findViewById(R.id.rv_spinner);
        layout(sp);
        sp.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title).performClick();
        waitFor("music", () -> rv.getAdapter().getItemCount() > 0);
        layout(rv);
        System.out.println("LIB MUSIC:\n" + screen(main));
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        waitFor("dialog", () -> find(dialogView(main), "Take Offline") != null);
        System.out.println("DIALOG:\n" + text(dialogView(main)));
        clickUp(find(dialogView(main), "Take Offline"));
        Realm realm = Realm.getDefaultInstance();
        waitFor("stored", () -> realm.where(MusicFile.class).equalTo("id", "3").findFirst() != null);
        System.out.println("STORED " + realm.where(MusicFile.class).equalTo("id", "3").findFirst().getData().length);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop();
        main.findViewById(R.id.tv_library_title).performClick();
        layout(sp);
        sp.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title).performClick();
        waitFor("music offline", () -> rv.getAdapter().getItemCount() > 0);
        layout(rv);
        System.out.println("LIB OFFLINE:\n" + screen(main));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        java.lang.reflect.Field f = BaseActivity.class.getDeclaredField("mService");
        f.setAccessible(true);
        PlaybackService s = (PlaybackService) f.get(main);
        waitFor("playing", () -> s.isPlaying());
        System.out.println("PLAYING " + s.getTitle());
    }

    @Test
    public void probePlaylist() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = main();
        main.findViewById(R.id.layout_header).performClick();
        waitFor("profile", () -> main.getFragment() instanceof com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment);
        View prof = main.getFragment().getView();
        ((ViewPager) prof.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor("playlists", () -> find(prof, "Tangga Lagu Jogja") != null);
        for (String name : new String[]{"Keroncong Sore", "Tangga Lagu Jogja"}) {
            View row = find(prof, name);
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            row.performLongClick();
            waitFor("dialog", () -> find(dialogView(main), "Take Offline") != null);
            clickUp(find(dialogView(main), "Take Offline"));
            waitFor("gone", () -> main.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        }
        Realm realm = Realm.getDefaultInstance();
        android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("stored", () -> realm.where(MusicFile.class).findAll().size() == 5 && shadowOf(nm).getAllNotifications().isEmpty());
        System.out.println("STORED files " + realm.where(MusicFile.class).findAll().size() + " images " + realm.where(ImageFile.class).findAll().size() + " offl " + realm.where(OfflineData.class).findAll().size()+ " mp " + realm.where(MusicPlaylist.class).findAll().size());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop();
        main.onBackPressed();
        waitFor("home", () -> main.findViewById(R.id.rv_library) != null && main.findViewById(R.id.rv_library).isShown());
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(4);
        RecyclerView rv = main.findViewById(R.id.rv_library);
        main.findViewById(R.id.tv_library_title).performClick();
        RecyclerView sp = main.findViewById(R.id.rv_spinner);
        layout(sp);
        sp.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title).performClick();
        waitFor("pl offline", () -> rv.getAdapter().getItemCount() > 0);
        layout(rv);
        System.out.println("LIB OFFLINE:\n" + screen(main));
        View row = find(rv, "Tangga Lagu Jogja");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        waitFor("pl frag", () -> main.getFragment() instanceof com.beldetia.radio.mobile.app.teladanjogja.playlist.PlaylistFragment);
        for (int k = 0; k < 50; k++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); }
        layout(main.getFragment().getView());
        System.out.println("PLAYLIST OFFLINE:\n" + screen(main));
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static View dialogView(MainActivity main) {
        DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        if (d == null || d.getDialog() == null) return null;
        View v = d.getDialog().getWindow().getDecorView();
        RecyclerView r = v.findViewById(R.id.rv_content);
        if (r != null) layout(r);
        return v;
    }

    static void clickUp(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static View find(View v, String t) {
        if (v == null) return null;
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), t);
            if (r != null) return r;
        }
        return null;
    }
}
