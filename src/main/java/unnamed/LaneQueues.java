/*
 * Exposes three lists through the ListHolder accessors, each returning the same instance, so
 * callers share and mutate them. The constructor fills states with one new QueueItem per element
 * from ElementSource.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Three empty lists, plus one {@link QueueItem} for each element from {@link ElementSource}.
 */
public final class LaneQueues implements ListHolder {
    public final ArrayList entries = new ArrayList<>();
    public final ArrayList pending = new ArrayList<>();
    public final ArrayList completed = new ArrayList<>(0);

    public LaneQueues() {
        Element.INSTANCE.getClass();
        Iterable<Element> elements = ElementSource.elements();
        // Sizes the list from the element count, or uses 10 when collectionSizeOrDefault cannot
        // report a size.
        ArrayList<QueueItem> list = new ArrayList<>(Collections2.collectionSizeOrDefault(elements, 10));
        for (Element element : elements) {
            ((ElementProcessor) element).getClass();
            list.add(new QueueItem());
        }
        states = list;
    }

    public final ArrayList<QueueItem> states;

    @Override
    public final ArrayList entries() {
        return entries;
    }

    @Override
    public final ArrayList pending() {
        return pending;
    }

    @Override
    public final ArrayList completed() {
        return completed;
    }
}
