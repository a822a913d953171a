/*
 * Gives a number constant the primitive INT type from the module's built-ins; getType does not
 * look at the size passed to the constructor.
 */
package unnamed;

public final class IntegerTypeResolver extends NumberConstant {
    public IntegerTypeResolver(int size) {
        super(size);
    }

    @Override
    public final TypeRef getType(ModuleContext annotations) {
        annotations.getClass();
        BuiltInTypes builtIns = annotations.getBuiltIns();
        builtIns.getClass();
        TypeRef kType = builtIns.getPrimitiveType(PrimitiveKind.INT);
        return kType;
    }
}
