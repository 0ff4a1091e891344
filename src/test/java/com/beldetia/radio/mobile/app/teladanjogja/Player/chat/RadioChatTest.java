package com.beldetia.radio.mobile.app.teladanjogja.Player.chat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.RadioProfileFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;

import java.util.function.BooleanSupplier;

public class RadioChatTest extends AppTest {

    /** From home: the feed's shared radio opens its profile; play, then a tap on the mini player opens the big player with the chat. */
    private MainActivity openChat() throws Exception {
        MainActivity main = main();
        waitFor("the shared radio in the feed", () -> findText(main.getWindow().getDecorView(), "Jogja FM") != null);
        View row = findText(main.getWindow().getDecorView(), "Jogja FM");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.img_cover_art).performClick();
        waitFor("the radio profile", () -> main.getFragment() instanceof RadioProfileFragment && shows(main, R.id.btn_play));
        main.findViewById(R.id.btn_play).performClick();
        SlidingUpPanelLayout panel = main.getmSlidingUpPanelLayout();
        drawnUntil(main, "the radio in the mini player", () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED
                && main.findViewById(R.id.rv_chat) != null);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        panel.getChildAt(1).performClick();
        final int[] n = {0};
        drawnUntil(main, "the chat", () -> (n[0]++ % 25 == 0 && dbg(main)) || shows(main, R.id.rv_chat) && chat(main).getAdapter().getItemCount() > 0);
        return main;
    }

    static boolean dbg(MainActivity main) {
        RecyclerView rv = chat(main);
        System.out.println("DBG panel=" + main.getmSlidingUpPanelLayout().getPanelState() + " rv=" + rv + " shown=" + (rv != null && rv.isShown()) + " n=" + (rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()));
        return false;
    }

    static RecyclerView chat(MainActivity main) {
        return main.findViewById(R.id.rv_chat);
    }

    /** waitFor that draws the window at each step, as the phone does every frame (panel slides run on draws). */
    static void drawnUntil(MainActivity main, String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            View decor = main.getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
            return condition.getAsBoolean();
        });
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = openChat();
        System.out.println("SCREEN\n" + screen(main));
    }
}
