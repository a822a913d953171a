/*
 * Zero-argument supplier over a ValueSource. Id 0 calls load with the source's own key, and every
 * other id returns the source itself.
 */
package unnamed;

public final class LazyValueSupplier implements Lambda0 {
    public final byte $id;
    public final ValueSource source;

    @Override
    public Object invoke() {
        switch (this.$id) {
            case 0:
                return this.source.load(this.source.key);
            default:
                return this.source;
        }
    }

    public LazyValueSupplier(ValueSource source, byte b) {
        this.$id = b;
        this.source = source;
    }
}
