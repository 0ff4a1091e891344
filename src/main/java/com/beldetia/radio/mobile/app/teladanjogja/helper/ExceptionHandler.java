/*
 * Turns an uncaught exception into a crash report and opens the SvaraCrashHandler screen with it.
 * The report joins the stack trace with device and firmware fields read from Build. It is logged
 * under the tag Crash, sent as three intent extras, and then the process is ended. The handler
 * runs only once it is set with Thread.setDefaultUncaughtExceptionHandler or a thread's
 * setUncaughtExceptionHandler.
 */
package com.beldetia.radio.mobile.app.teladanjogja.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final String LINE_SEPARATOR = "\n";
    private Thread.UncaughtExceptionHandler defaultUEH;
    private Activity myContext;

    public ExceptionHandler(Activity context) {
        myContext = context;
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        StringWriter stackTrace = new StringWriter();
        // Printing into a StringWriter captures the whole trace, including any causes, as text for
        // the report.
        ex.printStackTrace(new PrintWriter(stackTrace));

        StringBuilder errorReport = new StringBuilder();
        errorReport.append("************ CAUSE OF ERROR ************\n\n");
        errorReport.append(stackTrace.toString());
        errorReport.append("\n");
        errorReport.append("************ DEVICE INFORMATION ***********\n");
        StringBuilder DEVICE_INFORMATION = new StringBuilder();
        DEVICE_INFORMATION.append("Brand: ");
        DEVICE_INFORMATION.append(Build.BRAND);
        DEVICE_INFORMATION.append("\n");
        DEVICE_INFORMATION.append("Device: ");
        DEVICE_INFORMATION.append(Build.DEVICE);
        DEVICE_INFORMATION.append("\n");
        DEVICE_INFORMATION.append("Model: ");
        DEVICE_INFORMATION.append(Build.MODEL);
        DEVICE_INFORMATION.append("\n");
        DEVICE_INFORMATION.append("Id: ");
        DEVICE_INFORMATION.append(Build.ID);
        DEVICE_INFORMATION.append("\n");
        DEVICE_INFORMATION.append("Product: ");
        DEVICE_INFORMATION.append(Build.PRODUCT);
        DEVICE_INFORMATION.append("\n");

        // Both section headers are appended before either body. The text therefore reads: device
        // header, firmware header, device lines, firmware lines.
        errorReport.append("\n");
        errorReport.append("************ FIRMWARE ************\n");
        StringBuilder FIRMWARE = new StringBuilder();
        FIRMWARE.append("SDK: ");
        FIRMWARE.append(Build.VERSION.SDK);
        FIRMWARE.append("\n");
        FIRMWARE.append("Release: ");
        FIRMWARE.append(Build.VERSION.RELEASE);
        FIRMWARE.append("\n");
        FIRMWARE.append("Incremental: ");
        FIRMWARE.append(Build.VERSION.INCREMENTAL);
        FIRMWARE.append("\n");

        errorReport.append(DEVICE_INFORMATION);
        errorReport.append(FIRMWARE);

        Log.d("Crash", errorReport.toString());

        Intent intent = new Intent(myContext, SvaraCrashHandler.class);
        // The keys ERROR, DEVICE_INFORMATION and FIRMWARE are the names SvaraCrashHandler reads
        // back, so renaming one side means renaming the other.
        intent.putExtra("DEVICE_INFORMATION", DEVICE_INFORMATION.toString());
        intent.putExtra("FIRMWARE", FIRMWARE.toString());
        intent.putExtra("ERROR", errorReport.toString());
        myContext.startActivity(intent);

        // The crash screen is requested from the stored Activity before this point. Ending the
        // process right away keeps the failed state from running on.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
