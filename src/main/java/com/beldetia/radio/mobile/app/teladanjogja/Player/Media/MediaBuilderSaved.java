package com.beldetia.radio.mobile.app.teladanjogja.Player.Media;

/**
 * One entry of the saved queue as SavedMediaUtil reads it back with Gson. MediaBuilder writes
 * every field, addresses included, as plain JSON values, so the saved form has exactly the
 * builder's fields and builds the same MediaWrapper.
 */
public class MediaBuilderSaved extends MediaBuilder {

    public MediaBuilderSaved() {
    }
}
