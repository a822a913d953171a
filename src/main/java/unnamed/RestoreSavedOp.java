/*
 * When its key argument is registered, this operation pops the last saved node, makes it current
 * if it is not null, and unregisters the key. Keys that are not registered are ignored.
 */
package unnamed;

import java.util.ArrayList;

public final class RestoreSavedOp extends Operation {
    /**
     * A shared instance built with code 0, one int argument slot and one object slot.
     */
    public static final RestoreSavedOp INSTANCE = new RestoreSavedOp(0, 1, 1);

    @Override
    public final void process(Frame frame, Owner owner, WriteTarget target, ApplyState state, ErrorReporter reporter) {
        Key key = (Key) frame.argument(0);
        Registry registry = state.stack;
        if (registry != null && registry.get(key) != null) {
            ArrayList saved = state.saved;
            if (saved != null) {
                // Restore the most recently saved node
                Node node = (Node) saved.remove(saved.size() - 1);
                if (node != null) {
                    state.current = node;
                }
            }
            registry.remove(key);
        }
    }

    public RestoreSavedOp(int code, int intArgs, int objectArgs) {
        super(code, intArgs, objectArgs);
    }
}
