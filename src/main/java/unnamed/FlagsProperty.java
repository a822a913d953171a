/*
 * A mutable property reference to FlagsHolder's int flags field: get reads the field, and set
 * stores the value's intValue.
 */
package unnamed;

public final class FlagsProperty extends MutablePropertyRef {
    public static final int index = 0;
    static {
        new FlagsProperty(FlagsHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);
    }

    @Override
    public final Object get(Object obj) {
        return ((FlagsHolder) obj).flags;
    }

    @Override
    public final void set(Object instance, Object value) {
        ((FlagsHolder) instance).flags = ((Number) value).intValue();
    }

    public FlagsProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
