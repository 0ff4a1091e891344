package com.beldetia.radio.mobile.app.teladanjogja.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;

public class ExploreTest extends AppTest {

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = main();
        System.out.println("FRAGMENT " + main.getFragment());
        System.out.println("== MAIN ==\n" + screen(main));
        View nav = main.findViewById(R.id.nav_view);
        ViewPager pager = main.findViewById(R.id.view_pager);
        System.out.println("PAGES " + pager.getAdapter().getCount() + " current " + pager.getCurrentItem());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            long end = System.currentTimeMillis() + 4000;
            waitFor("x", () -> System.currentTimeMillis() > end);
            layout(main.getWindow().getDecorView());
            waitFor("y", () -> true);
            System.out.println("== PAGE " + i + " title=" + main.getTitle() + " ==\n" + screen(main));
        }
    }
}
