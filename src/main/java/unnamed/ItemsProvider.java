/*
 * Produces a value chosen by kind in f(): kind 0 gives ty.P over we1.x and we1.y of state.b, and
 * any other kind gives ty.R(we1.w(state.b)) when state.c is set, otherwise hn0.i.
 */
package unnamed;

public final class ItemsProvider implements xy0 {
    public final byte kind;
    public final mi3 state;

    public ItemsProvider(final mi3 state, final byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object f() {
        switch (kind) {
            default: {
                Object items;
                if (this.state.c) {
                    items = ty.R(we1.w(this.state.b));
                }
                else {
                    items = hn0.i;
                }
                return items;
            }
            case 0: {
                return ty.P(new rd3[]{we1.x(this.state.b), we1.y(this.state.b)});
            }
        }
    }
}
