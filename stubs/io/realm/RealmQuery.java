// Stand-in for Realm Java's io.realm.RealmQuery (Realm needs native code; no usable build is served
// here): filters the rows of one model class by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Map<Field, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Keeps the rows whose field (the Java field name of the model) equals value.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.put(Realm.field(clazz, fieldName), value);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkUsable();
        List<E> matches = new ArrayList<>();
        for (E row : Realm.rows(clazz)) {
            boolean match = true;
            for (Map.Entry<Field, Object> condition : conditions.entrySet()) {
                if (!Objects.equals(Realm.read(condition.getKey(), row), condition.getValue())) {
                    match = false;
                    break;
                }
            }
            if (match) {
                matches.add(row);
            }
        }
        return new RealmResults<>(matches);
    }

    /**
     * @return the first matching row, or null when none matches
     */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
