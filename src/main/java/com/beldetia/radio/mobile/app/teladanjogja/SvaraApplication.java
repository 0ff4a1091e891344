package com.beldetia.radio.mobile.app.teladanjogja;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.beldetia.radio.mobile.app.teladanjogja.helper.ExceptionHandler;

import io.realm.Realm;

/**
 * Application class: keeps the application context for the static helpers that take none, opens
 * the Realm store, and arms the crash screen for every activity that is created.
 */
public class SvaraApplication extends Application {

    private static Context context;
    private Thread.UncaughtExceptionHandler systemHandler;

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Realm.init(this);

        // ExceptionHandler needs an activity to start SvaraCrashHandler from, so it is set again
        // for each new activity. The system handler is put back first, so each ExceptionHandler
        // keeps only that one as its default and not the previous activity's handler.
        systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Thread.setDefaultUncaughtExceptionHandler(systemHandler);
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
