/*
 * A deferred factory whose kind byte selects the result. Kind 0 wraps the source in a new
 * DerivedValue. Any other kind resolves the source against its current value through NodeSearch.
 */
package unnamed;

public final class LazyValueFactory implements Lambda0 {
   public final byte kind;
   public final ValueSource source;

   @Override
   public final Object invoke() {
      ValueSource source = this.source;
      switch (this.kind) {
         case 0:
            return new DerivedValue(source);
         default:
            return NodeSearch.resolve(source, source.current());
      }
   }

   public LazyValueFactory(ValueSource baseId, byte kind) {
      this.kind = kind;
      this.source = baseId;
   }

}
