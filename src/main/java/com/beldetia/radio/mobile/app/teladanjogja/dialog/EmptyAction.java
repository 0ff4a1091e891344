/*
 * Action with an empty title and a click that does nothing; the adapter still closes the dialog
 * after a tap.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;

public class EmptyAction extends DialogAction {

    @Override
    public String getActionTitle(Context context) {
        return "";
    }

    @Override
    public void onClick(BaseActivity activity) {

    }
}
