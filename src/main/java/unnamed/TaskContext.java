/*
 * Combines Query and CollectionView with getters for a scope, cache store, router and clock.
 */
package unnamed;

public interface TaskContext extends Query, CollectionView {
    ScopeRef getScopeRef();

    CacheStore getCacheStore();

    Router getRouter();

    Clock getClock();
}
