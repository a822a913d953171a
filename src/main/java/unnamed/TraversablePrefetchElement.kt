/*
 * Builds a TraversablePrefetchNode with prefetchState and rewrites it on update; data-class
 * equality depends on prefetchState alone.
 */
package unnamed

internal data class TraversablePrefetchElement(
    val prefetchState: PrefetchState
) : NodeElement() {
    override fun create(): ElementNode =
        TraversablePrefetchNode().apply {
            prefetchState = this@TraversablePrefetchElement.prefetchState
        }

    /**
     * Expects a node made by create; any other ElementNode type throws ClassCastException.
     */
    override fun update(m: ElementNode) {
        (m as TraversablePrefetchNode).apply {
            prefetchState = this@TraversablePrefetchElement.prefetchState
        }
    }

    override fun toString(): String =
        "TraversablePrefetchStateModifierElement(prefetchState=" + prefetchState + ")"
}
