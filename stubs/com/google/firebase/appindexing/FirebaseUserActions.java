// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing; an indexing service not
// rebuilt here): only the members this app calls. Actions are accepted and not sent anywhere.
package com.google.firebase.appindexing;

public class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public void start(Action action) {
    }

    public void end(Action action) {
    }
}
