/*
 * An immutable value holding a nullability qualifier, the collection of types it applies to, and
 * three flags, with equals, hashCode and toString over all five fields. The three-argument
 * constructor derives the flags: definitelyNotNull from the qualifier's nullability, and the two
 * preference flags from bits of an int.
 */
package unnamed;

import java.util.Collection;

public final class DefaultQualifiers {
    public final Collection applicabilityTypes;
    public final boolean definitelyNotNull;
    public final QualifierInfo nullabilityQualifier;
    public final boolean preferQualifierOverBound;
    public final boolean preferQualifierOverSupertype;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultQualifiers)) {
            return false;
        }
        DefaultQualifiers kotlinJavaDefaultQualifiers = (DefaultQualifiers) obj;

        if (!Objects2.equal(this.nullabilityQualifier, kotlinJavaDefaultQualifiers.nullabilityQualifier) || !Objects2.equal(this.applicabilityTypes, kotlinJavaDefaultQualifiers.applicabilityTypes) || this.definitelyNotNull != kotlinJavaDefaultQualifiers.definitelyNotNull || this.preferQualifierOverBound != kotlinJavaDefaultQualifiers.preferQualifierOverBound) {
            return false;
        }
        return this.preferQualifierOverSupertype == kotlinJavaDefaultQualifiers.preferQualifierOverSupertype;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order nullabilityQualifier, applicabilityTypes,
        // definitelyNotNull, preferQualifierOverBound, preferQualifierOverSupertype with
        // multiplier 31; these are exactly the fields equals checks.
        int result = this.nullabilityQualifier.hashCode() * 31;
        return Boolean.hashCode(this.preferQualifierOverSupertype) + Combiner.hashStep(Combiner.hashStep((this.applicabilityTypes.hashCode() + result) * 31, 31, this.definitelyNotNull), 31, this.preferQualifierOverBound);
    }

    @Override
    public final String toString() {
        return "JavaDefaultQualifiers(nullabilityQualifier=" + this.nullabilityQualifier + ", qualifierApplicabilityTypes=" + this.applicabilityTypes + ", definitelyNotNull=" + this.definitelyNotNull + ", preferQualifierOverBound=" + this.preferQualifierOverBound + ", preferQualifierOverSupertype=" + this.preferQualifierOverSupertype + ')';
    }

    public DefaultQualifiers(QualifierInfo qualifier, Collection collection, boolean definitelyNotNull, boolean preferQualifierOverBound, boolean preferQualifierOverSupertype) {
        // Only the collection is checked for null; the qualifier is stored as given.
        collection.getClass();
        this.nullabilityQualifier = qualifier;
        this.applicabilityTypes = collection;
        this.definitelyNotNull = definitelyNotNull;
        this.preferQualifierOverBound = preferQualifierOverBound;
        this.preferQualifierOverSupertype = preferQualifierOverSupertype;
    }

    /**
     * A clear flag bit turns a preference on: flags 8 gives preferQualifierOverBound false and
     * preferQualifierOverSupertype true, and flags 0 gives both true. definitelyNotNull holds only
     * when the qualifier's nullability is NOT_NULL.
     */
    public DefaultQualifiers(QualifierInfo qualifier, Collection collection, int flags) {
        this(qualifier, collection, qualifier.nullability == NullabilityKind.NOT_NULL, (flags & 8) == 0, (flags & 16) == 0);
    }
}
