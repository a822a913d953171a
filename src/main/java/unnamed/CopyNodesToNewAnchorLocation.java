/*
 * Operation that inserts a list of nodes into the applier, starting at the index held in its first
 * argument slot. Each node is inserted both top-down and bottom-up at the same position.
 */
package unnamed;

import java.util.List;

public final class CopyNodesToNewAnchorLocation extends Operation {
    public static final CopyNodesToNewAnchorLocation DEFAULT = new CopyNodesToNewAnchorLocation(0, 2, 1);

    public CopyNodesToNewAnchorLocation(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public void execute(OpArguments operation, NodeApplier applier, SlotEditor writer, RememberTracker rememberManager, ErrorContext errorContext) {
        int start = ((IndexHolder) operation.objectAt(0)).value;
        List<Object> list = (List) operation.objectAt(1);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object obj = list.get(i);
            // Example: start 3 with two nodes uses positions 3 and 4; an empty list inserts
            // nothing.
            applier.insertTopDown(start + i, obj);
            applier.insertBottomUp(start + i, obj);
        }
    }
}
