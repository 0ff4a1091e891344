package com.beldetia.radio.mobile.app.teladanjogja.Custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical layout manager of the player queue list. QueueAdapter casts the queue's layout manager
 * to this type to read the visible positions.
 */
public class CustomLinearLayout extends LinearLayoutManager {

    public CustomLinearLayout(Context context) {
        super(context);
    }
}
