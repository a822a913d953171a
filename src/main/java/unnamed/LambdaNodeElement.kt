/*
 * Wraps one callback in a CallbackNode. create builds the node with a fresh CallbackNodeState,
 * update swaps in the current handler and then calls refresh, and equality uses handler identity.
 */
package unnamed

internal class LambdaNodeElement(
    @JvmField val handler: Callback1,
) : NodeElement() {

    override fun create(): ModifierNode = CallbackNode(CallbackNodeState(), handler)
    override fun update(node: ModifierNode) {
        val callbackNode = node as CallbackNode
        callbackNode.callback = handler
        callbackNode.refresh()
    }

    override fun hashCode(): Int {
        return handler.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LambdaNodeElement) return false

        return handler === other.handler
    }
}
