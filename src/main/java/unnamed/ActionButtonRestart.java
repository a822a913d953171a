package unnamed;

/**
 * Composable lambda that draws {@link FaultCaseUi#ActionButton} with the captured arguments.
 */
public final class ActionButtonRestart implements Lambda2 {
    public final String label;
    public final boolean emphasized;
    public final RowIcon onClick;
    public final CardShape modifier;
    public final long color;
    public final String subtitle;

    /**
     * Narrowed to a byte, so only the low 8 bits of the int passed in are kept, for example 300
     * becomes 44.
     */
    public final byte defaults;

    public ActionButtonRestart(String label, boolean emphasized, RowIcon onClick, CardShape modifier, long color, String subtitle, int changed, int defaults) {
        this.label = label;
        this.emphasized = emphasized;
        this.onClick = onClick;
        this.modifier = modifier;
        this.color = color;
        this.subtitle = subtitle;
        // Narrowed to a short, so only the low 16 bits of the int passed in are kept.
        this.changed = (short) changed;
        this.defaults = (byte) defaults;
    }

    public final short changed;

    @Override
    public final Object invoke(Object p1, Object p2) {
        ComposeContext composer = (ComposeContext) p1;
        // The low bit is forced on before the changed flags are recomputed, so the callee sees the
        // call as changed.
        FaultCaseUi.ActionButton(label, emphasized, onClick, modifier, color, subtitle, composer, ComposeUtils.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
