/*
 * ReflectiveLookup subclass that adds nothing and keeps the constructor's NoSuchMethodException.
 */
package unnamed;

public final class ClassMethodLookup extends ReflectiveLookup {
    public ClassMethodLookup(Class cls) throws NoSuchMethodException {
        super(cls);
    }
}
