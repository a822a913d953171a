/*
 * A type wrapper that forwards attributes, member scope, arguments, nullability and type
 * constructor to the delegate returned by getDelegate. Both refine methods go through
 * resolveWrapper. By default, resolveWrapper passes the same unrefined delegate to createWrapper.
 * Subclasses override createWrapper or resolveWrapper to rebuild the wrapper around a refined
 * delegate.
 */
package unnamed;

import java.util.List;

public abstract class DelegatingType extends AnnotatedTypeBase {
   public abstract AnnotatedTypeBase getDelegate();

   @Override
   public TypeAttrs attributes() {
      return this.getDelegate().attributes();
   }

   @Override
   public final ScopeRef memberScope() {
      return this.getDelegate().memberScope();
   }

   @Override
   public final List arguments() {
      return this.getDelegate().arguments();
   }

   @Override
   public boolean isMarkedNullable() {
      return this.getDelegate().isMarkedNullable();
   }

   @Override
   public TypeRef refine(Refiner kotlinTypeRefiner) {
      return this.resolveWrapper(kotlinTypeRefiner);
   }

   @Override
   public FlatType refineType(Refiner kotlinTypeRefiner) {
      return this.resolveWrapper(kotlinTypeRefiner);
   }

   @Override
   public final TypeCtor typeConstructor() {
      return this.getDelegate().typeConstructor();
   }

   public DelegatingType createWrapper(AnnotatedTypeBase delegate) {
      return new PlainWrapper(delegate);
   }

   public AnnotatedTypeBase resolveWrapper(Refiner kotlinTypeRefiner) {
      AnnotatedTypeBase delegate = this.getDelegate();
      // A null delegate throws NullPointerException here, so no wrapper is ever built around null.
      delegate.getClass();
      return this.createWrapper(delegate);
   }
}
