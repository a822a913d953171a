package unnamed;

/**
 * A [Value] containing a 64-bit long.
 */
public final class LongValue implements Value {
    /**
     * The full 64-bit range is kept, with no narrowing.
     */
    public final long value;

    public LongValue(long value) {
        this.value = value;
    }
}
