/*
 * Padding provider that forwards every edge query to whatever provider is currently held in a
 * mutable state. The state starts at zero on all four sides, and replacing its value changes every
 * later answer.
 */
package unnamed;

public final class PaddingValuesHolder implements PaddingProvider {
    /**
     * Any value stored here must implement PaddingProvider, because each getter casts it.
     */
    public final ValueState paddingValues = StateFactory.mutableStateOf(new FixedPadding(0.0f, 0.0f, 0.0f, 0.0f));

    @Override
    public final float calculateLeftPadding(LayoutDirection d) {
        return ((PaddingProvider) this.paddingValues.getValue()).calculateLeftPadding(d);
    }

    @Override
    public final float calculateRightPadding(LayoutDirection d) {
        return ((PaddingProvider) this.paddingValues.getValue()).calculateRightPadding(d);
    }

    @Override
    public final float calculateTopPadding() {
        return ((PaddingProvider) this.paddingValues.getValue()).calculateTopPadding();
    }

    @Override
    public final float calculateBottomPadding() {
        return ((PaddingProvider) this.paddingValues.getValue()).calculateBottomPadding();
    }
}
