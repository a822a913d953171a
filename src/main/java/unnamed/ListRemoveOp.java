/*
 * Removes the last count slots of the writer's current parent group. Before removal it has the
 * RememberTracker forget each remembered value and releases each ReleasableNode in those slots.
 * Afterwards it shifts the current slot back by count when the current slot is at or past the
 * group start.
 */
package unnamed;

public final class ListRemoveOp extends Operation {
    public static final ListRemoveOp DEFAULT = new ListRemoveOp(1, 0, 2);

    public ListRemoveOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public void execute(OpArguments operation, NodeApplier applier, SlotEditor writer, RememberTracker rememberManager, ErrorContext errorContext) {
        int count = operation.intAt(0);
        int group = writer.parent;
        int start = writer.slotStart(writer.groups, writer.groupAddress(group));
        int end = writer.slotEnd(writer.groups, writer.groupAddress(group + 1));
        // The loop never starts before the group's first slot. For example, start 10, end 15 and
        // count 3 visit slots 12 to 14.
        for (int max = Math.max(start, end - count); max < end; max++) {
            Object obj = writer.slots[writer.slotAddress(max)];
            if (obj instanceof RememberedValue) {
                rememberManager.forget((RememberedValue) obj);
            } else if (obj instanceof ReleasableNode) {
                ((ReleasableNode) obj).release();
            }
        }
        // The count check comes after the cleanup loop, which visits no slot when count is zero or
        // negative.
        if (count <= 0) {
            Checks.fail("Check failed");
        }
        int group2 = writer.parent;
        int groupStart = writer.slotStart(writer.groups, writer.groupAddress(group2));
        int removeStart = writer.slotEnd(writer.groups, writer.groupAddress(group2 + 1)) - count;
        // Fails when count exceeds the number of slots the group holds.
        if (removeStart < groupStart) {
            Checks.fail("Check failed");
        }
        writer.removeSlots(removeStart, count, group2);
        int current = writer.currentSlot;
        // For example, current slot 20 with count 3 becomes 17; a current slot before the group
        // start is left as is.
        if (current >= groupStart) {
            writer.currentSlot = current - count;
        }
    }
}
