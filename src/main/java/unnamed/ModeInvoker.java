/*
 * Two-argument callback that renders the captured engine and owner with Toolkit.render. It passes
 * on the Composer it receives and uses the stored mode with its lowest bit set as the changed
 * flags.
 */
package unnamed;

public final class ModeInvoker implements Lambda2 {
    public final byte mode;
    public final boolean immediate;
    public final Alignment owner;
    public final Shape engine;

    public ModeInvoker(Shape engine, Alignment owner, boolean immediate, int i) {
        this.engine = engine;
        this.owner = owner;
        this.immediate = immediate;
        this.mode = (byte) i;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        ((Integer) object2).getClass();
        Toolkit.render(this.engine, this.owner, this.immediate, composer, ComposeUtils.updateChangedFlags(this.mode | 1));
        return Unit.INSTANCE;
    }
}
