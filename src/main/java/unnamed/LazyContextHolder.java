/*
 * Lazily builds and caches an execution context derived from a parent context. The cached context
 * adds a child task of the parent's job and, when the parent holds a clock element, a scoped clock
 * bound to this holder. getContext builds the context on demand. cancelScope, run by onDetached
 * and onDropped, either marks the still-empty cache with UNSET or cancels the cached job. Both
 * writes to the cache happen under the holder's own monitor.
 */
package unnamed;

public final class LazyContextHolder implements ContextScope, RememberListener {
    /**
     * Shared by all instances and compared by identity; it marks a scope cancelled before its
     * context existed.
     */
    public static final Sentinel UNSET;
    public final LazyContextHolder lock;
    /**
     * Null until first built. It is volatile so the unlocked read in getContext sees a context
     * published under the lock.
     */
    public volatile ExecContext cachedValue;
    public final ExecContext parentContext;

    public LazyContextHolder(ExecContext parentContext) {
        this.parentContext = parentContext;
        // The holder locks on itself, so outside code that synchronizes on the instance contends
        // with getContext and cancelScope.
        lock = this;
    }

    @Override
    public final void onAttached() {
    }

    // Built on first use; a scope cancelled before that gets an already cancelled child task.
    @Override
    public final ExecContext getContext() {
        ExecContext context = cachedValue;
        if (context == null || context == UNSET) {
            // The clock wrapper is made before taking the lock. It is thrown away if another
            // thread has already cached a real context.
            ClockElement clock = (ClockElement) parentContext.get(ClockElement.KEY);
            ExecContext clockContext;
            if (clock != null) {
                clockContext = new ScopedClock(clock, this);
            }
            else {
                clockContext = EmptyContext.INSTANCE;
            }
            // Re-reading under the lock means racing callers cache a single context and all return
            // it.
            synchronized (lock) {
                context = cachedValue;
                if (context == null) {
                    ExecContext parent = parentContext;
                    TaskHandle parentTask = (TaskHandle) parent.get(ContextKeys.JOB);
                    context = parent.plus(new ChildTask(parentTask)).plus(EmptyContext.INSTANCE).plus(clockContext);
                } else if (context == UNSET) {
                    ExecContext parent = parentContext;
                    TaskHandle parentTask = (TaskHandle) parent.get(ContextKeys.JOB);
                    CompletableTask childTask = new ChildTask(parentTask);
                    childTask.completeExceptionally(new CancellationCause((byte) 0));
                    context = parent.plus(childTask).plus(EmptyContext.INSTANCE).plus(clockContext);
                }
                cachedValue = context;
            }
        }
        context.getClass();
        return context;
    }

    public final void cancelScope() {
        synchronized (lock) {
            ExecContext context = cachedValue;
            // No context yet: record the cancel so the next getContext builds an already failed
            // task.
            if (context == null) {
                cachedValue = UNSET;
            } else {
                CancellationCause cause = new CancellationCause((byte) 0);
                TaskHandle task = (TaskHandle) context.get(ContextKeys.JOB);
                // A context with no job entry has nothing to cancel.
                if (task != null) {
                    task.cancel(cause);
                }
            }
        }
    }

    @Override
    public final void onDetached() {
        cancelScope();
    }

    @Override
    public final void onDropped() {
        cancelScope();
    }

    static {
        UNSET = new Sentinel((byte) 0);
    }
}
