/*
 * Concrete subclass of FunctionBase that adds no behavior; its constructor passes all eleven
 * arguments to the superclass unchanged and in order.
 */
package unnamed;

public final class ExtendedFunction extends FunctionBase {
   public ExtendedFunction(Query containingDeclaration, OriginalDecl original, Page kind, Callback annotations, boolean isInline, Name name, SourceInfo source, PropertyDecl visibility, int isCorea, boolean isSusp, KeyValue isExp) {
      super(containingDeclaration, original, kind, annotations, isInline, name, source, visibility, isCorea, isSusp, isExp);
   }
}
