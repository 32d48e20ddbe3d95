package app.ui;

/**
 * Keyed cache whose lock and unlock expose its internal lock to callers.
 */
public interface Cache<K, T> {
    void clear();

    T get(K k);

    void lock();

    T peek(K k);

    void put(K k, T t);

    void putWeak(K k, T t);

    void resize(int i);

    void unlock();
}
