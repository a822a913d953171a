/*
 * Cancellation exception that carries a TaskHandle and copies itself into a new instance that
 * shares that handle.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CopyableCancellationException extends CancellationException implements CopyableError {
    /**
     * Transient, so serialization drops it; this is a separate field, and getCause() does not
     * return it.
     */
    public final transient TaskHandle cause;

    public CopyableCancellationException(String str, TaskHandle handle) {
        super(str);
        this.cause = handle;
    }

    @Override
    public final Throwable copy() {
        String message = getMessage();
        if (message == null) {
            message = "";
        }
        CopyableCancellationException copyableCancellationException = new CopyableCancellationException(message, this.cause);
        // The copy's cause is this exception, so the original stack trace stays reachable from the
        // copy.
        copyableCancellationException.initCause(this);
        return copyableCancellationException;
    }
}
