/*
 * Item collection contract: wholesale replacement, snapshots, size, and deriving a new set from
 * query, page and callback.
 */
package unnamed;

import java.util.Collection;

public interface ItemSet extends Container, CollectionView {
    void replaceAll(Collection newItems);

    ItemSet snapshot();

    ItemSet derive(Query schema, Page page, Callback outcome);

    int size();

    @Override
    Collection values();
}
