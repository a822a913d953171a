/*
 * Immutable type value that pairs a type projection with a captured constructor, a nullability
 * flag and type attributes. Every modifier builds a fresh instance that changes one of the four
 * fields and copies the rest, so no instance is altered after construction; only the two
 * nullability methods can hand back the same object.
 */
package unnamed;

public final class CapturedType extends AnnotatedTypeBase implements CapturedTypeMarker {
    public final TypeAttributes attributes;
    public final CapturedConstructor constructor;
    public final boolean nullable;
    public final TypeProjection projection;

    public CapturedType(TypeProjection projection, CapturedConstructor constructor, boolean nullable, TypeAttributes typeAttributes) {
        super();
        this.projection = projection;
        this.constructor = constructor;
        this.nullable = nullable;
        this.attributes = typeAttributes;
    }

    @Override
    public final TypeAttributes getAttributes() {
        return this.attributes;
    }

    @Override
    public final TypeConstructor getConstructor() {
        return this.constructor;
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.nullable;
    }

    @Override
    public final TypeBase refineType(KotlinTypeRefiner kotlinTypeRefiner) {
        // Refinement touches only the projection; constructor, nullability and attributes are
        // carried over unchanged, exactly as in refineKotlinType.
        TypeProjection refine = this.projection.refine(kotlinTypeRefiner);
        return new CapturedType(refine, this.constructor, this.nullable, this.attributes);
    }

    @Override
    public final KotlinType withNullable(boolean nullable) {
        // Returns this instance when the flag already matches, so asking for the current
        // nullability allocates nothing.
        return nullable == this.nullable ? this : new CapturedType(this.projection, this.constructor, nullable, this.attributes);
    }

    @Override
    public final String toString() {
        // Renders as "Captured(" plus the projection and ")", with a trailing "?" only when
        // nullable, e.g. "Captured(x)?".
        StringBuilder sb = new StringBuilder("Captured(");
        sb.append(this.projection);
        sb.append(')');
        sb.append(this.nullable ? "?" : "");
        return sb.toString();
    }

    @Override
    public final KotlinType refineKotlinType(KotlinTypeRefiner kotlinTypeRefiner) {
        TypeProjection refine = this.projection.refine(kotlinTypeRefiner);
        return new CapturedType(refine, this.constructor, this.nullable, this.attributes);
    }

    @Override
    public final KotlinType replaceAttributes(TypeAttributes typeAttributes) {
        // Always builds a new instance through substitute, even when the given attributes equal
        // the current ones.
        return substitute(typeAttributes);
    }

    @Override
    public final AnnotatedTypeBase withNullableFlag(boolean nullable) {
        return nullable == this.nullable ? this : new CapturedType(this.projection, this.constructor, nullable, this.attributes);
    }

    @Override
    public final AnnotatedTypeBase substitute(TypeAttributes typeAttributes) {
        return new CapturedType(this.projection, this.constructor, this.nullable, typeAttributes);
    }
}
