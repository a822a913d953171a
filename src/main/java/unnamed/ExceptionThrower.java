/*
 * Static helpers that each build a message with a StringBuilder and throw the matching exception,
 * so none of them returns normally. The prefix always comes first in the message and the values
 * follow in argument order. The instance side is a trivial FlagProvider and DoubleTransform:
 * transform hands back its input and isSatisfied reports false.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ExceptionThrower implements FlagProvider, DoubleTransform {
    public static final int DEFAULT_CODE = 0;
    public final byte code;

    public ExceptionThrower(byte code) {
        this.code = code;
    }

    /**
     * Always throws UnreachableBranchError with argument 0; a caller that must return a value
     * still needs a return statement after the call.
     */
    public static void throwUnreachable() { throw new UnreachableBranchError(0); }
    /**
     * The value comes first in the parameters but last in the message: (42, "bad: ") gives "bad:
     * 42", and a null value prints as "null".
     */
    public static void throwIllegalStateWithPrefix(Object value, String prefix) { throw new IllegalStateException(new StringBuilder().append(prefix).append(value).toString()); }
    public static void throwNoSuchElement(String message) { throw new NoSuchElementException(message); }
    /**
     * The index is appended in decimal: ("row ", 3) gives "row 3".
     */
    public static void throwIllegalStateWithIndex(String prefix, int index) { throw new IllegalStateException(new StringBuilder().append(prefix).append(index).toString().toString()); }
    public static void throwIllegalStateWithTwoValues(String prefix, Object mid, Object suffix) { throw new IllegalStateException(new StringBuilder().append(prefix).append(mid).append(suffix).toString().toString()); }
    public static void throwIllegalStateWithThreeValues(String prefix, Object a, Object b, Object c) { throw new IllegalStateException(new StringBuilder().append(prefix).append(a).append(b).append(c).toString()); }
    public static void throwIllegalStateWithFourValues(String prefix, Object a, Object b, Object c, Object d) { throw new IllegalStateException(new StringBuilder().append(prefix).append(a).append(b).append(c).append(d).toString().toString()); }
    /**
     * Keeps the given throwable as the cause of the RuntimeException.
     */
    public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) { throw new RuntimeException(new StringBuilder().append(prefix).append(value).toString(), cause); }
    /**
     * Appends the index to the caller's own builder, so that builder has already changed when the
     * exception is thrown.
     */
    public static void throwIndexOutOfBounds(StringBuilder sb, int index) { throw new IndexOutOfBoundsException(sb.append(index).toString()); }
    public static void throwIllegalArgumentWithBuilder(StringBuilder sb, Object a, Object b) { throw new IllegalArgumentException(sb.append(a).append(b).toString().toString()); }
    /**
     * Throws with no message, unlike throwNoSuchElement.
     */
    public static void throwNoSuchElementEmpty() { throw new NoSuchElementException(); }
    /**
     * Throws an Error rather than an Exception, so catch (Exception) blocks do not stop it.
     */
    public static void throwAssertionError(Object value, String prefix) { throw new AssertionError(new StringBuilder().append(prefix).append(value).toString()); }
    public static void throwIllegalStateWithPair(String prefix, Object a, Object b) { throw new IllegalStateException(new StringBuilder().append(prefix).append(a).append(b).toString().toString()); }
    /**
     * Values are appended with no separators: ("x", 1, 2, 3, 4) gives "x1234".
     */
    public static void throwIllegalArgumentWithFourValues(String prefix, Object a, Object b, Object c, Object d) { throw new IllegalArgumentException(new StringBuilder().append(prefix).append(a).append(b).append(c).append(d).toString().toString()); }
    public static void throwIllegalStateWithSuffix(Object value, String prefix) { throw new IllegalStateException(new StringBuilder().append(prefix).append(value).toString().toString()); }
    public static void throwIllegalArgumentWithPair(String prefix, Object a, Object b) { throw new IllegalArgumentException(new StringBuilder().append(prefix).append(a).append(b).toString().toString()); }
    public static void throwIllegalStateWithFourParts(String prefix, Object a, Object b, Object c, Object d) { throw new IllegalStateException(new StringBuilder().append(prefix).append(a).append(b).append(c).append(d).toString().toString()); }
    public static void throwIllegalArgumentWithSuffix(Object value, String prefix) { throw new IllegalArgumentException(new StringBuilder().append(prefix).append(value).toString().toString()); }
    public static void throwIllegalArgumentWithoutSuffix(String prefix, Object a, Object b) { throw new IllegalArgumentException(new StringBuilder().append(prefix).append(a).append(b).toString()); }
    public static void throwIllegalStateWithTrimmedSuffix(Object value, String prefix) { throw new IllegalStateException(new StringBuilder().append(prefix).append(value).toString().toString()); }
    /**
     * Adds a closing single quote after the value: ("id", "unknown '") gives "unknown 'id'".
     */
    public static void throwIllegalStateWithQuote(Object value, String prefix) { throw new IllegalStateException(new StringBuilder().append(prefix).append(value).append('\'').toString().toString()); }

    @Override
    public double transform(double input) {
        // Identity transform: 2.5 maps to 2.5, and NaN stays NaN.
        return input;
    }

    @Override
    public boolean isSatisfied() {
        // Constant false, whatever code holds.
        return false;
    }
}
