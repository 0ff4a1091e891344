/*
 * Shows the crash screen that ExceptionHandler opens, and sends the crash report to the server.
 * onCreate reads the three extras and fills a Report with the error text and the combined device
 * and firmware lines. It then asks AuthenticationUtils for the current account, so the report
 * carries that account's email and id, or the text "null" for both when none is available. The
 * report is sent from that callback. Meanwhile the screen at once opens LoginActivity and
 * finishes, so sending completes after this activity is gone.
 */
package com.beldetia.radio.mobile.app.teladanjogja.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.main.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Show crash if an error happen
 */
public class SvaraCrashHandler extends AppCompatActivity {

    TextView txtCrash;
    String message = "Maaf, telah terjadi kesalahan. \n Kesalahan akan segera kami proses.";
    Context mContext;
    Activity mActivity;
    Button btnReload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crash_report);
        mActivity = this;
        mContext = this;


        Intent caller = getIntent();

        if (caller != null) {
            // These keys must match the ones ExceptionHandler puts into the intent.
            final String error = caller.getExtras().getString("ERROR");
            final String Device = caller.getExtras().getString("DEVICE_INFORMATION");
            final String FIRMWARE = caller.getExtras().getString("FIRMWARE");

            Log.e("CRASH", error);

            final Report report = new Report();
            report.setMessage(error);
            // Device and firmware text are joined with "; " into the single device field of the
            // report.
            report.setDevice(Device + "; " + FIRMWARE);
            PreferenceManager.getDefaultSharedPreferences(this);

            AuthenticationUtils.getCurrentAccount(this, new Callback<Account>() {
                @Override
                public void onResponse(Call<Account> call, Response<Account> response) {
                    // A response without a body, such as an error status, is handled like having
                    // no account, so the report is still sent.
                    if (response.body() != null) {
                        report.setEmail(response.body().getEmail());
                        report.setAccountId(response.body().getId());
                    } else {
                        report.setEmail("null");
                        report.setAccountId("null");
                    }
                    // Both the response and failure branches end in send, so each lookup outcome
                    // produces one report.
                    send(report);
                }

                @Override
                public void onFailure(Call<Account> call, Throwable t) {
                    report.setEmail("null");
                    report.setAccountId("null");
                    send(report);
                }
            });

            // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task to the front
            // and clears the activities above it. This starts before the account lookup returns.
            Intent i = new Intent(mContext, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        }
    }

    private void send(Report report) {
        // The service is built from getBaseContext. Both results of the report call are ignored,
        // so a failed send is not retried or shown.
        com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.Report service = ServiceGenerator.createServiceWithAuth(
                com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.Report.class, getBaseContext());
        Call<Report> reportCall = service.REPORT(report);
        reportCall.enqueue(new Callback<Report>() {
            @Override
            public void onResponse(Call<Report> call, Response<Report> response) {

            }

            @Override
            public void onFailure(Call<Report> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling, LoginActivity is opened the same way as in onCreate, so
        // the user lands on login rather than on the screen that crashed.
        Intent i = new Intent(mContext, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

}
