/*
 * Declaration visitor that fails on any constructor it reaches: visitConstructor throws
 * IllegalStateException naming the constructor, whatever the variant. All other visits are
 * inherited from DeclarationVisitor.
 */
package unnamed;

public final class ConstructorRejectingVisitor extends DeclarationVisitor {

    public final byte variant;

    public ConstructorRejectingVisitor(VisitorContext context, byte variant) {
        super(context);
        this.variant = variant;
    }

    @Override
    public final Object visitConstructor(ConstructorDeclaration constructor, Object data) {
        switch (this.variant) {
            case 0:
                throw new IllegalStateException("No constructors should appear here: " + constructor);
            default:
                throw new IllegalStateException("No constructors should appear here: " + constructor);
        }
    }
}
