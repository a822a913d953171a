package unnamed;

/**
 * Holds the shared default {@link Transform}.
 */
public abstract class TransformDefaults {
    public static final Transform defaultTransformer;

    static {
        // Built once when the class is first loaded and shared by every user of
        // defaultTransformer.
        SerializerFactory factory = new SerializerFactory((byte) 27);
        defaultTransformer = new Transform(factory, (byte) 0);
    }
}
