// Stand-in for Realm Java's io.realm.RealmObject (Realm needs native code; no usable build is
// served here): base class of the stored models, with only the members this app calls.
package io.realm;

public abstract class RealmObject {

    /**
     * True while this instance is a row of the store (returned by copyToRealmOrUpdate or a query)
     * and not deleted.
     */
    transient boolean managed;

    /** True while this instance is a row of the store, as above. */
    public final boolean isManaged() {
        return managed;
    }

    /**
     * Removes this row from the store; links to it in other rows become null and it leaves every
     * RealmList holding it. Needs a write transaction on this thread.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
