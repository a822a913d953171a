/*
 * Holds ZERO, set to 0 in a static initializer that also constructs an IntBox.
 */
package unnamed;

public abstract class ZeroConstants {

    public static final int ZERO;

    static {
        ZERO = 0;
        new IntBox(0);
    }
}
