/*
 * Codec for double arrays built on ArrayCodecBase. Encoding writes each element through the
 * element descriptor. Decoding fills a DoubleArrayAccumulator, which toBuilder seeds from an
 * existing array and readElement appends to.
 */
package unnamed;

public final class DoubleArrayCodec extends ArrayCodecBase {
    public static final DoubleArrayCodec INSTANCE = new DoubleArrayCodec(DoubleCodec.INSTANCE);

    @Override
    public final int collectionSize(Object obj) {
        double[] values = (double[]) obj;
        return values.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object obj) {
        DoubleArrayAccumulator builder = (DoubleArrayAccumulator) obj;
        double value = decoder.decodeDoubleElement(this.descriptor, index);
        // Capacity is ensured before the write, so the post-incremented size stays within samples.
        PrimitiveCollection.ensureCapacityDefault(builder);
        builder.samples[builder.size++] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        double[] values = (double[]) obj;
        DoubleArrayAccumulator builder = new DoubleArrayAccumulator();
        builder.samples = values;
        // Size starts at the source length, so elements that readElement decodes later are
        // appended after the copied values.
        builder.size = values.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new double[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object obj, int size) {
        double[] values = (double[]) obj;
        // Only the first size elements are written, so size must not exceed the array length.
        for (int i = 0; i < size; i++) {
            encoder.encodeDoubleElement(this.descriptor, i, values[i]);
        }
    }

    public DoubleArrayCodec(ValueCodec elementCodec) {
        super(elementCodec);
    }
}
