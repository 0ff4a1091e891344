// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing; an indexing service not
// rebuilt here): only the members this app calls. Actions are accepted and not sent anywhere.
package com.google.firebase.appindexing;

/**
 * A user action on a page of the app: its kind, the page's name and its URL.
 */
public class Action {

    private final String type;
    private final String name;
    private final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return type + " " + name + " " + url;
    }
}
