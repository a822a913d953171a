/*
 * Value type wrapping a non-null s03 cause; equality compares causes through we1.j, hashCode uses
 * the cause's own hashCode, and toString shows the cause.
 */
package unnamed;

public final class RefreshFailure implements wb3
{
    public final s03 cause;
    
    public RefreshFailure(final s03 cause) {
        // A null cause throws NullPointerException, so hashCode never dereferences null.
        cause.getClass();
        this.cause = cause;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof RefreshFailure) {
                final RefreshFailure refreshFailure = (RefreshFailure)o;
                if (we1.j(this.cause, refreshFailure.cause)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        return this.cause.hashCode();
    }
    
    @Override
    public final String toString() {
        return "RefreshFailure(cause=" + this.cause + ")";
    }
}
