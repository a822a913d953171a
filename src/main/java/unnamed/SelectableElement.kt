package unnamed

/**
 * Modifier element that creates and updates a SelectableNode from five settings. The node's other
 * constructor and update arguments are always null or false. create sets enabled on the new node,
 * and update pushes every setting again but invalidates semantics only when enabled changes.
 * equals and hashCode let an unchanged element be recognised between compositions.
 */
internal class SelectableElement(
    val enabled: Boolean,
    val source: InsetsSource?,
    val isFloating: Boolean,
    val shape: ShapeType,
    val color: Alignment,
) : ModifierNodeElement<SelectableNode>() {
    override fun create() =
        SelectableNode(
            source,
            null,
            false,
            isFloating,
            null,
            shape,
            color,
        ).apply { enabled = this@SelectableElement.enabled }

    override fun update(node: SelectableNode) {
        // Only a flip of enabled invalidates semantics. The other settings are pushed through
        // updateState on every update.
        if (node.enabled != enabled) {
            node.enabled = enabled
            ComposeUtils.invalidateSemantics(node)
        }
        node.updateState(source, null, false, isFloating, null, shape, color)
    }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other == null -> false
            this::class != other::class -> false
            else -> {
                // color is compared by identity, while hashCode uses color.hashCode(), so two
                // equal elements always share one color instance and therefore its hash.
                other as SelectableElement
                enabled == other.enabled &&
                    source == other.source &&
                    isFloating == other.isFloating &&
                    shape == other.shape &&
                    color === other.color
            }
        }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        // Slot for the always-null argument passed to the node
        result = 31 * result
        result = 31 * result + false.hashCode()
        result = 31 * result + isFloating.hashCode()
        result = 31 * result + shape.value.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }
}
