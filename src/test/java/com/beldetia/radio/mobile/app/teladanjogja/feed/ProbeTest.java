package com.beldetia.radio.mobile.app.teladanjogja.feed;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;

public class ProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        MainActivity main = main();
        waitFor("x", () -> screen(main).contains("Lagu wajib"));
        System.out.println("FRAG " + main.getFragment());
        System.out.println(screen(main));
    }
}
