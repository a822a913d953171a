/*
 * Immutable set of Java type qualifiers: optional nullability and mutability, a
 * definitely-not-null flag, and two flags marking the nullability or mutability qualifier as a
 * warning-only one. equals, hashCode and toString all cover all five fields, so two instances with
 * equal fields are interchangeable as map keys. NONE has neither qualifier set and every flag
 * false.
 */
package unnamed;

public final class JavaTypeQualifiers {

    /**
     * Shared empty instance with no nullability, no mutability and all flags false, built through
     * the short constructor.
     */
    public static final JavaTypeQualifiers NONE = new JavaTypeQualifiers(null, false);
    public final Nullability nullability;
    public final Mutability mutability;
    public final boolean definitelyNotNull;
    public final boolean isNullabilityQualifierForWarning;
    public final boolean isMutabilityQualifierForWarning;

    /**
     * Either qualifier may be null, meaning that qualifier was not given.
     */
    public JavaTypeQualifiers(Nullability nullability, Mutability mutability, boolean definitelyNotNull,
            boolean isNullabilityQualifierForWarning, boolean isMutabilityQualifierForWarning) {
        this.nullability = nullability;
        this.mutability = mutability;
        this.definitelyNotNull = definitelyNotNull;
        this.isNullabilityQualifierForWarning = isNullabilityQualifierForWarning;
        this.isMutabilityQualifierForWarning = isMutabilityQualifierForWarning;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof JavaTypeQualifiers)) {
            return false;
        } else {
            JavaTypeQualifiers qualifiers = (JavaTypeQualifiers) other;
            // Fields are compared in declaration order, and the method stops at the first
            // difference. Both enum-typed fields are compared by identity.
            if (this.nullability != qualifiers.nullability) {
                return false;
            } else if (this.mutability != qualifiers.mutability) {
                return false;
            } else if (this.definitelyNotNull != qualifiers.definitelyNotNull) {
                return false;
            } else if (this.isNullabilityQualifierForWarning != qualifiers.isNullabilityQualifierForWarning) {
                return false;
            } else {
                return this.isMutabilityQualifierForWarning == qualifiers.isMutabilityQualifierForWarning;
            }
        }
    }

    @Override
    public final int hashCode() {
        Nullability nullability = this.nullability;
        // A null nullability or mutability contributes 0. Each field is then folded in with a
        // multiplier of 31, in the same order that equals compares them.
        int result = (nullability == null ? 0 : nullability.hashCode()) * 31;
        Mutability mutability = this.mutability;
        int mixed = HashUtils.hashBoolean(
                HashUtils.hashBoolean((result + (mutability != null ? mutability.hashCode() : 0)) * 31, 31, definitelyNotNull),
                31, isNullabilityQualifierForWarning);
        return Boolean.hashCode(this.isMutabilityQualifierForWarning) + mixed;
    }

    @Override
    public final String toString() {
        return "JavaTypeQualifiers(nullability=" + nullability + ", mutability=" + mutability + ", definitelyNotNull="
                + definitelyNotNull + ", isNullabilityQualifierForWarning=" + isNullabilityQualifierForWarning
                + ", isMutabilityQualifierForWarning=" + isMutabilityQualifierForWarning + ")";
    }

    /**
     * Sets only nullability and definitelyNotNull. Mutability stays null and both warning flags
     * stay false.
     */
    public JavaTypeQualifiers(Nullability nullability, boolean definitelyNotNull) {
        this(nullability, null, definitelyNotNull, false, false);
    }
}
