/*
 * Serializes kotlinx JsonPrimitive values through a single shared INSTANCE whose descriptor is a
 * string-kind primitive. Decoding reads one whole JSON element from the JSON view of the decoder
 * and accepts it only if it is a primitive. Encoding sends JsonNull to the null serializer and
 * every other primitive to the literal serializer.
 */
package unnamed;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonPrimitiveSerializer implements Serializer {
    public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();
    public static final PrimitiveDescriptor descriptor = Descriptors.primitive("kotlinx.serialization.json.JsonPrimitive", PrimitiveKinds.STRING, new SerialDescriptor[0]);

    @Override
    public final Object deserialize(Decoder decoder) {
        JsonElement element = Helpers.asJsonDecoder(decoder).decodeJsonElement();
        // An object or array element fails this test and falls through to the exception, which
        // carries the element's text and a message naming the expected and actual classes.
        if (element instanceof JsonPrimitive) {
            return (JsonPrimitive) element;
        }
        StringBuilder sb = new StringBuilder("Unexpected JSON element, expected JsonPrimitive, had ");
        throw Objects2.createException(-1, element.toString(), StringUtil.describe(ClassRefs.JsonPrimitiveRef, element.getClass(), sb));
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        JsonPrimitive primitive = (JsonPrimitive) value;
        // The return value of this call is discarded; encoding below still goes through the
        // original encoder.
        Helpers.asJsonEncoder(encoder);
        // JsonNull is itself a JsonPrimitive, so it has to be caught here before the cast to
        // JsonLiteral in the other branch.
        if (primitive instanceof JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer.INSTANCE, JsonNull.INSTANCE);
        } else {
            encoder.encodeSerializableValue(JsonLiteralSerializer.INSTANCE, (JsonLiteral) primitive);
        }
    }
}
