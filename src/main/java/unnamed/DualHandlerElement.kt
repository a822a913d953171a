/*
 * Holds two optional callbacks and copies them onto a DualCallbackNode, both when create builds a
 * new node and when update reuses an existing one. Equality compares each callback by identity, so
 * a new lambda instance counts as a change.
 */
package unnamed

internal class DualHandlerElement(
    @JvmField val first: Callback1?,
    @JvmField val second: Callback1?,
) : NodeElement() {

    override fun create(): ModifierNode = DualCallbackNode().also {
        it.first = first
        it.second = second
    }
    override fun update(node: ModifierNode) {
        val dualNode = node as DualCallbackNode
        dualNode.first = first
        dualNode.second = second
    }

    override fun hashCode(): Int {
        // A null callback adds 0, so an element with both callbacks null hashes to 0.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DualHandlerElement) return false

        if (first !== other.first) return false
        if (second !== other.second) return false

        return true
    }
}
