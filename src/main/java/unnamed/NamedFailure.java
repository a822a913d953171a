/*
 * Final FailureBase subclass that passes its message to the superclass.
 */
package unnamed;

public final class NamedFailure extends FailureBase {

    public NamedFailure(String message) {
        super(message);
    }
}
