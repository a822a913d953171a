/*
 * An operation that takes the Placeholder at scope slot 0, measures it through the sink and adds
 * the result back to the sink. DEFAULT is a shared instance.
 */
package unnamed;

public final class PlaceholderPolicy extends Operation {
    public static final PlaceholderPolicy DEFAULT = new PlaceholderPolicy(0, 1, 1);

    @Override
    public final void process(Scope scope, NodeApplier applier, Sink sink, Flags flags, Extras extras) {
        Placeholder placeholder = (Placeholder) scope.get(0);
        sink.add(sink.measure(placeholder));
    }

    public PlaceholderPolicy(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
