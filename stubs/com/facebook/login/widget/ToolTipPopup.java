// Stand-in for the Facebook Android SDK (com.facebook:facebook-android-sdk; sign-in is a service not
// rebuilt here): only the members this app calls.
package com.facebook.login.widget;

public class ToolTipPopup {

    public enum Style {
        BLUE, BLACK
    }
}
