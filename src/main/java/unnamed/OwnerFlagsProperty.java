/*
 * Reflective accessor for FlagsOwner's int flags field, shared through the single flagsProperty
 * instance: get boxes the field as an Integer, and set accepts any Number and stores its intValue,
 * so a Long 5 is stored as 5.
 */
package unnamed;

public final class OwnerFlagsProperty extends PropertyAccessor {
    public static final OwnerFlagsProperty flagsProperty = new OwnerFlagsProperty(FlagsOwner.class, "flags", "getFlags$kotlin_metadata()I", 0);

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((FlagsOwner) obj).flags);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((FlagsOwner) obj).flags = ((Number) obj2).intValue();
    }

    public OwnerFlagsProperty(Class cls, String str, String str2, int flags) {
        super(cls, str, str2, flags);
    }
}
