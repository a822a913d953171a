/*
 * Serializes long arrays one element at a time through the shared long serializer. writeTo encodes
 * each element at its index. Decoding appends each long to a growable accumulator, and toBuilder
 * can start that accumulator from an existing array.
 */
package unnamed;

public final class LongArrayCodec extends PrimitiveArrayCodec {
   public static final LongArrayCodec INSTANCE = new LongArrayCodec(LongCodec.INSTANCE);

   public LongArrayCodec(ValueSerializer elementSerializer) {
      super(elementSerializer);
   }

   @Override
   public int sizeOf(Object array) {
      return ((long[])array).length;
   }

   @Override
   public void readInto(ElementDecoder decoder, int index, Object builder) {
      LongArrayAccumulator accumulator = (LongArrayAccumulator)builder;
      long item = decoder.decodeLong(this.descriptor, index);
      // Capacity is ensured before the store so that position stays inside buffer; position then
      // advances by one.
      ArrayBuilderDefaults.ensureCapacity(accumulator);
      accumulator.buffer[accumulator.position++] = item;
   }

   @Override
   public Object toBuilder(Object array) {
      long[] values = (long[])array;
      LongArrayAccumulator accumulator = new LongArrayAccumulator();
      // The accumulator starts from the given array with position at its length, so later decoded
      // items append after the existing ones; ensureCapacity(10) runs before it is returned.
      accumulator.buffer = values;
      accumulator.position = values.length;
      accumulator.ensureCapacity(10);
      return accumulator;
   }

   @Override
   public void writeTo(ElementEncoder encoder, Object collection, int size) {
      long[] values = (long[])collection;

      // Only the first size elements are written; a size larger than the array length throws
      // ArrayIndexOutOfBoundsException.
      for(int index = 0; index < size; ++index) {
         encoder.encodeLong(this.descriptor, index, values[index]);
      }

   }

   @Override
   public Object empty() {
      return new long[0];
   }
}
