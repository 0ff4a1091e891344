/*
 * Instrumentation test shell that boots the base Android Application and defines no test methods.
 */
package com.beldetia.radio.mobile.app.teladanjogja;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        super(Application.class);
    }
}
