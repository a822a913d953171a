/*
 * Joins a List into a string with a separator, a prefix, a postfix and an optional element
 * Transform, and bits of mask default or drop each of these. It also has two helpers that always
 * throw NoSuchElementException or UnsupportedOperationException.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

public abstract class ListUtilKt {
    // mask bits: 1 = default separator, 2 = no prefix, 4 = no postfix, 0x20 = no transform
    public static String joinToString(List list, String separator, Transform transform, int mask) {
        // With bit 1 set the caller's separator is ignored. Example: the list [a, 1] with mask
        // 0x27 gives "a, 1", the Integer going through toString.
        if((mask & 1) != 0) {
            separator = ", ";
        }

        String prefix = (mask & 2) != 0 ? "" : "[\n\t";
        String postfix = (mask & 4) != 0 ? "" : "\n]";
        if((mask & 0x20) != 0) {
            transform = null;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        int size = list.size();
        int count = 0;
        int index = 0;
        while(index < size) {
            Object element = list.get(index);
            ++count;
            // count is always index plus one, so the separator comes before every element but the
            // first, and an empty list gives just prefix plus postfix.
            if(count > 1) {
                builder.append(separator);
            }

            if(transform != null) {
                // The transform must return a CharSequence, or this cast throws
                // ClassCastException.
                builder.append(((CharSequence)transform.apply(element)));
            }
            else if(element == null ? true : element instanceof CharSequence) {
                // A null element goes through StringBuilder's CharSequence overload, which appends
                // the text null.
                builder.append(((CharSequence)element));
            }
            else if(element instanceof Character) {
                builder.append(((Character)element).charValue());
            }
            else {
                builder.append(((CharSequence)element.toString()));
            }

            ++index;
        }

        builder.append(postfix);
        return builder.toString();
    }

    /**
     * Never returns normally, despite the Void return type.
     */
    public static final Void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
