package unnamed;

/**
 * Returns the shared serializer instance.
 */
public final class SerializerHolder {
    public final Serializer serializer() {
        // Every call returns the same singleton.
        return SerializerObject.INSTANCE;
    }
}
