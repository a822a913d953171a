/*
 * A task-context element that carries one value for a ThreadLocal, keyed by a ThreadLocalKey built
 * from that ThreadLocal. get and minusKey match on that key. restore installs the value and
 * returns the previous one, which a caller can later pass to set.
 */
package unnamed;

public final class ThreadLocalElement implements TaskContextElement {
    public final ThreadLocalKey key;
    public final Object value;
    public final ThreadLocal threadLocal;

    public ThreadLocalElement(Object value, ThreadLocal threadLocal) {
        super();
        this.value = value;
        this.threadLocal = threadLocal;
        this.key = new ThreadLocalKey(threadLocal);
    }

    @Override
    public final TaskContext plus(TaskContext arg1) {
        return SharedDefaults.plusContext(this, arg1);
    }

    @Override
    public final TaskContextElement get(ViewModelKeyed arg1) {
        // Only a matching key finds this element; any other key yields null.
        if (this.key.equals(arg1)) {
            return this;
        }
        return null;
    }

    @Override
    public final Object fold(Lambda2 arg1, Object arg2) {
        // As a single-element context, fold applies the function once, with the accumulator first
        // and this element second.
        return arg1.invoke(arg2, this);
    }

    public final void set(Object arg1) {
        this.threadLocal.set(arg1);
    }

    // Installs this element's value and hands back the one it replaced.
    public final Object restore() {
        final ThreadLocal threadLocal = this.threadLocal;
        final Object previous = threadLocal.get();
        threadLocal.set(this.value);
        return previous;
    }

    @Override
    public final ViewModelKeyed getKey() {
        return this.key;
    }

    @Override
    public final TaskContext minusKey(ViewModelKeyed arg1) {
        // Removing its own key leaves the empty context; any other key leaves this element
        // unchanged.
        if (this.key.equals(arg1)) {
            return EmptyTaskContext.INSTANCE;
        }
        return this;
    }

    @Override
    public final String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ")";
    }
}
