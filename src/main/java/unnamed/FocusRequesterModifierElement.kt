/*
 * Builds a FocusRequesterNode pointing at the element's requester and repoints it on update;
 * equality and hashing use only the requester.
 */
package unnamed

internal class FocusRequesterModifierElement(val focusRequester: FocusRequester) :
    ModifierNodeElement<FocusRequesterNode>() {
    override fun create(): FocusRequesterNode {
        val node = FocusRequesterNode()
        node.focusRequester = focusRequester
        return node
    }

    override fun update(node: FocusRequesterNode) {
        // Removes the node from its old requester's collection before repointing, so it is not
        // left registered with both.
        node.focusRequester.nodes.remove(node)
        node.focusRequester = focusRequester
        focusRequester.nodes.add(node)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is FocusRequesterModifierElement && focusRequester == other.focusRequester
    }

    override fun hashCode(): Int = focusRequester.hashCode()

    override fun toString(): String {
        return "FocusRequesterElement(focusRequester=$focusRequester)"
    }
}
