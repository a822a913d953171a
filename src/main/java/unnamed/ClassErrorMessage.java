package unnamed;

/**
 * Describes an error about a class, named from its descriptor.
 */
public final class ClassErrorMessage implements Describable {
    public final ClassResourceKey descriptor;

    /**
     * Only the descriptor is kept, and the context arguments are accepted but ignored.
     */
    public ClassErrorMessage(ClassResourceKey descriptor, ContextInfo context, ErrorContext errorContext) {
        this.descriptor = descriptor;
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
