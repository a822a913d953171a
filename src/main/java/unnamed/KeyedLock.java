package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Looks up the shared {@link ReentrantLock} for a key, creating it on first use,
 * and optionally attaches a {@link TraceSink} for that key.
 */
public final class KeyedLock {
    /**
     * Every KeyedLock built with the same key holds this same lock instance, so callers that share
     * a key exclude one another.
     */
    public final ReentrantLock lock;
    public final TraceSink trace;

    public KeyedLock(String key, boolean trace) {
        ReentrantLock acquired;
        // The lookup and insert run under one monitor, so two threads racing on a new key still
        // end up with a single lock for it.
        synchronized (LOCK) {
            LinkedHashMap<String, ReentrantLock> map = locks;
            ReentrantLock existing = map.get(key);
            if (existing == null) {
                existing = new ReentrantLock();
                map.put(key, existing);
            }
            acquired = existing;
        }
        this.lock = acquired;
        // When tracing is off this is null, so callers have to check it before use.
        this.trace = trace ? new TraceSink(key) : null;
    }

    public static final LockToken LOCK = new LockToken((byte) 19);

    /**
     * Entries are only ever added, so the map keeps one lock for every key ever seen.
     */
    public static final LinkedHashMap<String, ReentrantLock> locks = new LinkedHashMap<>();
}
