/*
 * Sets up a carousel screen. It records the screen size in static fields, sizes the carousel to
 * the full screen width with a 16:9 height, fills an adapter with five string items and then
 * configures the carousel's scrolling behaviour. TessHolder reads the static width when it is
 * built, so this onCreate has to run before any holder is created.
 */
package com.beldetia.radio.mobile.app.teladanjogja.tess;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.gtomato.android.ui.transformer.LinearViewTransformer;
import com.gtomato.android.ui.widget.CarouselView;
import com.beldetia.radio.mobile.app.teladanjogja.R;

public class Tess extends AppCompatActivity {


    CarouselView carouselView;

    /**
     * These are static so other classes can size views from them without a reference to the
     * activity. Both stay 0 until onCreate has run, and each later onCreate overwrites them.
     */
    public static int height = 0;
    public static int width = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tess);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // This gives a 16:9 height from the width. For example, a width of 1080 gives 607.5, which
        // the cast below truncates to 607.
        double heights = (double) width * (9.0/16.0);

        carouselView = findViewById(R.id.carousel);
        carouselView.getLayoutParams().width = displayMetrics.widthPixels;
        carouselView.getLayoutParams().height = (int)heights;
        carouselView.requestLayout();

        // The five labels "0" to "4" are the only items the adapter is given here.
        TessAdapter tessAdapter = new TessAdapter();
        tessAdapter.getList().add("0");
        tessAdapter.getList().add("1");
        tessAdapter.getList().add("2");
        tessAdapter.getList().add("3");
        tessAdapter.getList().add("4");

        carouselView.setTransformer(new LinearViewTransformer());
        carouselView.setAdapter(tessAdapter);
        carouselView.setClipChildren(false);
        carouselView.setExtraVisibleChilds(4);
        carouselView.setClickToScroll(true);
        carouselView.setEnableFling(false);
    }
}
