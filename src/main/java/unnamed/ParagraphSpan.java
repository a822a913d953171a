/*
 * Places one paragraph inside a longer text by recording its character range, line range and
 * vertical top and bottom. mapRect and reverseMapRect shift rectangles down or up by top. mapRange
 * adds startIndex to both ends of a packed range. toLocalIndex clamps an index and then subtracts
 * startIndex.
 */
package unnamed;

public final class ParagraphSpan {

    public final TextParagraph paragraph;

    public final int startIndex;

    public final int endIndex;

    public final int startLineIndex;

    public final int endLineIndex;

    public final float top;

    public final float bottom;

    public ParagraphSpan(TextParagraph paragraph, int startIndex, int endIndex, int startLineIndex, int endLineIndex, float top, float bottom) {
        this.paragraph = paragraph;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.startLineIndex = startLineIndex;
        this.endLineIndex = endLineIndex;
        this.top = top;
        this.bottom = bottom;
    }

    public final BoundsRect mapRect(BoundsRect rect) {
        // Packs x 0 in the high 32 bits and top's float bits in the low 32, so the rectangle moves
        // only vertically; with top 40, a rect at y 10 moves to y 50.
        return rect.translate((((long) Float.floatToRawIntBits(0.0f)) << 32) | (((long) Float.floatToRawIntBits(this.top)) & 4294967295L));
    }

    public final long mapRange(long range, boolean keepZero) {
        // A zero range stays zero only when keepZero is set; otherwise both ends shift, so with
        // startIndex 5 the range 2..4 becomes 7..9.
        if (!keepZero || !PackedRange.same(range, PackedRange.ZERO)) {
            int reserved = PackedRange.RESERVED;
            // The start sits in the high 32 bits and the end in the low 32.
            int start = (int) (range >> 32);
            int offset = this.startIndex;
            return RangePacking.pack(start + offset, ((int) (range & 4294967295L)) + offset);
        }
        return PackedRange.ZERO;
    }

    public final BoundsRect reverseMapRect(BoundsRect rect) {
        // Negates top so that this undoes mapRect.
        return rect.translate((((long) Float.floatToRawIntBits(0.0f)) << 32) | (((long) Float.floatToRawIntBits(-this.top)) & 4294967295L));
    }

    public final int toLocalIndex(int index) {
        // Clamps to startIndex..endIndex before subtracting; with 10..20, index 25 maps to 10 and
        // index 3 maps to 0.
        return MathHelpers.coerceIn(index, this.startIndex, this.endIndex) - this.startIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ParagraphSpan) {
                ParagraphSpan other = (ParagraphSpan) obj;
                // Paragraphs are compared by identity, not by equals.
                if (this.paragraph != other.paragraph) {
                    return false;
                }
                // Float.compare treats NaN as equal to itself and tells 0.0 apart from -0.0.
                if (this.startIndex == other.startIndex && this.endIndex == other.endIndex && this.startLineIndex == other.startLineIndex
                        && this.endLineIndex == other.endLineIndex && Float.compare(this.top, other.top) == 0
                        && Float.compare(this.bottom, other.bottom) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields as equals, in declaration order, with multiplier 31.
        int result = this.paragraph.hashCode() * 31;
        int withStart = StringHashUtils.mixIntHash(this.startIndex, result, 31);
        int withEnd = StringHashUtils.mixIntHash(this.endIndex, withStart, 31);
        int withStartLine = StringHashUtils.mixIntHash(this.startLineIndex, withEnd, 31);
        int withEndLine = StringHashUtils.mixIntHash(this.endLineIndex, withStartLine, 31);
        int withTop = MixedHelpers.mixFloatHash(this.top, withEndLine, 31);
        return Float.hashCode(this.bottom) + withTop;
    }

    @Override
    public final String toString() {
        return "ParagraphInfo(paragraph=" + this.paragraph + ", startIndex=" + this.startIndex + ", endIndex=" + this.endIndex
                + ", startLineIndex=" + this.startLineIndex + ", endLineIndex=" + this.endLineIndex + ", top=" + this.top
                + ", bottom=" + this.bottom + ")";
    }
}
