/*
 * A type made of a lower and an upper bound, printed as (lower..upper). Nullability changes and
 * substitutions apply to both bounds and rebuild the range through TypeFactory.createRange. The
 * two copy methods build a fresh RangeType over the same bounds, throwing if either is null.
 */
package unnamed;

import java.util.Objects;

public final class RangeType extends RangeTypeBase implements CustomizableType {
    public RangeType(AnnotatedTypeBase annotatedTypeBase, AnnotatedTypeBase annotatedTypeBase2) {
        super(annotatedTypeBase, annotatedTypeBase2);
    }

    @Override
    public final ResolvedType resolveBounds(TypeNode type) {
        // An unwrapped range combines with itself; an annotated type becomes a range from itself
        // to its nullable form, then combines with the original; any other kind reaches
        // throwUnreachable.
        ResolvedType unwrapped = type.unwrap();
        if (unwrapped instanceof RangeTypeBase) {
            return TypeUtils.combine(unwrapped, unwrapped);
        }
        if (unwrapped instanceof AnnotatedTypeBase) {
            AnnotatedTypeBase annotatedTypeBase = (AnnotatedTypeBase) unwrapped;
            ResolvedType range = TypeFactory.createRange(annotatedTypeBase, annotatedTypeBase.withNullableFlag(true));
            return TypeUtils.combine(range, unwrapped);
        }
        ExceptionThrower.throwUnreachable();
        return null;
    }

    @Override
    public final ResolvedType withNullability(boolean z) {
        AnnotatedTypeBase annotatedTypeBase = this.lowerBound;
        AnnotatedTypeBase annotatedTypeBase2 = this.upperBound;
        return TypeFactory.createRange(annotatedTypeBase.withNullableFlag(z), annotatedTypeBase2.withNullableFlag(z));
    }

    @Override
    public final ResolvedType substitute(Substitution substitution) {
        substitution.getClass();
        return TypeFactory.createRange(this.lowerBound.substitute(substitution), this.upperBound.substitute(substitution));
    }

    @Override
    public final ResolvedType copyWithAnnotations(TypeAnnotations newAnnotations) {
        return new RangeType(Objects.requireNonNull(this.lowerBound), Objects.requireNonNull(this.upperBound));
    }

    @Override
    public final TypeNode copyWithSubst(TypeAnnotations substAnnotations) {
        return new RangeType(Objects.requireNonNull(this.lowerBound), Objects.requireNonNull(this.upperBound));
    }

    @Override
    public final boolean isRecursive() {
        TypeNode lower = this.lowerBound;
        return lower.typeConstructor().declaration() instanceof TypeParameterSymbol
                && Equality.areEqual(lower.typeConstructor(), this.upperBound.typeConstructor());
    }

    @Override
    public final String toString() {
        return "(" + this.lowerBound + ".." + this.upperBound + ")";
    }
}
