/*
 * Holds a color as a hex string; getColor parses colorString with Color.parseColor, so the default
 * "#FEA30A" yields an opaque ARGB int.
 */
package com.beldetia.radio.mobile.app.teladanjogja;

import android.graphics.Color;

public class Colors {
    private int color = R.color.colorDefaultPrimary;
    private String colorString = "#FEA30A";

    public String getColorString() {
        return colorString;
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    /**
     * A malformed string stored through setColorString makes parseColor throw
     * IllegalArgumentException here.
     */
    public int getColor() {
        return Color.parseColor(colorString);
    }

    public void setColor(int color) {
        this.color = color;
    }
}
