/*
 * Wraps an EntryLookup and exposes only entries whose config key passes a predicate, checking the
 * key before any call reaches the source. Iteration copies the passing entries into a new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FilteredEntries implements EntryLookup {
    public final EntryLookup source;
    public final EntryFilter predicate;

    public FilteredEntries(EntryLookup source, EntryFilter predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final boolean matches(ConfigKey configKey) {
        // The predicate result is cast to Boolean, so a null result throws; a rejected key never
        // reaches the source.
        if (((Boolean) predicate.apply(configKey)).booleanValue()) return source.matches(configKey);
        return false;
    }

    @Override
    public final ConfigEntry firstMatch(ConfigKey configKey) {
        // A rejected key yields null without asking the source.
        if (((Boolean) predicate.apply(configKey)).booleanValue()) return source.firstMatch(configKey);
        return null;
    }

    @Override
    public final boolean isEmpty() {
        Iterable source = this.source;
        // A source collection that is empty gives true here without scanning.
        if ((source instanceof Collection) && ((Collection) source).isEmpty()) return true;
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            ConfigKey configKey = ((ConfigEntry) iterator.next()).getConfig();
            // Returns false as soon as any entry with a non-null key passes, and true when none do.
            if (configKey != null && ((Boolean) predicate.apply(configKey)).booleanValue()) return false;
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        // Built anew on each call, so the iterator does not see later changes to the source;
        // entries with a null key are dropped, in step with isEmpty.
        ArrayList list = new ArrayList();
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            ConfigEntry entry = (ConfigEntry) iterator.next();
            ConfigKey configKey = entry.getConfig();
            if (configKey != null && ((Boolean) predicate.apply(configKey)).booleanValue()) list.add(entry);
        }
        return list.iterator();
    }
}
