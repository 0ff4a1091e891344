/*
 * String keys for five layout kinds; the value "grid-2" also appears in ViewTypes as VIEW_GRID_2.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation;

public class LayoutTypes {
    public static final String LAYOUT_SCROLL = "scroll";
    public static final String LAYOUT_GRID = "grid";
    public static final String LAYOUT_GRID_2 = "grid-2";
    public static final String LAYOUT_GRID_3 = "grid-3";
    public static final String LAYOUT_LIST = "list";
}
