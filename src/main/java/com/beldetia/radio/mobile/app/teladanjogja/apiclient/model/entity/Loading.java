/*
 * Loading is a ModelWithAction with no content: its media hooks do nothing and its placeholder is
 * empty.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

import android.content.Context;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;

public class Loading extends ModelWithAction {

    @Override
    public void MediaWrapper() {
    }

    @Override
    public void MediaWrapper(Context context) {

    }

    @Override
    public String getPlaceholder() {
        return "";
    }

    /**
     * Returns a new empty Images on each call, so callers never get null.
     */
    @Override
    public Images getImages() {
        return new Images();
    }

}
