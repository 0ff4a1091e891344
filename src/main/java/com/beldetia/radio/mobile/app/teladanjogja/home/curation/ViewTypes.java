/*
 * Eighteen string keys naming item view styles: grids, lists, cards and flat square, circle and
 * rectangle tiles, several with a numeric suffix. Because they are plain strings, any match must
 * be exact, hyphens included. The value "grid-2" also appears in LayoutTypes, so a bare value
 * cannot show which of the two sets it came from.
 */
package com.beldetia.radio.mobile.app.teladanjogja.home.curation;

public class ViewTypes {
    public static final String VIEW_GRID_1 = "grid-1";
    public static final String VIEW_GRID_2 = "grid-2";
    public static final String VIEW_LIST_2_CONCAT = "list-2-cc";
    public static final String VIEW_SINGLE = "single";
    public static final String VIEW_LIST_3 = "list-3";
    public static final String VIEW_CARD_2 = "card-2";
    public static final String VIEW_CARD_2_NO_ICON = "card-2-ni";
    public static final String VIEW_B_1_NI = "card-b-1-ni";
    public static final String VIEW_FLAT_SQUARE_0 = "flat-square-0";
    public static final String VIEW_FLAT_SQUARE_1 = "flat-square-1";
    public static final String VIEW_FLAT_SQUARE_2 = "flat-square-2";
    public static final String VIEW_FLAT_CIRCLE_0 = "flat-circle-0";
    public static final String VIEW_FLAT_CIRCLE_1 = "flat-circle-1";
    public static final String VIEW_FLAT_CIRCLE_2 = "flat-circle-2";
    public static final String VIEW_SINGLE_FLAT_RECTANGLE = "single-flat-rectangle";
    public static final String VIEW_SINGLE_FLAT_SQUARE_0 = "single-flat-square-0";
    public static final String VIEW_SINGLE_FLAT_SQUARE_1 = "single-flat-square-1";
    public static final String VIEW_SINGLE_FLAT_SQUARE_2 = "single-flat-square-2";
}
