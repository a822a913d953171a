package unnamed;

public abstract class HalfFloatBits {
    // 0.5f in both the high and the low 32 bits
    public static final long pairedHalfBits;

    public static final int zero;

    static {
        // Packs the raw bits of 0.5f into both 32-bit halves; the mask stops sign extension of the
        // low half from overwriting the high bits.
        pairedHalfBits = ((long) Float.floatToRawIntBits(0.5f) << 32) | (Float.floatToRawIntBits(0.5f) & 4294967295L);
        zero = 0;
    }
}
