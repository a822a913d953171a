/*
 * Growable double buffer where samples is the backing array and size counts its used prefix;
 * toArray copies just that prefix.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayList extends PrimitiveCollection {

    public double[] samples;
    public int size;

    @Override
    public final Object toArray() {
        double[] dArray = samples;
        return Arrays.copyOf(dArray, this.size);
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final void ensureCapacity(int required) {
        double[] current = this.samples;
        // Grows to the larger of required and twice the current length: length 8 with required 10
        // gives 16.
        if (current.length < required) {
            int doubled = current.length * 2;
            required = required < doubled ? doubled : required;
            this.samples = Arrays.copyOf(current, required);
        }

    }
}
