/*
 * Maps int keys to objects using a keys array that put keeps sorted and a parallel values array,
 * with size counting the used slots. put binary-searches the keys and then replaces a value,
 * reuses a tombstoned slot or inserts.
 */
package unnamed;

import java.util.Arrays;

public final class SparseObjectArray implements Cloneable {

    public int[] keys;
    public Object[] values;
    public int size;

    public SparseObjectArray() {
        // Ten entries are 40 bytes, which round up to the 52-byte bucket, so both arrays start
        // with 13 slots.
        int initialSize = 10;
        int compactBytes = initialSize * 4;
        // Round the byte size up to the next (2^n - 12) bucket.
        for (int i = 4; i < 32; i++) {
            int candidate = (1 << i) - 12;
            if (compactBytes <= candidate) {
                compactBytes = candidate;
                break;
            }
        }
        initialSize = compactBytes / 4;
        this.keys = new int[initialSize];
        this.values = new Object[initialSize];
    }

    @Override
    public final SparseObjectArray clone()
    {
        try {
            SparseObjectArray clone;
            clone = (SparseObjectArray) super.clone();
            // Both arrays are cloned so the copy can change independently, though the stored
            // values themselves are shared.
            clone.keys = keys.clone();
            clone.values = values.clone();
            return clone;

        } catch (Throwable exception) {
            throw rethrowUnchecked(exception);
        }
    }

    public final Object valueAt(int i)
    {
        if (i >= values.length) {
            throw new ArrayIndexOutOfBoundsException();
        } else {
            return values[i];
        }
    }

    @Override
    public final String toString()
    {
        if (size <= 0)
        {
            return "{}";
        }
        StringBuilder stringbuilder = new StringBuilder(size * 28);
        stringbuilder.append('{');
        for (int i = 0; i < size; i++)
        {
            if (i > 0)
            {
                stringbuilder.append(", ");
            }
            stringbuilder.append(keys[i]);
            stringbuilder.append('=');
            Object obj = valueAt(i);
            // A value that is this array itself prints as a placeholder rather than recursing
            // through toString.
            if (obj != this)
            {
                stringbuilder.append(obj);
            } else
            {
                stringbuilder.append("(this Map)");
            }
        }

        stringbuilder.append('}');
        return stringbuilder.toString();
    }

    public final void put(int i, Object obj)
    {
        int j = CollectionUtils.binarySearch(keys, size, i);
        if (j >= 0)
        {
            values[j] = obj;
            return;
        }
        // A negative search result encodes the insertion point as its complement.
        j = ~j;
        // If the insertion point holds a tombstone, the new pair takes that slot directly; order
        // stays sorted because the slot already sits between the right neighbors.
        if (j < size && values[j] == Objects2.tombstone)
        {
            keys[j] = i;
            values[j] = obj;
            return;
        }
        // Example: a full 13-slot array needs 56 bytes, which is past 52, so it grows to the
        // 116-byte bucket, or 29 slots.
        if (size >= keys.length)
        {
            // Grow to the next (2^n - 12)-byte bucket that fits one more entry.
            int k = (size + 1) * 4;
            for (int l = 4; l < 32; l++)
            {
                int candidate = (1 << l) - 12;
                if (k <= candidate)
                {
                    k = candidate;
                    break;
                }
            }
            k /= 4;
            keys = Arrays.copyOf(keys, k);

            values = Arrays.copyOf(values, k);
        }
        // Unless inserting at the end, the later entries move up one slot so that slot j is free.
        if (size - j != 0)
        {
            ArrayUtils.arraycopyInts(keys, keys, j + 1, j, size);
            ArrayUtils.arraycopyObjects(values, values, j + 1, j, size);
        }
        keys[j] = i;
        values[j] = obj;
        size++;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
