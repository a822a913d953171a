/*
 * Layout node that subtracts w's values from x's on each of four sides, measures the child with
 * constraints shrunk by the summed horizontal and vertical differences, then reports the child
 * size plus those sums, clamped to the constraints.
 */
package unnamed;

public final class PaddingOffsetNode extends qc1 implements qt1
{
    public a54 offset;
    
    @Override
    public final a54 N0(final a54 insets) {
        final a54 offset = this.offset;
        return new uy3(insets, offset);
    }
    
    @Override
    public final void O0() {
        super.O0();
        yv3.K(this);
    }
    
    @Override
    public final r42 e(final s42 s42, final l42 l42, final long constraints) {
        final int n = x.d(s42, s42.getLayoutDirection()) - w.d(s42, s42.getLayoutDirection());
        final int n2 = x.b(s42) - w.b(s42);
        final int n3 = x.c(s42, s42.getLayoutDirection()) - w.c(s42, s42.getLayoutDirection());
        final int n4 = x.a(s42) - w.a(s42);
        final int n5 = n3 + n;
        final int n6 = n4 + n2;
        // Example: horizontal differences 4 and 6 give n5 = 10, so the child is measured 10
        // narrower and the node reports 10 wider.
        final rn2 placeable = l42.e(o40.i(-n5, -n6, constraints));
        final int width = o40.g(placeable.i + n5, constraints);
        final int height = o40.f(placeable.j + n6, constraints);
        final uc1 placement = new uc1(placeable, n, n2, (byte)0);
        return s42.g0(width, height, in0.i, placement);
    }
}
