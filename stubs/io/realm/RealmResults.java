// Stand-in for Realm Java's io.realm.RealmResults (Realm needs native code; no usable build is
// served here): the rows a query matched, in insertion order, as they were when it ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Deletes every row of these results from the store. Needs a write transaction.
     *
     * @return false when there was nothing to delete
     */
    public boolean deleteAllFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : rows) {
            Realm.delete(row);
        }
        rows.clear();
        return true;
    }
}
