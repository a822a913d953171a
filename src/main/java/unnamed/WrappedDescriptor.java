/*
 * A wrapping type that carries a TypeDescriptor: createWrapper wraps a new delegate with the same
 * descriptor, and the constructor requires a non-null descriptor.
 */
package unnamed;

public final class WrappedDescriptor extends WrappingType {
    public final TypeDescriptor descriptor;

    @Override
    public final DelegatingType createWrapper(BaseType newDelegate) {
        return new WrappedDescriptor(newDelegate, this.descriptor);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return this.descriptor;
    }

    public WrappedDescriptor(BaseType delegate, TypeDescriptor descriptor) {
        super(delegate);
        descriptor.getClass();
        this.descriptor = descriptor;
    }
}
