// Stand-in for Realm Java (io.realm, realm-android-library): Realm needs native code and a Gradle
// bytecode transformer, so no usable build is served here. This is an in-process object store with
// only the members this app calls. Rows are kept per model class in memory, process-wide, so what
// one instance writes every later getDefaultInstance() reads. Queries hand back the stored objects
// themselves; fields are read and written by reflection.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    private static final String TAG = "Realm";

    /**
     * The rows of each model class, in insertion order. Guarded by itself.
     */
    private static final Map<Class<?>, List<RealmObject>> TABLES = new HashMap<>();
    /**
     * One writer at a time, across threads, as in Realm.
     */
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async");
        thread.setDaemon(true);
        return thread;
    });

    private static Context applicationContext;

    private final Thread owner = Thread.currentThread();
    private int references;
    private boolean closed;
    private boolean inTransaction;
    /**
     * What the store held when the open transaction began, for cancelTransaction.
     */
    private Map<Class<?>, List<RealmObject>> tablesBefore;
    private Map<RealmObject, Object[]> valuesBefore;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Returns this thread's instance (the same one until every getDefaultInstance() on this thread
     * has been matched by close()).
     */
    public static Realm getDefaultInstance() {
        synchronized (Realm.class) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
        }
        Realm realm = INSTANCES.get();
        if (realm == null) {
            realm = new Realm();
            INSTANCES.set(realm);
        }
        realm.references++;
        return realm;
    }

    @Override
    public void close() {
        checkThread();
        if (closed) {
            return;
        }
        if (--references == 0) {
            if (inTransaction) {
                cancelTransaction();
            }
            closed = true;
            INSTANCES.remove();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkUsable();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkUsable();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.lock();
        inTransaction = true;
        tablesBefore = new HashMap<>();
        valuesBefore = new IdentityHashMap<>();
        synchronized (TABLES) {
            for (Map.Entry<Class<?>, List<RealmObject>> table : TABLES.entrySet()) {
                tablesBefore.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject row : table.getValue()) {
                    List<Field> fields = fields(row.getClass());
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = read(fields.get(i), row);
                    }
                    valuesBefore.put(row, values);
                }
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        endTransaction();
    }

    /**
     * Puts back the rows and the field values of every row as they were at beginTransaction().
     */
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (TABLES) {
            for (List<RealmObject> table : TABLES.values()) {
                for (RealmObject row : table) {
                    row.managed = false;
                }
            }
            TABLES.clear();
            TABLES.putAll(tablesBefore);
            for (Map.Entry<RealmObject, Object[]> entry : valuesBefore.entrySet()) {
                RealmObject row = entry.getKey();
                List<Field> fields = fields(row.getClass());
                for (int i = 0; i < fields.size(); i++) {
                    write(fields.get(i), row, entry.getValue()[i]);
                }
                row.managed = true;
            }
        }
        endTransaction();
    }

    private void endTransaction() {
        inTransaction = false;
        tablesBefore = null;
        valuesBefore = null;
        WRITE_LOCK.unlock();
    }

    /**
     * Runs the transaction inside begin/commit; if it throws, the transaction is cancelled and the
     * exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on Realm's background thread with that thread's own instance. A
     * failure cancels it and is rethrown on the calling thread's Looper, as Realm does when no
     * error callback is given.
     */
    public void executeTransactionAsync(final Transaction transaction) {
        executeTransactionAsync(transaction, null);
    }

    /**
     * As executeTransactionAsync(transaction); once it is committed, onSuccess runs on the
     * calling thread's Looper.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        checkUsable();
        final Looper callerLooper = Looper.myLooper();
        if (onSuccess != null && callerLooper == null) {
            throw new IllegalStateException("Callback cannot be delivered on current thread.");
        }
        ASYNC.execute(() -> {
            Realm realm = getDefaultInstance();
            try {
                realm.executeTransaction(transaction);
                if (onSuccess != null) {
                    new Handler(callerLooper).post(onSuccess::onSuccess);
                }
            } catch (final RuntimeException | Error e) {
                if (callerLooper != null) {
                    new Handler(callerLooper).post(() -> {
                        throw new RuntimeException("Async transaction failed", e);
                    });
                } else {
                    Log.e(TAG, "Async transaction failed", e);
                }
            } finally {
                realm.close();
            }
        });
    }

    /**
     * Stores a copy of object: when a row of its class has the same @PrimaryKey value, that row
     * takes the new field values; otherwise a new row is added. Linked RealmObjects and RealmList
     * items are stored the same way, each in its own class. Needs a write transaction.
     *
     * @return the stored row
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        synchronized (TABLES) {
            return copy(object, new IdentityHashMap<>());
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object, Map<RealmObject, RealmObject> copied) {
        if (object.managed) {
            return object;
        }
        RealmObject done = copied.get(object);
        if (done != null) {
            return (E) done;
        }
        Class<? extends RealmObject> clazz = object.getClass();
        List<RealmObject> table = table(clazz);
        Field key = primaryKey(clazz);
        E row = null;
        if (key != null) {
            Object id = read(key, object);
            for (RealmObject existing : table) {
                if (Objects.equals(read(key, existing), id)) {
                    row = (E) existing;
                    break;
                }
            }
        }
        if (row == null) {
            row = (E) newInstance(clazz);
            row.managed = true;
            table.add(row);
        }
        copied.put(object, row);
        for (Field field : fields(clazz)) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                value = copy((RealmObject) value, copied);
            } else if (value instanceof RealmList) {
                RealmList<Object> items = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    items.add(item instanceof RealmObject ? copy((RealmObject) item, copied) : item);
                }
                value = items;
            }
            write(field, row, value);
        }
        return row;
    }

    static void delete(RealmObject object) {
        if (!object.managed) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        Realm realm = INSTANCES.get();
        if (realm == null || !realm.inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        synchronized (TABLES) {
            table(object.getClass()).removeIf(row -> row == object);
            object.managed = false;
            for (List<RealmObject> table : TABLES.values()) {
                for (RealmObject row : table) {
                    for (Field field : fields(row.getClass())) {
                        Object value = read(field, row);
                        if (value == object) {
                            write(field, row, null);
                        } else if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(item -> item == object);
                        }
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> List<E> rows(Class<E> clazz) {
        synchronized (TABLES) {
            return new ArrayList<>((List<E>) (List<?>) table(clazz));
        }
    }

    private static List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = TABLES.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    /**
     * The persisted fields of a model: its own and its superclasses' up to RealmObject, without
     * static and transient ones.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object row, Object value) {
        try {
            field.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<? extends RealmObject> clazz) {
        try {
            Constructor<? extends RealmObject> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    private void checkThread() {
        if (Thread.currentThread() != owner) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkUsable() {
        checkThread();
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkUsable();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
