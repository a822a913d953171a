/*
 * ValueStore whose string form is "{Transient} : " followed by its source.
 */
package unnamed;

public final class TransientItem extends ValueStore {
    public TransientItem(TypeNode source) {
        super(source);
    }

    @Override
    public final String toString() {
        return "{Transient} : " + getSource();
    }
}
