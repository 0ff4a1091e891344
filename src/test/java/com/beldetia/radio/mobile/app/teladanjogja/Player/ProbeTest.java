package com.beldetia.radio.mobile.app.teladanjogja.Player;

import android.support.design.widget.TabLayout;
import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import org.junit.Test;

public class ProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        MainActivity main = main();
        System.out.println("HOME:\n" + screen(main));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("tab " + i + " " + tabs.getTabAt(i).getText());
        tabs.getTabAt(2).select();
        waitFor("x", () -> false || System.nanoTime() < 0 || true);
        for (int k = 0; k < 50; k++) waitFor("y", () -> true);
        System.out.println("RADIO:\n" + screen(main));
    }
}
