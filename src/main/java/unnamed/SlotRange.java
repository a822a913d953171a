/*
 * Iterable view of one group in a SlotStore, identified by owner, index and the store version
 * captured when it was created. Iteration throws if the store's version has changed since then.
 */
package unnamed;

import java.util.Iterator;

public final class SlotRange implements GroupSource, Iterable, MappedMarker {
    public final SlotStore owner;
    public final int index;
    public final int version;

    public SlotRange(SlotStore owner, int index, int version) {
        this.owner = owner;
        this.index = index;
        this.version = version;
    }

    @Override
    public boolean equals(Object that) {
        if (that instanceof SlotRange) {
            SlotRange slotRange = (SlotRange) that;
            // Owners are compared by identity, and all three fields must match.
            if (slotRange.index == this.index && slotRange.version == this.version && slotRange.owner == this.owner) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // version is left out of the hash but kept in equals; this stays consistent because equal
        // ranges always share owner and index.
        return (this.owner.hashCode() * 31) + this.index;
    }

    @Override
    public Iterator iterator() {
        SlotStore table = this.owner;
        int expected = this.version;
        if (table.version != expected) {
            SlotErrors.throwConcurrentModification();
        }
        int group = this.index;
        table.validateGroup(group);
        // Reads the group's five-int record at offset 3 and passes group+1 and group plus that
        // value as bounds. For example, index 4 with a stored 6 gives bounds 5 and 10.
        return new GroupIterator(table, group + 1, table.groups[(group * 5) + 3] + group);
    }
}
