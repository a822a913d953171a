/*
 * Holds a tag chip's kind, label, text color, shape and flags so that invoke can call
 * FaultCaseUi.TagChip again with the same arguments, using its first argument as the Composer.
 */
package unnamed;

public final class TagChipRestart implements Lambda2 {
    public final String label;
    public final Shape modifier;
    public final String kind;
    public final long textColor;
    public final short flags;

    public TagChipRestart(String kind, String label, long textColor, Shape modifier, int flags) {
        this.kind = kind;
        this.label = label;
        this.textColor = textColor;
        this.modifier = modifier;
        // The int flags are narrowed to short, so only their low 16 bits are kept.
        this.flags = (short) flags;
    }

    @Override // unnamed.Lambda2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is ignored; bit 0 is ORed into the stored flags before they pass
        // through updateChangedFlags.
        FaultCaseUi.TagChip(this.kind, this.label, this.textColor, this.modifier, (Composer) obj, ComposeUtils.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
