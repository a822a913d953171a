/*
 * Wraps a single reasons list as a serializable value, and its equality, hash and text form are
 * all derived from that list.
 */
package unnamed;

import java.util.List;

@SerializableMarker
public final class WeakPassword {
    public static final WeakPasswordCompanion Companion = new WeakPasswordCompanion();
    /**
     * Holds one lazily built serializer per property, here only reasons, created in publication
     * mode from SerializerInit kind 9.
     */
    public static final Lazy[] childSerializers;
    public final List reasons;

    static {
        SerializerInit init = new SerializerInit((byte) 9);
        childSerializers = new Lazy[]{LazyFactory.create(LazyMode.PUBLICATION, init)};
    }

    public WeakPassword(int seen1, List reasons) {
        // Bit 0 of seen1 marks reasons as present. If it is clear, throwMissingFields reports the
        // gap against the serializer's descriptor.
        if((seen1 & 1) != 1) {
            FieldChecks.throwMissingFields(seen1, 1, WeakPasswordSerializer.INSTANCE.getDescriptor());
            throw null;
        }

        this.reasons = reasons;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        return other instanceof WeakPassword ? Objects2.areEqual(this.reasons, ((WeakPassword)other).reasons) : false;
    }

    @Override
    public final int hashCode() {
        return this.reasons.hashCode();
    }

    @Override
    public final String toString() {
        return "WeakPassword(reasons=" + this.reasons + ")";
    }
}
