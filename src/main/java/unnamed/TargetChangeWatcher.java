/*
 * Records whether a property change ever delivered the watched target node; once set, the flag is
 * not cleared here.
 */
package unnamed;

public final class TargetChangeWatcher implements PropertyReceiver {
    public boolean notified;
    public final TargetNode target;

    public TargetChangeWatcher(TargetNode target) {
        this.target = target;
    }

    @Override
    public final void onValueChanged(SemanticsKey key, Object obj) {
        // Identity comparison, so an equal but distinct object does not count.
        if (obj == this.target) {
            this.notified = true;
        }
    }
}
