/*
 * Ties a job's lifecycle to a message channel by forwarding sends, offers, polls and receives to
 * one shared ChannelCore. Cancelling the job closes the core with the cancellation cause before
 * the job itself is cancelled. registerHandler installs at most one close handler into the core's
 * handler slot with compare-and-swap, and runs it at once when the slot shows the channel has
 * already closed.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

public abstract class DeferredJob extends AbstractJob implements MessageChannel {
    public final ChannelCore core;

    public DeferredJob(JobContext context, ChannelCore core, boolean initParentJob, boolean active) {
        super(context, initParentJob, active);
        this.core = core;
    }

    @Override
    public boolean cancelImpl(Throwable th) {
        return this.core.closeOrCancel(th, false);
    }

    @Override
    public final CoreIterator iterator() {
        ChannelCore core = this.core;
        return new CoreIterator(core);
    }

    @Override
    public Object tryResumeWith(ResumeHandle handle, Object obj) {
        return this.core.sendElement(handle, obj);
    }

    @Override
    public final Object getState() {
        return this.core.pollElement();
    }

    @Override
    public Object offerValue(Object obj) {
        return this.core.offerElement(obj);
    }

    @Override
    public final Object awaitResult(ResumeHandle handle) {
        return this.core.receiveElement(handle);
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        // A job that is already cancelled ignores further calls; a null exception is replaced by a
        // JobCancelledException built from the job's own cancellation message.
        if (isCancelled()) {
            return;
        }
        cancelInternal(cancellationException != null ? cancellationException : new JobCancelledException(cancellationMessage(), null, this));
    }

    @Override
    public final Object receive(CoroutineFrame frame) {
        ChannelCore core = this.core;
        return ChannelCore.receiveCatching(core, frame);
    }

    @Override
    public final void cancelInternal(CancellationException cancellationException) {
        // The core is closed first and the job is cancelled second, with the same exception.
        this.core.closeOrCancel(cancellationException, true);
        cancelWith(cancellationException);
    }

    public final void registerHandler(CloseHandler handler) {
        ChannelCore core = this.core;
        long offset = ChannelCore.HANDLER_OFFSET;
        Unsafe unsafe;
        // install the handler if no other one is set yet
        do {
            unsafe = UnsafeAccess.UNSAFE;
            // Succeeds only while the slot is empty; the loop retries when the compare fails but
            // the slot still reads null.
            if (unsafe.compareAndSwapObject(core, ChannelCore.HANDLER_OFFSET, null, handler)) {
                return;
            }
        } while (unsafe.getObjectVolatile(core, offset) == null);
        Object objectVolatile;
        // already closed: mark the handler as invoked and run it right away
        while (true) {
            objectVolatile = UnsafeAccess.UNSAFE.getObjectVolatile(core, offset);
            Marker closed = ChannelSymbols.HANDLER_CLOSED;
            // Any value other than the closed marker ends the scan: the slot then holds either the
            // invoked marker or another handler.
            if (objectVolatile != closed) {
                break;
            }
            Marker invoked = ChannelSymbols.HANDLER_INVOKED;
            Unsafe unsafe1;
            do {
                unsafe1 = UnsafeAccess.UNSAFE;
                // Swapping closed to invoked before calling the handler means only one caller can
                // run a handler for this close.
                if (unsafe1.compareAndSwapObject(core, ChannelCore.HANDLER_OFFSET, closed, invoked)) {
                    handler.onClose(core.closeCause());
                    return;
                }
            } while (unsafe1.getObjectVolatile(core, offset) == closed);
        }
        // Both outcomes are reported as state errors, and the second one names the handler that is
        // currently registered.
        if (objectVolatile == ChannelSymbols.HANDLER_INVOKED) {
            Errors.stateError("Another handler was already registered and successfully invoked");
            return;
        }
        Errors.stateErrorFor(objectVolatile, "Another handler is already registered: ");
    }
}
