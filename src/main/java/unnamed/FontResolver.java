/*
 * Holds an owner and a mode byte and defers a check that the owner's font resolution state has
 * been set. When resolve runs, it throws an illegal-state exception if that field is null and
 * otherwise returns the shared NoResult instance.
 */
package unnamed;

public final class FontResolver implements LazyAction {
    public final byte mode;
    public final FontResolutionOwner resolver;

    public FontResolver(FontResolutionOwner resolver, byte mode) {
        this.mode = mode;
        this.resolver = resolver;
    }

    @Override
    public final Object resolve() {
        byte mode = this.mode;
        NoResult done = NoResult.INSTANCE;
        FontResolutionOwner resolver = this.resolver;
        // Both branches run the same null check and return the same value, so mode does not change
        // the outcome; every byte other than 0 takes the default branch.
        switch (mode) {
            case 0:
                if (resolver.fontResolutionState == null) {
                    throw StringUtil.illegalState("Font resolution state is not set.");
                }

                return done;
            default:
                if (resolver.fontResolutionState == null) {
                    throw StringUtil.illegalState("Font resolution state is not set.");
                }

                return done;
        }
    }
}
