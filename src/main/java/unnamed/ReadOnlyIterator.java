/*
 * Iterator over a slot table that snapshots the table's modification count when created and
 * refuses removal.
 */
package unnamed;

import java.util.Iterator;

public final class ReadOnlyIterator implements Iterator, MutableSetMarker {
    public final int count;
    public final int startIndex;
    public int position;
    public final Context context;
    public final SlotTable source;

    public ReadOnlyIterator(SlotTable table, int index, Anchor anchor, Context context) {
        this.source = table;
        this.startIndex = index;
        this.context = context;
        // Copies the table's modCount at construction so the iterator keeps a record of the table
        // state it started from.
        this.count = table.modCount;
    }

    @Override
    public final boolean hasNext() {
        throw null;
    }

    @Override
    public final Object next() {
        throw null;
    }

    @Override
    public final void remove() {
        // remove always throws, whatever the iterator's position.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
