// Stand-in for Realm Java's io.realm.RealmList (Realm needs native code; no usable build is served
// here): the list type of to-many links. Items that are RealmObjects are stored as rows of their
// own class when the owner is copied into the store.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
