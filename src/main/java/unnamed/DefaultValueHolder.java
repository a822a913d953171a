/*
 * Holds one shared, atomically updated reference that starts at LockToken.NONE.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DefaultValueHolder {
    public static final AtomicReference value = new AtomicReference<>(LockToken.NONE);
}
