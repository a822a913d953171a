/*
 * Describes a TraversableStateNode by its state and enabled flag: create sets both on a new node,
 * and update rewrites both on an existing one.
 */
package unnamed

/**
 * Element that creates and updates a [TraversableStateNode].
 */
public class TraversableStateElement(
    val state: TraversalState,
    val enabled: Boolean
) : NodeElement() {
    override fun equals(other: Any?): Boolean =
        other is TraversableStateElement && state == other.state && enabled == other.enabled

    override fun create(): ElementNode =
        TraversableStateNode().apply {
            state = this@TraversableStateElement.state
            enabled = this@TraversableStateElement.enabled
        }

    override fun update(m: ElementNode) {
        (m as TraversableStateNode).apply {
            state = this@TraversableStateElement.state
            enabled = this@TraversableStateElement.enabled
        }
    }

    override fun hashCode(): Int {
        // The hash uses both fields, as equals compares both, so any two elements that are equal
        // also share a hash.
        val partial = HashCodes.mix(state.hashCode() * 31, 31, false)
        return enabled.hashCode() + partial
    }
}
