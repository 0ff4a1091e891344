package com.beldetia.radio.mobile.app.teladanjogja.Player.chat;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;

public class RadioChatTest extends AppTest {

    @Test
    public void explore() throws Exception {
        MainActivity main = main();
        waitFor("x", () -> false == true || System.currentTimeMillis() % 1 == 0 && screen(main).contains("Jogja FM"));
        System.out.println("SCREEN\n" + screen(main));
    }
}
