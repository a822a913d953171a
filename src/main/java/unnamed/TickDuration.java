/*
 * Stores a long split by 10 into quotient and remainder with Java's truncating division: 25 gives
 * 2 and 5, and -25 gives -2 and -5.
 */
package unnamed;

public final class TickDuration {
    public static final TickDuration INFINITE = new TickDuration(0x3FFFFFFFFFFFFFFFL, true);
    public final long quotient;
    public final long remainder;

    public TickDuration(long x, boolean flag) {
        this.quotient = x / 10L;
        this.remainder = x % 10L;
    }
}
