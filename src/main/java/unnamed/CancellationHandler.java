/*
 * Holds one target object with a kind tag and renders a label for it: kind 0 reads the target as a
 * ScheduledFuture, kind 1 as a Callback1 shown by simple class name and this handler's identity
 * hash, and any other kind as a DisposeHandle.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * Cancellation hook wrapping a scheduled future, a user callback or a dispose handle, chosen by {@code kind}.
 */
public final class CancellationHandler implements CancelHook {
    public final byte kind;
    public final Object target;

    public CancellationHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final String toString() {
        byte kind = this.kind;
        Object target2 = this.target;
        // Each cast throws ClassCastException if target does not match its kind; every kind other
        // than 0 and 1 takes the DisposeHandle label.
        switch (kind) {
            case 0:
                return "CancelFutureOnCancel[" + (ScheduledFuture) target2 + "]";
            case 1:
                return "CancelHandler.UserSupplied[" + ((Callback1) target2).getClass().getSimpleName() + "@" + Collections2.identityHashCode(this) + "]";
            default:
                return "DisposeOnCancel[" + (DisposeHandle) target2 + "]";
        }
    }
}
