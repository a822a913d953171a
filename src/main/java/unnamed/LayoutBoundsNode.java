/*
 * Runs one LayoutNodeModifier around the coordinator it wraps: measuring and each intrinsic query
 * hand the modifier this node together with wrapped, and placement places the children from the
 * stored measure result. A lookahead cache exists when the layout node already has an owner or
 * after ensureCache, and baselines are read from it when present. Painting draws the wrapped
 * coordinator first and may outline this node's bounds.
 */
package unnamed;

public final class LayoutBoundsNode extends LayoutCoordinator {
    /**
     * One-pixel stroke in Palette.HIGHLIGHT that paint uses for the bounds outline.
     */
    public static final DrawPaint BoundsPaint;

    static {
        DrawPaint p = LayoutHelpers.newPaint();
        int mode = Palette.DEFAULT_MODE;
        p.setColor(Palette.HIGHLIGHT);
        p.setStrokeWidth(1.0f);
        p.setStyle(1);
        BoundsPaint = p;
    }

    public LayoutNodeModifier layout;
    public LookaheadPass cache;

    public LayoutBoundsNode(SemanticsNode layoutNode, LayoutNodeModifier layout) {
        super(layoutNode);
        this.layout = layout;
        // The cache is built eagerly only when the node already has an owner; otherwise
        // ensureCache creates it on demand.
        cache = layoutNode.owner != null ? new LookaheadPass(this) : null;
        // Modifiers whose node has kind bit 512 set are rejected; the throw after Failures.raise
        // ends construction even if raise returns.
        if ((((ModifierNode) layout).node.kindFlags & 512) != 0) {
            Failures.raise();
            throw null;
        }
    }

    @Override
    public final void ensureCache() {
        if (cache == null) {
            cache = new LookaheadPass(this);
        }
    }

    @Override
    public final MeasuredLayout measure(long constraints) {
        // Records the constraints, stores the modifier's result, and only then runs onMeasured;
        // this node is returned as the measured layout.
        setMeasuredConstraints(constraints);
        LayoutNodeModifier modifier = layout;
        LayoutCoordinator wrapped = this.wrapped;
        // getClass() throws NullPointerException if wrapped is null, before the modifier is
        // called; the intrinsic methods below check the same way.
        wrapped.getClass();
        setMeasureResult(modifier.measure(this, wrapped, constraints));
        onMeasured();
        return this;
    }

    @Override
    public final int minIntrinsicWidth(int height) {
        LayoutNodeModifier modifier = layout;
        LayoutCoordinator wrapped = this.wrapped;
        wrapped.getClass();
        return modifier.minIntrinsicWidth(this, wrapped, height);
    }

    @Override
    public final int minIntrinsicHeight(int width) {
        LayoutNodeModifier modifier = layout;
        LayoutCoordinator wrapped = this.wrapped;
        wrapped.getClass();
        return modifier.minIntrinsicHeight(this, wrapped, width);
    }

    @Override
    public final int prefIntrinsicWidth(int height) {
        LayoutNodeModifier modifier = layout;
        LayoutCoordinator wrapped = this.wrapped;
        wrapped.getClass();
        return modifier.prefIntrinsicWidth(this, wrapped, height);
    }

    @Override
    public final int maxIntrinsicWidth(int height) {
        LayoutNodeModifier modifier = layout;
        LayoutCoordinator wrapped = this.wrapped;
        wrapped.getClass();
        return modifier.maxIntrinsicWidth(this, wrapped, height);
    }

    @Override
    public final void placeAt(long position, float zIndex, Callback1 layerBlock) {
        placeSelf(position, zIndex, layerBlock);
        // With shallowPlacing only this node's own position is updated; onPlaced and child
        // placement are skipped.
        if (shallowPlacing) {
            return;
        }
        onPlaced();
        PlaceableBase wrapped = this.wrapped;
        wrapped.getClass();
        // wrapped takes this node's placingForAlignment only while children are placed, and its
        // own value is restored afterwards.
        boolean wasEnabled = wrapped.placingForAlignment;
        wrapped.placingForAlignment = placingForAlignment;
        measureResult().placeChildren();
        wrapped.placingForAlignment = wasEnabled;
    }

    @Override
    public final MeasureDelegate getCache() {
        return cache;
    }

    @Override
    public final ModifierNode getLayoutInfo() {
        return ((ModifierNode) layout).node;
    }

    @Override
    public final int getBaseline(AlignmentLineKey alignmentLine) {
        MeasureDelegate cache = this.cache;
        if (cache != null) {
            AlignmentLineMap lines = cache.alignmentLines;
            int index = lines.indexOf(alignmentLine);
            // Integer.MIN_VALUE marks a line the cache does not hold.
            return index >= 0 ? lines.values[index] : Integer.MIN_VALUE;
        } else {
            return LayoutHelpers.alignmentLineFor(this, alignmentLine);
        }
    }

    @Override
    public final void paint(DrawCanvas canvas, DrawLayer parentLayerDrawScope) {
        LayoutCoordinator lookaheadDelegate = wrapped;
        lookaheadDelegate.getClass();
        lookaheadDelegate.draw(canvas, parentLayerDrawScope);

        if (((OwnerView) OwnerLookup.requireOwner(layoutNode)).getShowLayoutBounds()) {
            LayoutCoordinator wrappedForBounds = wrapped;
            // The outline is drawn only when this node's size differs from wrapped's or wrapped
            // has a nonzero offset.
            if (wrappedForBounds != null && (!SizeValue.areEqual(measuredSize, wrappedForBounds.measuredSize) || !OffsetValue.areEqual(wrappedForBounds.offset, 0L))) {
                long size = measuredSize;
                // Size packs width in the high 32 bits and height in the low 32; the half-pixel
                // inset keeps the 1-pixel stroke inside, e.g. 100×40 gives 0.5,0.5 to 99.5,39.5.
                canvas.drawRect(0.5f, 0.5f, ((int) (size >> 32)) - 0.5f, ((int) (size & 0xFFFFFFFFL)) - 0.5f, BoundsPaint);
            }
        }
    }

    public final void setLayout(LayoutNodeModifier layout) {
        // The kind-512 check runs only for a layout not equal to the current one; on failure the
        // old layout is kept if raise returns.
        if (!layout.equals(this.layout)) {
            if ((((ModifierNode) layout).node.kindFlags & 512) != 0) {
                Failures.raise();
                return;
            }
        }
        this.layout = layout;
    }
}
