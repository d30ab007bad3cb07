/*
 * Collects AutoCloseable resources, either anonymously or under string keys, and closes them when
 * closeAll is called. After that, the volatile closed flag makes any newly added resource close
 * immediately instead of being stored. The collections are guarded by one SynchronizedObject lock,
 * while the closed check is made outside it.
 */
package coroutines;

import androidx.lifecycle.viewmodel.internal.SynchronizedObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class CloseableRegistry {

    private volatile boolean closed;
    private final SynchronizedObject lock;

    private final Map<String, AutoCloseable> keyedCloseables = new LinkedHashMap<>();
    private final Set<AutoCloseable> closeables = new LinkedHashSet<>();

    public CloseableRegistry() {
        this.lock = new SynchronizedObject();
    }

    /**
     * Null is skipped. An exception from close is rethrown wrapped in RuntimeException, so within
     * closeAll the resources after a failing one are not reached.
     */
    private final void closeSafely(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public final void addCloseable(AutoCloseable closeable) {
        if (closed) {
            closeSafely(closeable);
            return;
        }

        synchronized (lock) {
            // LinkedHashSet keeps insertion order and stores a resource added twice only once, so
            // it is closed once.
            closeables.add(closeable);
        }
    }

    public final void putKeyedCloseable(String key, AutoCloseable closeable) {
        if (closed) {
            closeSafely(closeable);
            return;
        }

        AutoCloseable oldCloseable;

        synchronized (lock) {
            // Map.put returns the value previously stored under the key, or null when the key was
            // new; that old value is closed outside the lock.
            oldCloseable = keyedCloseables.put(key, closeable);
        }

        // A closeable replaced under the same key is closed right away
        closeSafely(oldCloseable);
    }

    public final void closeAll() {
        if (closed) {
            return;
        }

        // Set before closing, so concurrent adds see it and close their own resource instead of
        // storing it.
        closed = true;

        synchronized (lock) {
            for (AutoCloseable closeable : keyedCloseables.values()) {
                closeSafely(closeable);
            }

            for (AutoCloseable closeable : closeables) {
                closeSafely(closeable);
            }

            // Only the anonymous set is cleared; keyed entries stay in the map, so
            // getKeyedCloseable still returns them after closeAll.
            closeables.clear();
        }
    }

    public final AutoCloseable getKeyedCloseable(String key) {
        synchronized (lock) {
            return keyedCloseables.get(key);
        }
    }
}
