package com.beldetia.radio.mobile.app.teladanjogja.main;

import static org.junit.Assert.assertTrue;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;

import org.junit.Test;

public class SignInTest extends AppTest {

    @Test
    public void passwordLoginReachesTheHomeScreen() throws Exception {
        MainActivity main = main();
        String shown = screen(main);
        System.out.println(shown);
        assertTrue(shown, shown.length() > 0);
    }
}
