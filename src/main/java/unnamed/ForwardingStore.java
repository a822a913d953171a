/*
 * Implements StoreView by passing each of its four methods unchanged to the BaseStore given to the
 * constructor and returning the delegate's result as is. The StorePolicy is kept in a public final
 * field beside it.
 */
package unnamed;

import java.util.Map;

public final class ForwardingStore implements StoreView {
    public final BaseStore delegate;
    public final StorePolicy policy;

    /**
     * Both references are stored without null checks, so a null delegate only fails, with a
     * NullPointerException, when one of the forwarding methods is first called.
     */
    public ForwardingStore(BaseStore baseStore, StorePolicy storePolicy) {
        this.delegate = baseStore;
        this.policy = storePolicy;
    }

    @Override
    public final FindResult find(String str, Alignment alignment) {
        return this.delegate.find(str, alignment);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.delegate.contains(obj);
    }

    @Override
    public final Map asMap() {
        return this.delegate.asMap();
    }

    @Override
    public final Object get(String str) {
        return this.delegate.get(str);
    }
}
