/*
 * Value object with a single inheritance mode, always Inherit. Equality and hashing depend only on
 * that mode.
 */
package unnamed;

public final class InheritFlags {
    public final InheritanceMode inheritance;

    public InheritFlags() {
        this.inheritance = InheritanceMode.Inherit;
    }

    @Override  // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only the inheritance mode is compared.
        return other instanceof InheritFlags && this.inheritance == ((InheritFlags)other).inheritance;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        // The hash mixes fixed true flags with the mode's hash. The mode is the only varying
        // input, so equal objects hash alike.
        int mixed = HashUtils.hashBoolean(Boolean.hashCode(true) * 31, 31, true);
        int mixed1 = HashUtils.hashBoolean((this.inheritance.hashCode() + mixed) * 31, 31, true);
        return ((Boolean.hashCode(true) + mixed1) * 31 + 2) * 31;
    }
}
