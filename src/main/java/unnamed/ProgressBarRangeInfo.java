/*
 * Value object wrapping a FloatRange, with current fixed at 0.0 and steps at 0. The fixed values
 * appear only in hashCode and toString. DEFAULT uses a default-constructed FloatRange.
 */
package unnamed;

public final class ProgressBarRangeInfo {
    public static final ProgressBarRangeInfo DEFAULT = new ProgressBarRangeInfo(new FloatRange());
    public final FloatRange range;

    public ProgressBarRangeInfo(FloatRange floatRange) {
        this.range = floatRange;
        if (Float.isNaN(0.0f)) {
            Failures.throwIllegalArgument("current must not be NaN");
            throw null;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ProgressBarRangeInfo) {
            ProgressBarRangeInfo progressBarRangeInfo = (ProgressBarRangeInfo) obj;
            return this.range.equals(progressBarRangeInfo.range);
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the fixed current value's hash into the range's hash, while equals compares the
        // range alone.
        return (this.range.hashCode() + (Float.hashCode(0.0f) * 31)) * 31;
    }

    public final String toString() {
        return "ProgressBarRangeInfo(current=0.0, range=" + this.range + ", steps=0)";
    }
}
