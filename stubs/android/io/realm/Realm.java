package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm (io.realm), which needs its native library and cannot run on a JVM host.
 * One default store kept in memory for the life of the process; writes must happen inside a
 * transaction, as with Realm.
 */
public class Realm {

    private static final List<RealmObject> DEFAULT_STORE = new ArrayList<>();

    private final List<RealmObject> store;
    private boolean inTransaction;

    private Realm(List<RealmObject> store) {
        this.store = store;
    }

    public static Realm getDefaultInstance() {
        return new Realm(DEFAULT_STORE);
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (store) {
            store.add(object);
        }
        return object;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (store) {
            store.removeIf(clazz::isInstance);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void close() {
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
