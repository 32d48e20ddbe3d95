/*
 * Cache keyed by Long values that stores weak references in an LruTable behind one ReentrantLock;
 * the Object-typed Cache methods unbox the key and call the long-keyed methods or the table.
 */
package app.ui;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements the raw Cache type, so a key that is not a Long fails with ClassCastException and a
 * null key fails with NullPointerException on unboxing.
 */
public final class WeakLruCache<T> implements Cache {
    private final ReentrantLock mutex = new ReentrantLock();
    public final LruTable<Reference<T>> table = new LruTable<>();

    /**
     * Reads the table without taking the lock.
     */
    @Override
    public final Object peek(Object key) {
        long keyValue = (Long) key;
        Reference<T> e = this.table.getByKey(keyValue);
        return e != null ? e.get() : null;
    }

    @Override
    public final void put(Object key, Object value) {
        putByKey(((Long) key).longValue(), (T) value);
    }

    /**
     * Like put, but without taking the lock.
     */
    @Override
    public final void putWeak(Object key, Object value) {
        long keyValue = (Long) key;
        this.table.putByKey(keyValue, new WeakReference(value));
    }

    @Override
    public final Object get(Object key) {
        return getByKey(((Long) key).longValue());
    }

    /**
     * Looks up under the lock and dereferences after release; absent keys and collected values
     * both return null, and the catch releases the lock before rethrowing.
     */
    public final T getByKey(long key) {
        Reference<T> rt = null;
        this.mutex.lock();
        try {
            Reference<T> e = this.table.getByKey(key);
            if (e != null) {
                rt = e;
            }
            this.mutex.unlock();
            return rt != null ? e.get() : null;
        } catch (Throwable th) {
            this.mutex.unlock();
            throw th;
        }
    }

    public final void putByKey(long key, T value) {
        this.mutex.lock();
        try {
            this.table.putByKey(key, new WeakReference(value));
        } finally {
            this.mutex.unlock();
        }
    }

    /**
     * Empties the table in place by zeroing its size and nulling every slot, instead of allocating
     * a new table.
     */
    @Override
    public final void clear() {
        this.mutex.lock();
        try {
            LruTable<Reference<T>> lruTable = this.table;
            lruTable.size = 0;
            Arrays.fill(lruTable.entries, null);
        } finally {
            this.mutex.unlock();
        }
    }

    @Override
    public final void lock() {
        this.mutex.lock();
    }

    @Override
    public final void unlock() {
        this.mutex.unlock();
    }

    /**
     * Requests five thirds of the given size using integer division: 30 becomes 50, and 10 becomes
     * 16 (50 / 3). The product sz * 5 is computed in int before dividing.
     */
    @Override
    public final void resize(int sz) {
        this.table.resize((sz * 5) / 3);
    }
}
