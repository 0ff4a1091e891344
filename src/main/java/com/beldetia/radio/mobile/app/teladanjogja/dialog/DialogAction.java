package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;

/**
 * An abstraction for dialog actions which can be used by {@link DialogActionManager}.
 *
 */
public abstract class DialogAction {
    /**
     * Gets a Context so titles can come from string resources.
     */
    public abstract String getActionTitle(Context context);

    /**
     * Gets the hosting activity, which is used to start fragments or activities.
     */
    public abstract void onClick(BaseActivity activity);
}
