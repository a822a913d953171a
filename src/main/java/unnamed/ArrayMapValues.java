/*
 * Exposes the values of an ae backing map as a Collection that supports reading and removal but
 * not adding. Positions drive everything: size is backingMap.k, the value at i is backingMap.k(i),
 * contains and remove use a non-negative backingMap.a(item) as a position, and every removal goes
 * through backingMap.i, so changes land in the map itself.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ArrayMapValues implements Collection {
    public final ae backingMap;

    /**
     * Always throws; addAll does the same.
     */
    @Override
    public final boolean add(Object item) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection items) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(Object item) {
        return this.backingMap.a(item) >= 0;
    }

    @Override
    public final boolean containsAll(Collection items) {
        for (Object next : items) {
            if (!contains(next)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator(this.backingMap, (byte) 1);
    }

    @Override
    public final boolean remove(Object item) {
        // Removes only the position that a returns; a negative result changes nothing and yields
        // false.
        ae arrayMap = this.backingMap;
        int indexOf = arrayMap.a(item);
        if (indexOf >= 0) {
            arrayMap.i(indexOf);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection items) {
        ae arrayMap = this.backingMap;
        int size = arrayMap.k;
        boolean modified = false;
        int index = 0;
        // After a removal, index steps back and size shrinks so the same position is tested again.
        // Example: size 3 with matches at 0 and 1: position 0 is removed, index stays 0 with size
        // 2, and the entry now at 0 is tested and removed.
        while (index < size) {
            if (items.contains(arrayMap.k(index))) {
                arrayMap.i(index);
                index--;
                size--;
                modified = true;
            }
            index++;
        }
        return modified;
    }

    @Override
    public final boolean retainAll(Collection items) {
        ae arrayMap = this.backingMap;
        int size = arrayMap.k;
        boolean modified = false;
        int index = 0;
        // Same walk as removeAll, but removes the entries that items does not contain.
        while (index < size) {
            if (!items.contains(arrayMap.k(index))) {
                arrayMap.i(index);
                index--;
                size--;
                modified = true;
            }
            index++;
        }
        return modified;
    }

    @Override
    public final int size() {
        return this.backingMap.k;
    }

    public ArrayMapValues(ae arrayMap) {
        this.backingMap = arrayMap;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        ae arrayMap = this.backingMap;
        int size = arrayMap.k;
        // A short array is replaced by a new one of the same component type and exactly size long;
        // a longer one gets null right after the last value.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int index = 0; index < size; index++) {
            array[index] = arrayMap.k(index);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    @Override
    public final Object[] toArray() {
        ae arrayMap = this.backingMap;
        int size = arrayMap.k;
        Object[] array = new Object[size];
        for (int index = 0; index < size; index++) {
            array[index] = arrayMap.k(index);
        }
        return array;
    }
}
