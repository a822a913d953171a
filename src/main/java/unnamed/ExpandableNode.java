/*
 * Extends Materializer with two public mutable fields: a pending value and a long duration.
 */
package unnamed;

public final class ExpandableNode extends Materializer {
    public PendingValue pending;
    public long duration;
}
