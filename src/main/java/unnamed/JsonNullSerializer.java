/*
 * Serializer for the JsonNull singleton. Its descriptor is built once in the static block.
 * Deserializing returns JsonNull.INSTANCE unless decoder.h() is true. Serializing calls only
 * encoder.e() and reads nothing from the object.
 */
package unnamed;

import kotlinx.serialization.json.JsonNull;

public final class JsonNullSerializer implements in1 {
    public static final JsonNullSerializer INSTANCE = new JsonNullSerializer();
    public static final ya3 descriptor;

    @Override
    public final Object deserialize(w90 decoder) {
        ve1.q(decoder);
        if (decoder.h()) {
            throw new xh1("Expected 'null' literal");
        }
        return JsonNull.INSTANCE;
    }

    @Override
    public final wa3 getDescriptor() {
        return JsonNullSerializer.descriptor;
    }

    @Override
    public final void serialize(final on0 encoder, final Object o) {
        final JsonNull obj = (JsonNull)o;
        // obj.getClass() throws NullPointerException for a null value before anything is written.
        obj.getClass();
        ve1.r(encoder);
        encoder.e();
    }

    static {
        final wa3[] typeParameters = new wa3[0];
        descriptor = y22.j("kotlinx.serialization.json.JsonNull", bb3.b, typeParameters);
    }
}
