/*
 * Sends property reads and setter lookups to a PropertyImpl held by lazyState. backing(), get(),
 * invoke() and setter() therefore all share the same instance.
 */
package unnamed;

/**
 * Property reference whose implementation is created lazily on first use.
 */
public class LazyPropertyReference extends PropertyBase implements PropertyAccessor {
    @Override
    public final PropertyDescriptor backing() {
        return (PropertyImpl) lazyState.getValue();
    }

    @Override
    public final Object invoke(Object object) {
        // Calling the reference as a function reads the property of the given object.
        return get(object);
    }

    @Override
    public final Object get(Object object) {
        return ((PropertyImpl) lazyState.getValue()).read(object);
    }

    @Override
    public final PropertySetter setter() {
        return (PropertyImpl) lazyState.getValue();
    }

    public LazyPropertyReference(PropertyContext context, String name, Object resolver, PropertyMeta flags) {
        super(context, name, resolver, flags);
        // lazyState is assigned before the constructor returns, so no accessor can run against a
        // missing lazy holder.
        Lazy lazy = Collections2.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer(this, (byte) 0));
        this.lazyState = lazy;
        Collections2.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer(this, (byte) 1));
    }

    public final Lazy lazyState;
}
