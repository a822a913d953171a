package unnamed;

/**
 * Job state with no node list: getList always returns null. It records only whether the job is
 * active, which toString shows as Empty{Active} or Empty{New}.
 */
public final class EmptyJobState implements IncompleteState {

    public final boolean active;

    public EmptyJobState(boolean active) {
        this.active = active;
    }

    @Override
    public final JobNodeList getList() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Empty{");
        sb.append(this.active ? "Active" : "New");
        sb.append('}');
        return sb.toString();
    }
}
