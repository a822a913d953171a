package unnamed;

public final class TagChipRestart implements Lambda2 {
    public final String label;
    public final Shape ownership;
    public final String sectionId;
    public final long timestamp;
    public final short flags;

    public TagChipRestart(String str, String str2, long j, Shape shape, int i) {
        this.sectionId = str;
        this.label = str2;
        this.timestamp = j;
        this.ownership = shape;
        // The flags are narrowed to short, so values above 32767 wrap.
        this.flags = (short) i;
    }

    @Override // unnamed.Lambda2
    public final Object invoke(Object obj, Object obj2) {
        // Recomposes TagChip with the captured values; the composer is the first argument and
        // flags | 1 is passed through updateChangedFlags.
        FaultCaseUi.TagChip(this.sectionId, this.label, this.timestamp, this.ownership, (Composer) obj, ComposeUtils.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
