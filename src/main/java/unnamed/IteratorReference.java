/*
 * Shared function reference whose B casts its argument to pa3 and returns that object's
 * iterator().
 */
package unnamed;

public final class IteratorReference extends f01 implements hz0
{
    public static final IteratorReference INSTANCE;
    
    static {
        INSTANCE = new IteratorReference(1, pa3.class, "iterator", "iterator()Ljava/util/Iterator;", 0);
    }
    
    public IteratorReference(final int n, final Class clazz, final String s, final String s2, final int n2) {
        super(n, clazz, s, s2, n2);
    }
    
    @Override
    public final Object B(final Object o) {
        final pa3 pa3 = (pa3)o;
        // A null argument throws NullPointerException here, before iterator() is called.
        pa3.getClass();
        return pa3.iterator();
    }
}
