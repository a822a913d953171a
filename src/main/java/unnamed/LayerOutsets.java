/*
 * An outsets value whose four sides are zero in every method. Zero, equals, hashCode and toString
 * all work on 0.0F constants rather than on stored sides. Static setup checks each side with
 * DpValues.compare(…) >= 0 and calls Checks.illegalArgument with the message if any check fails.
 */
package unnamed;

public final class LayerOutsets {
    public static final LayerOutsets Zero;

    static {
        LayerOutsets layerOutsets = new LayerOutsets();
        final int left = DpValues.compare(0.0F, 0.0F) >= 0 ? 1 : 0;
        final int top = DpValues.compare(0.0F, 0.0F) >= 0 ? 1 : 0;
        final int right = DpValues.compare(0.0F, 0.0F) >= 0 ? 1 : 0;
        final int bottom = DpValues.compare(0.0F, 0.0F) >= 0 ? 1 : 0;
        if (left == 0 || top == 0 || right == 0 || bottom == 0) {
            Checks.illegalArgument("Layer outsets must be non-negative");
        }
        Zero = layerOutsets;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LayerOutsets)) {
            return false;
        }
        // Any other LayerOutsets is equal when DpValues.equal holds for all four zero sides.
        final int left = DpValues.equal(0.0F, 0.0F) ? 1 : 0;
        final int top = DpValues.equal(0.0F, 0.0F) ? 1 : 0;
        final int right = DpValues.equal(0.0F, 0.0F) ? 1 : 0;
        final int bottom = DpValues.equal(0.0F, 0.0F) ? 1 : 0;
        return left != 0 && top != 0 && right != 0 && bottom != 0;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode(0.0F) is 0, so the first term is 0 * 31 = 0. That term is folded with two
        // more sides through Helpers.mixHash, and the fourth side's hash is added.
        final int partial = Helpers.mixHash(0.0F, Helpers.mixHash(0.0F, Float.hashCode(0.0F) * 31, 31), 31);
        return Float.hashCode(0.0F) + partial;
    }

    @Override
    public final String toString() {
        // Each side is formatted with DpValues.format, giving the form LayerOutsets(left=…, top=…,
        // right=…, bottom=…).
        final String left = DpValues.format(0.0F);
        final String top = DpValues.format(0.0F);
        final String right = DpValues.format(0.0F);
        final String bottom = DpValues.format(0.0F);
        StringBuilder stringBuilder = new StringBuilder("LayerOutsets(left=");
        stringBuilder = stringBuilder.append(left).append(", top=");
        stringBuilder = stringBuilder.append(top).append(", right=");
        stringBuilder = stringBuilder.append(right).append(", bottom=");
        stringBuilder = stringBuilder.append(bottom).append(")");
        return stringBuilder.toString();
    }
}
