/*
 * Builds a StateHolderNode carrying target and later copies target onto it; elements match only
 * when holding the very same function instance.
 */
package unnamed

internal class StateHolderElement(
    val target: (Any?) -> Any?
) : NodeElement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StateHolderElement) {
            return false
        }
        // Reference identity: two distinct function objects never match here, even if they do the
        // same thing.
        return target === other.target
    }

    override fun create(): ElementNode =
        StateHolderNode().apply {
            target = this@StateHolderElement.target
        }

    override fun update(m: ElementNode) {
        val node = m as StateHolderNode
        node.target = target
    }

    override fun hashCode(): Int = target.hashCode()
}
