/*
 * Runs the forgotten-password screen. The send button validates the typed address, shows a
 * blocking progress dialog and posts {"email": address} to the accounts service. The callback
 * dismisses the dialog and reports the outcome in a Snackbar or Toast. Both the back button and a
 * successful reset leave through the activity's onBackPressed.
 */
package com.beldetia.radio.mobile.app.teladanjogja.signup;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.AccountsService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to send a password-reset link to the e-mail of an account. On success the
 * screen goes back to the login form.
 */
public class ForgetPassword extends Fragment {
    EditText editEmail;
    ImageButton btnBack;
    Button btnSend;
    ProgressDialog progressDialog;

    /**
     * Takes no arguments because the screen starts with an empty form.
     */
    public static ForgetPassword newInstance() {
        return new ForgetPassword();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forget_password, container, false);
        btnBack = (ImageButton) v.findViewById(R.id.btn_back);
        editEmail = (EditText) v.findViewById(R.id.txt_email);
        btnSend = (Button) v.findViewById(R.id.btn_send);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendReset();
            }
        });
        return v;
    }

    private void sendReset() {
        // The keyboard is hidden before validation, so it also goes away when the address is
        // rejected.
        hidekeyboard();
        String email = editEmail.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showNotif("Please enter a valid email");
            editEmail.requestFocus();
            return;
        }

        progressDialog = new ProgressDialog(getActivity(), R.style.transparentProgesDialog);
        // The dialog cannot be cancelled, so the user cannot reach the send button again while a
        // request is running.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large_Inverse);
        progressDialog.show();

        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        // Nobody is signed in here, so the request goes without a token.
        ServiceGenerator.createService(AccountsService.class).resetPassword(body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The dialog is dismissed before the detach check, so it never outlives the
                // request.
                progressDialog.dismiss();
                // The fragment may have been detached while the call ran; in that case no toast,
                // navigation or Snackbar is attempted.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Check your email for the link to reset your password", Toast.LENGTH_LONG).show();
                    getActivity().onBackPressed();
                } else if (response.code() == 404) {
                    showNotif("Email is not registered");
                } else {
                    Log.e("ForgetPassword", "reset failed: " + response.code());
                    showNotif("Failed to send reset email");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("ForgetPassword", "" + t);
                // Both showNotif and getString need an attached fragment with a view, so the
                // message is skipped otherwise.
                if (getView() != null) {
                    showNotif(getString(R.string.network_failure));
                }
            }
        });
    }

    /**
     * Anchors to the fragment's root view, so callers must only use it while that view exists.
     */
    private void showNotif(String message) {
        Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
    }

    private void hidekeyboard() {
        View view = getActivity().getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
