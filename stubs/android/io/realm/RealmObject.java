package io.realm;

/**
 * Stand-in for Realm (io.realm), which cannot run on a JVM host: the base of objects that
 * the in-memory Realm stores.
 */
public abstract class RealmObject {
}
