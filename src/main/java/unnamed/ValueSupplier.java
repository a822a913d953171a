/*
 * Supplier whose mode picks the result: mode 0 returns the gt2 from source.Q().M().c(), creating
 * one through we1.u and F0 when that is null; any other mode returns em1.k(source, true).
 */
package unnamed;

public final class ValueSupplier implements xy0 {

    public final byte mode;

    public final we0 source;

    public ValueSupplier(we0 source, byte mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object f() {
        ue0 source = this.source;
        switch (this.mode) {
            case 0:
                gt2 gt = source.Q().M().c();
                if (gt == null) {
                    gt = we1.u(source.Q().M(), j53.k);
                    gt.F0(source.Q().M().b());
                }
                return gt;
            default:
                return em1.k(source, true);
        }
    }

}
