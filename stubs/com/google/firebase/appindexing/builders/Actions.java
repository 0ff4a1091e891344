// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing; an indexing service not
// rebuilt here): only the members this app calls. Actions are accepted and not sent anywhere.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {

    public static Action newView(String name, String url) {
        return new Action("ViewAction", name, url);
    }
}
