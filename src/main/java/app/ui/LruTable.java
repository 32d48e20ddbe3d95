package app.ui;

/**
 * A hash table from long keys to values, with chained entries; the store behind WeakLruCache. It
 * grows when it gets three quarters full. Not synchronized: WeakLruCache locks around it.
 */
public final class LruTable<T> {

    static final class Entry<T> {
        final long key;
        T value;
        Entry<T> next;

        Entry(long key, T value, Entry<T> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }

    /** The buckets; clearing them together with size empties the table. */
    public Entry<T>[] entries;
    /** The number of keys held. */
    public int size;
    private int threshold;

    public LruTable() {
        this(16);
    }

    public LruTable(int capacity) {
        setCapacity(capacity);
    }

    private static int indexFor(long key, int length) {
        int hash = (int) (key ^ (key >>> 32));
        return (hash & 0x7fffffff) % length;
    }

    /**
     * Returns the value for key, or null when the key is absent.
     */
    public T getByKey(long key) {
        for (Entry<T> e = entries[indexFor(key, entries.length)]; e != null; e = e.next) {
            if (e.key == key) {
                return e.value;
            }
        }
        return null;
    }

    /**
     * Stores value under key and returns the value it replaces, or null.
     */
    public T putByKey(long key, T value) {
        int index = indexFor(key, entries.length);
        for (Entry<T> e = entries[index]; e != null; e = e.next) {
            if (e.key == key) {
                T old = e.value;
                e.value = value;
                return old;
            }
        }
        entries[index] = new Entry<T>(key, value, entries[index]);
        size++;
        if (size > threshold) {
            resize(2 * entries.length);
        }
        return null;
    }

    /**
     * Rehashes every entry into capacity buckets (at least one).
     */
    public void resize(int capacity) {
        Entry<T>[] old = entries;
        setCapacity(capacity);
        if (old == null) {
            return;
        }
        for (Entry<T> head : old) {
            Entry<T> e = head;
            while (e != null) {
                Entry<T> next = e.next;
                int index = indexFor(e.key, entries.length);
                e.next = entries[index];
                entries[index] = e;
                e = next;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void setCapacity(int capacity) {
        int length = Math.max(1, capacity);
        entries = (Entry<T>[]) new Entry[length];
        threshold = Math.max(1, length * 3 / 4);
    }
}
