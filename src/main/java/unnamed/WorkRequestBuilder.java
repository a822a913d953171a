/*
 * Builds a work item from the inherited id, spec and tags: kind 0 yields one-time work and any
 * other kind yields periodic work.
 */
package unnamed;

import java.util.Set;
import java.util.UUID;

public final class WorkRequestBuilder extends WorkRequestBase {
    public final byte kind;

    public WorkRequestBuilder(Class workerClass, byte kind) {
        super(workerClass);
        this.kind = kind;
    }

    @Override
    public final WorkItem create() {
        switch (this.kind) {
            case 0: {
                return new OneTimeWork((UUID) this.id, (WorkSpecData) this.workSpec, (Set) this.tags);
            }
            default: {
                // Periodic work is refused when the spec is expedited: the error is reported and
                // null is returned.
                if (!((WorkSpecData) this.workSpec).expedited) {
                    return new PeriodicWork((UUID) this.id, (WorkSpecData) this.workSpec, (Set) this.tags);
                } else {
                    Checks.reportError("PeriodicWorkRequests cannot be expedited");
                    return null;
                }
            }
        }
    }
}
