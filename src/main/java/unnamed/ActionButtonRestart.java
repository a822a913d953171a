package unnamed;

/**
 * Composable lambda that draws {@link FaultCaseUi#ActionButton} with the captured arguments.
 */
public final class ActionButtonRestart implements Lambda2 {
    public final String title;
    public final boolean enabled;
    public final RowIcon icon;
    public final CardShape shape;
    public final long size;
    public final String description;

    /**
     * Narrowed to a byte, so only the low 8 bits of the int passed in are kept, for example 300
     * becomes 44.
     */
    public final byte level;

    public ActionButtonRestart(String title, boolean enabled, RowIcon icon, CardShape shape, long size, String description, int weight, int level) {
        this.title = title;
        this.enabled = enabled;
        this.icon = icon;
        this.shape = shape;
        this.size = size;
        this.description = description;
        // Narrowed to a short, so only the low 16 bits of the int passed in are kept.
        this.weight = (short) weight;
        this.level = (byte) level;
    }

    public final short weight;

    @Override
    public final Object invoke(Object p1, Object p2) {
        ComposeContext composer = (ComposeContext) p1;
        // The low bit is forced on before the changed flags are recomputed, so the callee sees the
        // call as changed.
        FaultCaseUi.ActionButton(title, enabled, icon, shape, size, description, composer, ComposeUtils.updateChangedFlags(weight | 1), level);
        return Unit.INSTANCE;
    }
}
