/*
 * Presents an ObjectHashSet as a java.util.Set, with reads going through readSet and writes
 * through writeSet. The constructor points both at the same set, so writes through the view are
 * visible to reads at once. Bulk operations report a change by comparing the set's size before and
 * after. retainAll walks the hash set's metadata directly, eight slots per long, and removes each
 * full slot whose element is absent from the collection.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class SetView implements ObjectSetMarker, Set, MutableSetMarker {
    public final ObjectHashSet readSet;
    public final ObjectHashSet writeSet;

    public SetView(ObjectHashSet set) {
        this.readSet = set;
        this.writeSet = set;
    }

    @Override
    public final boolean add(Object obj) {
        return this.writeSet.add(obj);
    }

    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        ObjectHashSet objectSet = this.writeSet;
        int i = objectSet.size;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            objectSet.insert(it.next());
        }
        // Returns true only if the size changed. For example, adding [a, b] when a is already
        // present grows the size by one and returns true.
        return i != this.writeSet.size;
    }

    @Override
    public final void clear() {
        this.writeSet.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.readSet.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        collection.getClass();
        Collection collection2 = collection;
        for (Object obj : collection2) {
            if (!this.readSet.contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SetView.class != obj.getClass()) {
            return false;
        }
        return this.readSet.equals(((SetView) obj).readSet);
    }

    @Override
    public final int hashCode() {
        return this.readSet.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.readSet.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new SetIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        return this.writeSet.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        ObjectHashSet objectSet = this.writeSet;
        int i = objectSet.size;
        for (Object obj : (Iterable) collection) {
            objectSet.discard(obj);
        }
        // Elements that are not in the set leave the size unchanged, so removing only absent
        // elements returns false.
        return i != this.writeSet.size;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        ObjectHashSet objectSet = this.writeSet;
        Object[] objArr = objectSet.elements;
        int i = objectSet.size;
        long[] jArr = objectSet.metadata;
        int length = jArr.length - 2;
        if (length >= 0) {
            // scan the metadata groups of eight slots and drop every full slot not in the collection
            int i2 = 0;
            while (true) {
                long j = jArr[i2];
                // The test is false only when every byte of the word has its top bit set and its
                // lowest bit clear. A group with any full slot, meaning a byte below 128, is
                // therefore always scanned.
                if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                    // This is 8 for every group except the last, where i2 equals length and the
                    // expression gives 7 slots.
                    int i3 = 8 - ((~(i2 - length)) >>> 31);
                    for (int i4 = 0; i4 < i3; i4++) {
                        if ((255 & j) < 128) {
                            // The slot index is group × 8 + position. For example, group 2,
                            // position 5 is element 21.
                            int i5 = (i2 << 3) + i4;
                            if (!ListUtil.contains((Iterable) collection, objArr[i5])) {
                                this.writeSet.removeElementAt(i5);
                            }
                        }
                        j >>= 8;
                    }
                    // Only the shortened final group has fewer than 8 slots, so this ends the scan
                    // after it.
                    if (i3 != 8) {
                        break;
                    }
                }
                if (i2 == length) {
                    break;
                }
                i2++;
            }
        }
        return i != this.writeSet.size;
    }

    @Override
    public final int size() {
        // Reads the backing set's size field directly.
        return this.readSet.size;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        objArr.getClass();
        return ArrayConversions.toArray(this, objArr);
    }

    @Override
    public final String toString() {
        return this.readSet.toString();
    }

    @Override
    public final Object[] toArray() {
        return ArrayConversions.toArray(this);
    }
}
