/*
 * Index-based iterator over an ae or ee source: cursor walks from 0 up to size, kind picks how an
 * element is read (0 through g, 1 through k, 2 from array j), and remove deletes the element just
 * returned.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator implements Iterator, lm1 {

    public int cursor;
    public boolean canRemove;
    public int size;
    public byte kind;
    public Object source;

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            Object value;
            int idx = cursor;
            switch (kind) {
                case 0:
                    value = ((ae) source).g(idx);
                    break;
                case 1:
                    value = ((ae) source).k(idx);
                    break;
                default:
                    value = ((ee) source).j[idx];
                    break;
            }
            cursor++;
            canRemove = true;
            return value;
        } else tt1.m();
        return null;
    }

    @Override
    public final void remove() {
        if (canRemove) {
            // Stepping back makes cursor the index of the element next() just returned; lowering
            // size too keeps the remaining count: size 3, cursor 2, after remove gives cursor 1,
            // size 2, one element still ahead.
            cursor--;
            switch (kind) {
                case 0:
                    ((ae) source).i(cursor);
                    break;
                case 1:
                    ((ae) source).i(cursor);
                    break;
                default:
                    ((ee) source).a(cursor);
            }
            size--;
            // Cleared so a second remove without an intervening next() is refused.
            canRemove = false;
        } else {
            id.p("Call next() before removing an element.");
        }
    }

    public IndexedIterator(int size) {
        this.size = size;
    }

    public IndexedIterator(ae source, byte kind) {
        this(source.k);
        this.kind = kind;
        this.source = source;
    }

    public IndexedIterator(ee source) {
        this(source.k);
        this.kind = 2;
        this.source = source;
    }
}
