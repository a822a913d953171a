/*
 * Declares int-returning decode and encode operations over a Filter and DirectionKind, plus two
 * size measurements.
 */
package unnamed;

public interface ValueCodec {
    int decodeValue(Filter actualFilter, DirectionKind filterType);

    int encodeValue(Filter actualFilter, DirectionKind filterType);

    int measureFixedSize(Filter filterType);

    int measureSize(Filter filterType);
}
