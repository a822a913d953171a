/*
 * Provides the default density, read once from SharedDefaults at class load, and requireOwner,
 * which returns a node's owner and throws when there is none.
 */
package unnamed;

public abstract class LayoutNodeKt {

    public static final ScreenDensity DefaultDensity;
    public static final NodeOwner requireOwner(UiLayoutNode arg2) {
        NodeOwner owner = arg2.owner;
        if (owner != null) {
            return owner;
        }
        throw Helpers.illegalState("LayoutNode should be attached to an owner");
    }
    static {
        DefaultDensity = SharedDefaults.defaultDensity();
    }
}
