/*
 * Holder of a settable value whose close() only calls release(), which lets it be used in
 * try-with-resources.
 */
package unnamed;

public interface ManagedResource extends AutoCloseable {
    @Override
    default void close() {
        release();
    }

    Object getValue();

    void release();

    void setValue(Object obj);
}
