package unnamed;

public final class ProtectedStaticVisibility extends VisibilityKind {
    public static final ProtectedStaticVisibility PROTECTED_STATIC = new ProtectedStaticVisibility("protected_static", true);

    @Override
    public final String getDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    public final VisibilityKind normalize() {
        return VisibilityKinds.baseKind;
    }

    public ProtectedStaticVisibility(String str, boolean flag) {
        super(str, flag);
    }
}
