// Stand-in for Google Play services base (com.google.android.gms:play-services-base; a device service
// not rebuilt here): only the members this app calls. Play services count as present.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
