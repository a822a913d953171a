/*
 * Value holder for four span styles with field-by-field equality, where any field may be null.
 */
package unnamed;

public final class Quad {
    public final SpanStyle first;
    public final SpanStyle fourth;
    public final SpanStyle second;
    public final SpanStyle third;

    public Quad(SpanStyle spanStyle, SpanStyle spanStyle2, SpanStyle spanStyle3, SpanStyle spanStyle4) {
        this.first = spanStyle;
        this.second = spanStyle2;
        this.third = spanStyle3;
        this.fourth = spanStyle4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof Quad)) {
            Quad quad = (Quad) obj;
            // The comparison is null-safe, so two quads with null in the same slots are equal.
            return Objects2.equal(this.first, quad.first) && Objects2.equal(this.second, quad.second) && Objects2.equal(this.third, quad.third) && Objects2.equal(this.fourth, quad.fourth);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash that counts null as 0; for field hashes 1, 2, 3, 4 it gives
        // ((1*31+2)*31+3)*31+4 = 31810, and all fields null give 0.
        int result = (this.first != null ? this.first.hashCode() : 0) * 31;
        result = (result + (this.second != null ? this.second.hashCode() : 0)) * 31;
        result = (result + (this.third != null ? this.third.hashCode() : 0)) * 31;
        return result + (this.fourth != null ? this.fourth.hashCode() : 0);
    }
}
