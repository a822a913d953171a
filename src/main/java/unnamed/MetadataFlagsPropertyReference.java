/*
 * Exposes the shared flagsProperty instance; its get autoboxes the int field, and its set stores
 * any Number after narrowing it to int.
 */
package unnamed;

/**
 * Property reference giving read and write access to MetadataFlags.flags.
 */
public final class MetadataFlagsPropertyReference extends PropertyRef {

   public static final MetadataFlagsPropertyReference flagsProperty = new MetadataFlagsPropertyReference(MetadataFlags.class, "flags", "getFlags$kotlin_metadata()I", 0);

   @Override
   public final Object get(Object target) {
      return ((MetadataFlags)target).flags;
   }

   /**
    * A Long of 4294967297 would store 1, because intValue keeps only the low 32 bits.
    */
   @Override
   public final void set(Object target, Object value) {
      ((MetadataFlags)target).flags = ((Number)value).intValue();
   }

   public MetadataFlagsPropertyReference(Class owner, String name, String signature, int flags) {
      super(owner, name, signature, flags);
   }
}
