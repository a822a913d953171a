/*
 * Adapts a MutableProperty into a two-argument function. invoke sets the property from both
 * arguments and returns UnitValue.INSTANCE, while getSource and getTarget both return that same
 * property.
 */
package unnamed;

public final class ForwardingFunction extends SetterFunction implements FunctionBridge {
    public final MutableProperty delegate;

    public ForwardingFunction(MutableProperty delegate2) {
        this.delegate = delegate2;
    }

    @Override
    public final CallableRef getSource() {
        return this.delegate;
    }

    @Override
    public final FunctionTarget getTarget() {
        return this.delegate;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 and p2 reach set in the order they arrive; no value is returned from the property.
        this.delegate.set(p1, p2);
        return UnitValue.INSTANCE;
    }
}
