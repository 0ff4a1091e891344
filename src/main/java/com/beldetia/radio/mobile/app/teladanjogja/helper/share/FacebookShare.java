/*
 * Declares a static share method whose body is empty, so calling it has no effect.
 */
package com.beldetia.radio.mobile.app.teladanjogja.helper.share;

public class FacebookShare {
    public static void share(){

    }
}
