/*
 * Awaits a ListenableFuture from a coroutine. If the future is already done, the value is read
 * synchronously; otherwise the coroutine suspends on a cancellable continuation that a listener on
 * the future resumes. An ExecutionException is unwrapped so callers see the future's own cause.
 * Cancelling the waiting coroutine runs a CancelHandler built from the holder and the future.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public abstract class WorkerWrapperKt {
    public static final String TAG = Logger.tagFor("WorkerWrapper");

    public static final Object awaitFuture(ListenableFuture future, FutureHolder futureHolder, SuspendLambda completion) {
        try {
            try {
                if (future.isDone()) {
                    boolean interrupted = false;
                    // Because the future is already done, get is retried after an interrupt. The
                    // interrupt flag is restored before returning or rethrowing.
                    while (true) {
                        try {
                            Object tGet = future.get();
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            return tGet;
                        } catch (InterruptedException unused) {
                            interrupted = true;
                        } catch (Throwable th) {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            throw th;
                        }
                    }
                }
            } catch (ExecutionException e) {
                // Rethrows the underlying cause instead of the ExecutionException wrapper. A null
                // cause fails the null check.
                Throwable cause = e.getCause();
                cause.getClass();
                throw cause;
            }
            CancellableWaiter continuation = new CancellableWaiter(1, ContinuationUtils.intercepted(completion));
            // Set up before the listener and the cancel handler are registered.
            continuation.initCancellability();
            future.addListener(new FutureListener(future, continuation, (byte) 5), DirectExecutor.INSTANCE);
            continuation.invokeOnCancellation(new CancelHandler(futureHolder, future, (byte) 23));
            return continuation.getResult();
        } catch (Throwable throwable) {
            // The unwrapped cause propagates unchanged even when it is a checked exception.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
