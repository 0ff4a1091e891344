/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.beldetia.radio.mobile.app.teladanjogja;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.beldetia.radio.mobile.app.teladanjogja.permission.C2D_MESSAGE";
  }
}
