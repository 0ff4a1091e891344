package com.beldetia.radio.mobile.app.teladanjogja.Realm;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import org.junit.Test;

public class OfflineProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        MainActivity main = main();
        System.out.println("HOME:\n" + screen(main));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(4).select();
        RecyclerView rv = main.findViewById(R.id.rv_library);
        waitFor("lib", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 || System.nanoTime() < 0);
        System.out.println("LIB:\n" + screen(main));
    }
}
