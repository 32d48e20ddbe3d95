/*
 * Cache backed by a HashMap of weak references guarded by one ReentrantLock; get, put and clear
 * take the lock themselves, while peek and putWeak do not, and lock and unlock let a caller hold
 * it around them.
 */
package app.ui;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class WeakHashCache<K, T> implements Cache<K, T> {
    /**
     * Values are held weakly, so an entry can read as null once the garbage collector clears it,
     * while its key stays in the map.
     */
    private final HashMap<K, Reference<T>> map = new HashMap<>();
    private final ReentrantLock mutex = new ReentrantLock();

    /**
     * Looks up under the lock but dereferences after unlocking, so a missing key and a cleared
     * reference both give null. The catch unlocks and rethrows, so a failing lookup does not leave
     * the lock held.
     */
    @Override
    public final T get(K key) {
        Reference<T> rt = null;
        this.mutex.lock();
        try {
            Reference<T> e = this.map.get(key);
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

    @Override
    public final T peek(K key) {
        Reference<T> e = this.map.get(key);
        return e != null ? e.get() : null;
    }

    @Override
    public final void put(K key, T value) {
        this.mutex.lock();
        try {
            this.map.put(key, new WeakReference<>(value));
        } finally {
            this.mutex.unlock();
        }
    }

    @Override
    public final void putWeak(K key, T value) {
        this.map.put(key, new WeakReference<>(value));
    }

    @Override
    public final void clear() {
        this.mutex.lock();
        try {
            this.map.clear();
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
     * Does nothing here, since the HashMap grows on its own.
     */
    @Override
    public final void resize(int sz) {
    }
}
