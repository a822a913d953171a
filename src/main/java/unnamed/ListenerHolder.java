/*
 * Keeps a volatile cached state, visible across threads, next to a copy-on-write listener set that
 * can be iterated while it changes.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerHolder {
    public volatile CachedState cachedValue;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
}
