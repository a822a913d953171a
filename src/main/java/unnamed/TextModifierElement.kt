/*
 * Creates a TextModifierNode from text, style, font family, overflow, wrapping and line limits,
 * and on update compares each against the node to choose what to invalidate. A text change drops
 * the paragraph cache; any text or layout change copies every field into the node's layout cache
 * and marks it dirty. Semantics, measurement and draw invalidation reach only attached nodes.
 * Equality and hashing cover all seven fields.
 */
package unnamed

class TextModifierElement(
    val text: String,
    val style: DateRange,
    val fontFamily: SortOrder,
    val overflow: Int,
    val softWrap: Boolean,
    val maxLines: Int,
    val minLines: Int,
) : ModifierNodeElement<TextModifierNode>() {
    override fun create(): TextModifierNode {
        val node = TextModifierNode()
        node.text = text
        node.style = style
        node.fontFamily = fontFamily
        node.overflow = overflow
        node.softWrap = softWrap
        node.maxLines = maxLines
        node.minLines = minLines
        return node
    }

    override fun update(node: TextModifierNode) {
        var textChanged = false

        val nodeStyle = node.style
        // The deeper draw-attribute check runs only when the style object differs; the same
        // reference counts as unchanged.
        val drawChanged =
            if (style !== nodeStyle) {
                !style.paintStyle.hasSameDrawAffectingAttributes(nodeStyle.paintStyle)
            } else {
                false
            }
        if (node.text != text) {
            node.text = text
            node.paragraphCache = null
            textChanged = true
        }
        // Has to run before the style is overwritten on the next line, because it compares the
        // node's old style with the new one.
        var layoutAffectingChanged = !node.style.hasSameLayoutAffectingAttributes(style)
        node.style = style

        if (node.minLines != minLines) {
            node.minLines = minLines
            layoutAffectingChanged = true
        }
        if (node.maxLines != maxLines) {
            node.maxLines = maxLines
            layoutAffectingChanged = true
        }

        if (node.softWrap != softWrap) {
            node.softWrap = softWrap
            layoutAffectingChanged = true
        }

        if (node.fontFamily != fontFamily) {
            node.fontFamily = fontFamily
            layoutAffectingChanged = true
        }

        if (node.overflow != overflow) {
            node.overflow = overflow
            layoutAffectingChanged = true
        }
        val layoutChanged = layoutAffectingChanged

        if (textChanged || layoutChanged) {
            val cache = node.layoutCache()
            cache.text = node.text
            cache.style = node.style
            cache.fontFamily = node.fontFamily
            cache.overflow = node.overflow
            cache.softWrap = node.softWrap
            cache.maxLines = node.maxLines
            cache.minLines = node.minLines
            // Shifts earlier state bits left by two and sets bit 1, so 0b1 becomes 0b110.
            cache.stateBits = (cache.stateBits shl 2) or 2L
            cache.markDirty()
        }

        if (node.isAttached) {
            // && binds tighter than ||, so semantics are invalidated on any text change, or on a
            // draw-only change just when a text substitution exists.
            if (textChanged || drawChanged && node.textSubstitution != null) {
                ComposeUtils.invalidateSemantics(node)
            }
            // Layout changes redo both measurement and drawing; a draw-only change below redraws
            // without remeasuring.
            if (textChanged || layoutChanged) {
                MeasureUtils.invalidateMeasurement(node)
                DrawUtils.invalidateDraw(node)
            }
            if (drawChanged) {
                DrawUtils.invalidateDraw(node)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return (other is TextModifierElement &&
            text == other.text &&
            style == other.style &&
            fontFamily == other.fontFamily &&
            overflow == other.overflow &&
            softWrap == other.softWrap &&
            maxLines == other.maxLines &&
            minLines == other.minLines)
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + fontFamily.hashCode()
        // Int fields are folded in directly, since an Int is its own hash.
        result = 31 * result + overflow
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + maxLines
        result = 31 * result + minLines
        // Trailing slot that contributes no value of its own
        result = 31 * result
        return result
    }
}
