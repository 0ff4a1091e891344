/*
 * Shows an AlertDialog whose title and message are chosen by a type constant kept in the
 * fragment's arguments. The OK button only closes it.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Notice shown on the login screen after the app ended the session itself (type.force_logout:
 * the session is no longer valid, e.g. the account signed in on another device).
 */
public class DialogShowFreePopup extends DialogFragment {

    private static final String EXTRA_TYPE = "type";

    public enum type {
        force_logout
    }

    /**
     * Stores the constant's name rather than the constant, and onCreateDialog reads it back with
     * valueOf; renaming a constant breaks a dialog recreated from older arguments.
     */
    public static DialogShowFreePopup newInstance(Context context, type t) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, t.name());
        DialogShowFreePopup fragment = new DialogShowFreePopup();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // valueOf throws IllegalArgumentException for a name that matches no constant, and
        // getArguments is null for a fragment not made by newInstance.
        type t = type.valueOf(getArguments().getString(EXTRA_TYPE));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A constant added without a case here gets a dialog with no title or message, only the OK
        // button.
        switch (t) {
            case force_logout:
                builder.setTitle("Logged out");
                builder.setMessage("Your session has ended, for example because your account signed in on another device. Please log in again.");
                break;
        }
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses through the fragment, so the fragment is removed too and is not shown
                // again when the activity is recreated.
                dismiss();
            }
        });
        return builder.create();
    }
}
