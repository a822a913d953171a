/*
 * Wraps one fixed waiter node and renders it as WaiterEB(...) in toString.
 */
package unnamed;

public final class WaiterHolder {
    public final WaiterNode waiter;

    public WaiterHolder(WaiterNode waiter) {
        this.waiter = waiter;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
