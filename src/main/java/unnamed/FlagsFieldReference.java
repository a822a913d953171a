/*
 * Reads and writes a FlagsHolder's int flags through MutableFieldRef's generic get and set, using
 * the shared FLAGS instance.
 */
package unnamed;

public final class FlagsFieldReference extends MutableFieldRef {
    public static final FlagsFieldReference FLAGS = new FlagsFieldReference(FlagsHolder.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public FlagsFieldReference(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }

    @Override
    public Object get(Object obj) {
        return Integer.valueOf(((FlagsHolder) obj).flags);
    }

    /**
     * Accepts any Number and narrows it with intValue, so 2.9 stores 2.
     */
    @Override
    public void set(Object obj, Object value) {
        ((FlagsHolder) obj).flags = ((Number) value).intValue();
    }
}
