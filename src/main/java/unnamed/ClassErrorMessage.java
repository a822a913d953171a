package unnamed;

/**
 * Describes an error about a class, named from its descriptor.
 */
public final class ClassErrorMessage implements Describable {
    public final ClassResourceKey descriptor;
    public final VersionInfo incompatibility;

    /**
     * The descriptor and its version incompatibility (null when compatible) are kept; the context
     * arguments are accepted but ignored.
     */
    public ClassErrorMessage(ClassResourceKey descriptor, VersionInfo incompatibility, ContextInfo context,
            ErrorContext errorContext) {
        this.descriptor = descriptor;
        this.incompatibility = incompatibility;
    }

    @Override
    public final String describe() {
        // The name comes from the resolved class info of the descriptor's class, not from the
        // descriptor itself.
        return "Class '" + ClassRef.of(descriptor.clazz).classInfo().name.value + '\'';
    }

    @Override
    public final String toString() {
        // Uses the descriptor's own toString, with no class resolution.
        return ClassErrorMessage.class.getSimpleName() + ": " + descriptor;
    }
}
