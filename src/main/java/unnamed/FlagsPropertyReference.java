/*
 * Property reference whose shared INSTANCE reads and writes the int field a of an up1, registered
 * under the name flags.
 */
package unnamed;

public final class FlagsPropertyReference extends k92
{
    public static final FlagsPropertyReference INSTANCE;

    public FlagsPropertyReference(final Class clazz, final String s, final String s2, final int n) {
        super(clazz, s, s2, n);
    }
    
    static {
        INSTANCE = new FlagsPropertyReference(up1.class, "flags", "getFlags$kotlin_metadata()I", 0);
    }
    
    @Override
    public final Object get(final Object o) {
        return ((up1)o).a;
    }
    
    /**
     * The setter unboxes any Number to int before storing, so a null value throws.
     */
    @Override
    public final void o(final Object o, final Object o2) {
        ((up1)o).a = ((Number)o2).intValue();
    }
}
