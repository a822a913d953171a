/*
 * Layout modifier that surrounds its single child with the four insets. It resolves left and right
 * for the current layout direction and rounds all four to pixels. It then measures the child with
 * constraints shrunk by the total padding. It reports the child's size plus padding, clamped to
 * the incoming constraints, and places the child at the left/top offset.
 */
package unnamed;

public final class PaddingNode extends ModifierNode implements LayoutModifier {
    public PaddingValues insets;

    @Override
    public final MeasureResult measure(ScaledDensity scope, Measurable measurable, long constraints) {
        float left = this.insets.calculateLeft(scope.getLayoutDirection());
        float top = this.insets.calculateTop();
        float right = this.insets.calculateRight(scope.getLayoutDirection());
        float bottom = this.insets.calculateBottom();
        // Non-short-circuit & evaluates all four comparisons; a negative value on any side reaches
        // the requirement failure.
        if (!((Floats.compare(left, 0.0f) >= 0) & (Floats.compare(top, 0.0f) >= 0) & (Floats.compare(right, 0.0f) >= 0)
                & (Floats.compare(bottom, 0.0f) >= 0))) {
            Preconditions.require("Padding must be non-negative");
        }
        int leftPx = scope.roundToPx(left);
        // Each side is rounded separately before summing; for example, left rounding to 8 px and
        // right to 12 px gives horizontal 20, so the child's width limits shrink by 20.
        int horizontal = scope.roundToPx(right) + leftPx;
        int topPx = scope.roundToPx(top);
        int vertical = scope.roundToPx(bottom) + topPx;
        // Measure the content without the padding, then place it offset by the left and top padding.
        Placeable placeable = measurable.measure(ConstraintUtil.offset(-horizontal, -vertical, constraints));
        // The child's size plus padding is clamped into the incoming range; a 100 px child with 20
        // px horizontal padding reports 120, or the maximum width if that is smaller.
        int width = ConstraintUtil.constrainWidth(placeable.width + horizontal, constraints);
        int height = ConstraintUtil.constrainHeight(placeable.height + vertical, constraints);
        PlacementBlock placement = new PlacementBlock(placeable, leftPx, topPx, (byte) 2);
        return scope.layout(width, height, Maps.EmptyAlignmentLines, placement);
    }
}
