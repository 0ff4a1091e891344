// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy (Realm needs native code; no usable
// build is served here). The in-process store makes no proxy subclasses, so no model instance is
// ever one; the models only test for it in their constructors.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
