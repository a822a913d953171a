/*
 * Describes a SemanticsHolderNode through a properties callback and a mergeDescendants flag.
 * create and update copy both onto the node. buildSemanticsConfig makes a separate SemanticsConfig
 * by setting the flag first and then running the callback on it.
 */
package unnamed

class StateNodeElement(
    @JvmField val properties: Callback1,
    @JvmField val mergeDescendants: Boolean,
) : NodeElement(), SemanticsSource {
    override fun create(): ModifierNode = SemanticsHolderNode(mergeDescendants, false, properties)
    override fun update(node: ModifierNode) {
        val holder = node as SemanticsHolderNode
        holder.mergeDescendants = mergeDescendants
        holder.properties = properties
    }

    override fun buildSemanticsConfig(): SemanticsConfig {
        val config = SemanticsConfig()
        config.mergeDescendants = mergeDescendants
        // The callback runs after the flag is set, so it can still change mergeDescendants in the
        // returned config.
        properties.invoke(config)
        return config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateNodeElement) return false

        if (mergeDescendants != other.mergeDescendants) return false
        // Compared by identity, so an equal but separately created lambda makes the elements
        // unequal.
        if (properties !== other.properties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mergeDescendants.hashCode()
        result = 31 * result + properties.hashCode()
        return result
    }
}
