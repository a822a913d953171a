/*
 * Creates a Headers whose entries start as a copy of another Headers' entries, in the same
 * iteration order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class HeadersCopy extends Headers {
    public HeadersCopy(Headers headers) {
        super();
        headers.getClass();
        LinkedHashMap linkedHashMap = headers.entries;
        this.entries.putAll(linkedHashMap);
    }
}
