/*
 * Builds, once at class initialization, an immutable map from class references to codec
 * singletons. String, the primitives and their arrays, the unsigned scalar types, Unit and Void
 * are added unconditionally. The remaining types are each added inside their own try block that
 * swallows class-loading errors, so an unavailable type leaves only its own entry out.
 */
package unnamed;

public abstract class SerializerRegistry {

    public static final MapBuilder serializers;
    static {
        final MapBuilder builder = new MapBuilder();
        final ClassRefFactory refs = ClassRefs.factory;
        // A failure in these unconditional puts is not caught and would abort class
        // initialization.
        builder.put(refs.classRef(String.class), StringCodec.INSTANCE);
        builder.put(refs.classRef(char.class), CharCodec.INSTANCE);
        builder.put(refs.classRef(char[].class), CharArrayCodec.INSTANCE);
        builder.put(refs.classRef(double.class), DoubleCodec.INSTANCE);
        builder.put(refs.classRef(double[].class), DoubleArrayCodec.INSTANCE);
        builder.put(refs.classRef(float.class), FloatCodec.INSTANCE);
        builder.put(refs.classRef(float[].class), FloatArrayCodec.INSTANCE);
        builder.put(refs.classRef(long.class), LongCodec.INSTANCE);
        builder.put(refs.classRef(long[].class), LongArrayCodec.INSTANCE);
        builder.put(refs.classRef(UnsignedLong.class), UnsignedLongCodec.INSTANCE);
        builder.put(refs.classRef(int.class), IntCodec.INSTANCE);
        builder.put(refs.classRef(int[].class), IntArrayCodec.INSTANCE);
        builder.put(refs.classRef(UnsignedInt.class), UnsignedIntCodec.INSTANCE);
        builder.put(refs.classRef(short.class), ShortCodec.INSTANCE);
        builder.put(refs.classRef(short[].class), ShortArrayCodec.INSTANCE);
        builder.put(refs.classRef(UnsignedShort.class), UnsignedShortCodec.INSTANCE);
        builder.put(refs.classRef(byte.class), ByteCodec.INSTANCE);
        builder.put(refs.classRef(byte[].class), ByteArrayCodec.INSTANCE);
        builder.put(refs.classRef(UnsignedByte.class), UnsignedByteCodec.INSTANCE);
        builder.put(refs.classRef(boolean.class), BooleanCodec.INSTANCE);
        builder.put(refs.classRef(boolean[].class), BooleanArrayCodec.INSTANCE);
        builder.put(refs.classRef(Unit.class), UnitCodec.INSTANCE);
        builder.put(refs.classRef(Void.class), VoidCodec.INSTANCE);
        // The unreachable throws let each catch name ClassNotFoundException for optional types.
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            ClassRef ref = refs.classRef(TimeSpan.class);
            // Reading the companion touches TimeSpan's static state inside the try, so a load
            // failure for that type is caught here and only its entry is skipped.
            TimeSpanCompanion companion = TimeSpan.companion;
            builder.put(ref, TimeSpanCodec.INSTANCE);
        } catch (NoClassDefFoundError unused) {
        } catch (ClassNotFoundException unused2) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Each unsigned array type and Uuid gets the same guard, and one failing type leaves
            // the other entries in place.
            builder.put(ClassRefs.factory.classRef(UnsignedLongArray.class), UnsignedLongArrayCodec.INSTANCE);
        } catch (NoClassDefFoundError unused3) {
        } catch (ClassNotFoundException unused4) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            builder.put(ClassRefs.factory.classRef(UnsignedIntArray.class), UnsignedIntArrayCodec.INSTANCE);
        } catch (NoClassDefFoundError unused5) {
        } catch (ClassNotFoundException unused6) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            builder.put(ClassRefs.factory.classRef(UnsignedShortArray.class), UnsignedShortArrayCodec.INSTANCE);
        } catch (NoClassDefFoundError unused7) {
        } catch (ClassNotFoundException unused8) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            builder.put(ClassRefs.factory.classRef(UnsignedByteArray.class), UnsignedByteArrayCodec.INSTANCE);
        } catch (NoClassDefFoundError unused9) {
        } catch (ClassNotFoundException unused10) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            builder.put(ClassRefs.factory.classRef(Uuid.class), UuidCodec.INSTANCE);
        } catch (NoClassDefFoundError unused11) {
        } catch (ClassNotFoundException unused12) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            ClassRef ref = ClassRefs.factory.classRef(TimeInstant.class);
            // As with TimeSpan, reading defaultValue loads TimeInstant inside the guard.
            TimeInstant defaultValue = TimeInstant.defaultValue;
            builder.put(ref, TimeInstantCodec.INSTANCE);
        } catch (NoClassDefFoundError unused13) {
        } catch (ClassNotFoundException unused14) {
        }
        // build runs after every put, so the map holds all the unconditional entries plus
        // whichever guarded entries succeeded.
        serializers = builder.build();
    }
}
