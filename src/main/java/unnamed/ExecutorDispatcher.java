/*
 * Adapts a plain Executor into a coroutine dispatcher that also handles delays. Tasks go straight
 * to the executor. If the executor rejects a task, the job found in the context is cancelled and
 * the task is re-dispatched on IoScheduler.INSTANCE. Delayed resumes and delayed blocks use the
 * executor's own scheduling when it is a ScheduledExecutorService. They fall back to
 * Dispatcher.DEFAULT_DELAY when it is not, or when scheduling is rejected. Equality and hashing
 * follow the identity of the wrapped executor, and close shuts that executor down when it is an
 * ExecutorService.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends ExecutorDispatcherBase implements Delay {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        Method method;
        this.executor = executor;
        Method method2 = FuturePolicies.removeOnCancelMethod;
        try {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor) executor : null;
            // The method held in FuturePolicies.removeOnCancelMethod is invoked with true only on
            // a ScheduledThreadPoolExecutor, and only when that method was found. Any Throwable
            // from this step is swallowed, so construction never fails because of it.
            if (scheduledThreadPoolExecutor != null && (method = FuturePolicies.removeOnCancelMethod) != null) {
                method.invoke(scheduledThreadPoolExecutor, Boolean.TRUE);
            }
        } catch (Throwable unused) {
        }
    }

    @Override // unnamed.Dispatcher
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            // A rejection does not propagate to the caller. The context's job, if there is one, is
            // cancelled with a CancellationException wrapping the rejection, and the runnable is
            // still handed to IoScheduler so it is not dropped.
            CancellationException cancellation = Cancellations.create(e, "The task was rejected");
            Job job = (Job) coroutineContext.get(ContextKeys.JOB);
            if (job != null) {
                job.cancel(cancellation);
            }
            DefaultScheduler defaultScheduler = DispatcherRegistry.DEFAULT;
            IoScheduler.INSTANCE.dispatch(coroutineContext, runnable);
        }
    }

    @Override // unnamed.Delay
    public final void scheduleResume(long timeMillis, CancellableContinuationImpl continuation) {
        ScheduledFuture future;
        Executor executor = this.executor;
        // Only a ScheduledExecutorService can schedule. For any other executor the future stays
        // null and the whole wait is delegated below.
        ScheduledExecutorService scheduledExecutorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        if (scheduledExecutorService == null) {
            future = null;
        } else {
            ResumeTask resumeTask = new ResumeTask(this, continuation, (byte) 2);
            CoroutineContext coroutineContext = continuation.context;
            try {
                // If scheduling is rejected, the job is cancelled as in dispatch and the future is
                // left null, so the default delay takes over.
                future = scheduledExecutorService.schedule(resumeTask, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellation = Cancellations.create(e, "The task was rejected");
                Job job = (Job) coroutineContext.get(ContextKeys.JOB);
                if (job != null) {
                    job.cancel(cancellation);
                }
                future = null;
            }
        }
        // With a real future, a CancellationHandler wrapping it is registered on the continuation.
        // Without one, Dispatcher.DEFAULT_DELAY schedules the resume instead.
        if (future != null) {
            continuation.invokeOnCancellation(new CancellationHandler(future, (byte) 0));
        } else {
            Dispatcher.DEFAULT_DELAY.scheduleResume(timeMillis, continuation);
        }
    }

    @Override // unnamed.Delay
    public final Disposable scheduleBlock(long timeMillis, Runnable runnable, CoroutineContext coroutineContext) {
        ScheduledFuture future;
        Executor executor = this.executor;
        ScheduledExecutorService scheduledExecutorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        if (scheduledExecutorService == null) {
            future = null;
        } else {
            try {
                future = scheduledExecutorService.schedule(runnable, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellation = Cancellations.create(e, "The task was rejected");
                Job job = (Job) coroutineContext.get(ContextKeys.JOB);
                if (job != null) {
                    job.cancel(cancellation);
                }
                future = null;
            }
        }
        // Returns a FutureHandle around the scheduled future, or whatever handle DEFAULT_DELAY
        // returns when scheduling was impossible or rejected.
        return future != null ? new FutureHandle(future) : Dispatcher.DEFAULT_DELAY.scheduleBlock(timeMillis, runnable, coroutineContext);
    }

    @Override // unnamed.ExecutorDispatcherBase
    public final Executor getExecutor() {
        return this.executor;
    }

    /**
     * Uses the identity hash so it agrees with equals, which compares executors by reference. Two
     * dispatchers over the same executor are equal.
     */
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    public final String toString() {
        return this.executor.toString();
    }

    public final boolean equals(Object obj) {
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == this.executor;
    }

    @Override // unnamed.ExecutorDispatcherBase, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        Executor executor = this.executor;
        // Executors that are not an ExecutorService are left alone. shutdown stops new submissions
        // but lets already submitted tasks run.
        ExecutorService executorService = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (executorService == null) {
            return;
        }
        executorService.shutdown();
    }
}
