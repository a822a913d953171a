/*
 * Builds a JSON object from a flat stream of elements that alternate between keys and values:
 * encodeElement stores a primitive's content as the pending key, puts the next element under that
 * key, then waits for a key again.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonTreeEncoder extends JsonTreeBaseEncoder {
	   public String currentKey;

	   public boolean expectingKey = true;

	   @Override
	   public final JsonElement buildElement() {
	      // elements is cast to LinkedHashMap, so entries keep their insertion order in the
	      // result.
	      return new JsonObject((LinkedHashMap)this.elements);
	   }

	   @Override
	   public final void encodeElement(String tag, JsonElement element) {
	      // Object and array keys throw; any other non-primitive element reaches throwUnreachable.
	      // The tag argument is not read.
	      if (this.expectingKey) {
	         if (element instanceof JsonPrimitive) {
	            this.currentKey = ((JsonPrimitive)element).getContent();
	            this.expectingKey = false;
	         } else if (!(element instanceof JsonObject)) {
	            if (element instanceof JsonArray) {
	               throw Objects2.createException(ErrorMessages2.descriptor);
	            }

	            ExceptionThrower.throwUnreachable();
	         } else {
	            throw Objects2.createException(ErrorMessages.descriptor);
	         }
	      } else {
	         Map map = (Map)this.elements;
	         String k = this.currentKey;
	         // A value that arrives with no pending key fails through failTag.
	         if (k == null) {
	            Objects2.failTag("tag");
	            throw null;
	         } else {
	            map.put(k, element);
	            this.expectingKey = true;
	         }
	      }
	   }

	   public JsonTreeEncoder(JsonTreeNode nodeConsumer, Callback1 consumer, byte kind) {
	      super(nodeConsumer, consumer, kind);
	   }
	}
