/*
 * A delegating type that pairs a base type with a second type, warnings, which carries its
 * enhancement. origin returns the base and enhancement returns the warnings. Refinement, attribute
 * replacement and nullability changes each rebuild the pair, so the warnings move with the new
 * base. The rebuild goes through either the constructor or Enhancements.wrap.
 */
package unnamed;

import java.util.Objects;

public final class EnhancedForWarningsType extends DelegatingType implements EnhancedType {
      public final AnnotatedTypeBase delegate;
      public final TypeRef warnings;

      @Override
      public final DelegatingType createWrapper(AnnotatedTypeBase delegate) {
         return new EnhancedForWarningsType(delegate, this.warnings);
      }

      @Override
      public final EnhancedForWarningsType refine(Refiner kotlinTypeRefiner) {
         // Refinement rebuilds with the delegate and warnings each refined by the refiner; a null
         // warnings throws NullPointerException.
         TypeRef checkedWarnings = Objects.requireNonNull(this.warnings);
         return new EnhancedForWarningsType((AnnotatedTypeBase) this.delegate.refineType(kotlinTypeRefiner),
               checkedWarnings.refine(kotlinTypeRefiner));
      }

      @Override
      public final FlatType refineType(Refiner kotlinTypeRefiner) {
         return this.refine(kotlinTypeRefiner);
      }

      @Override
      public final FlatType replaceAttributes(TypeAttrs newAttributes) {
         return this.substitute(newAttributes);
      }

      @Override
      public final FlatType origin() {
         return this.delegate;
      }

      @Override
      public final TypeRef enhancement() {
         return this.warnings;
      }

      @Override
      public final String toString() {
         return "[@EnhancedForWarnings(" + this.warnings + ")] " + this.delegate;
      }

      @Override
      public final AnnotatedTypeBase withNullableFlag(boolean newNullability) {
         // The nullability flag goes to both halves: withNullableFlag on the base and
         // withNullability on the unwrapped warnings. Enhancements.wrap then joins them again.
         FlatType wrapped = Enhancements.wrap(this.delegate.withNullableFlag(newNullability), this.warnings.unwrap().withNullability(newNullability));
         wrapped.getClass();
         return (AnnotatedTypeBase) wrapped;
      }

      @Override
      public final AnnotatedTypeBase substitute(TypeAttrs newAttributes) {
         newAttributes.getClass();
         // Only the base receives the new attributes; the warnings are reused unchanged.
         FlatType wrapped = Enhancements.wrap(this.delegate.substitute(newAttributes), this.warnings);
         wrapped.getClass();
         return (AnnotatedTypeBase) wrapped;
      }

      @Override
      public final AnnotatedTypeBase getDelegate() {
         return this.delegate;
      }

      /**
       * Routes refinement through refine, so both halves are refined, instead of the inherited
       * path that rewraps the unrefined delegate.
       */
      @Override
      public final AnnotatedTypeBase resolveWrapper(Refiner kotlinTypeRefiner) {
         return this.refine(kotlinTypeRefiner);
      }

      public EnhancedForWarningsType(AnnotatedTypeBase delegate, TypeRef warnings) {
         super();
         // The warnings must be non-null; the delegate is not checked.
         warnings.getClass();
         this.delegate = delegate;
         this.warnings = warnings;
      }

      
   }
