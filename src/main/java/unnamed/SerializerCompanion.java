/*
 * Returns the shared JsonTreeSerializer instance as this type's serializer.
 */
package unnamed;

public final class SerializerCompanion {

	public final Serializer serializer() {
		return JsonTreeSerializer.INSTANCE;
	}

}
