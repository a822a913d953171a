/*
 * Serializable error body holding a status code, an error and a message. The four-argument
 * constructor requires all three fields to have been read, while the single-argument constructor
 * fills the text fields with defaults. equals, hashCode and toString all use the three fields, and
 * toString labels them StorageErrorResponse.
 */
package unnamed;

@SerializableType
public final class StorageErrorBody {
    public static final StorageErrorBodyCompanion Companion = new StorageErrorBodyCompanion();

    public final int statusCode;

    public final String error;

    public final String message;

    public StorageErrorBody(int seen, int statusCode, String error, String message) {
        // seen is a bitmask of the fields that were read, and all three bits of 7 must be set;
        // seen 3, for example, lacks bit 4, so throwMissingFields reports the missing field
        // against the serializer's descriptor.
        if (7 != (seen & 7)) {
            SerializationHelpers.throwMissingFields(seen, 7, StorageErrorBodySerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.statusCode = statusCode;
        this.error = error;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageErrorBody)) {
            return false;
        }
        StorageErrorBody other = (StorageErrorBody) obj;
        if (this.statusCode != other.statusCode) {
            return false;
        }
        if (!Equality.areEqual(this.error, other.error)) {
            return false;
        }
        if (Equality.areEqual(this.message, other.message)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Calls message.hashCode directly, so message must be non-null; the error hash and the
        // status code are mixed with multiplier 31.
        return this.message.hashCode() + StringHashUtils.mixStringHash(Integer.hashCode(this.statusCode) * 31, 31, this.error);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StorageErrorResponse(statusCode=");
        sb.append(this.statusCode);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", message=");
        return StringHashUtils.finishWith(sb, this.message, ')');
    }

    public StorageErrorBody(int statusCode) {
        this.statusCode = statusCode;
        // Defaults to "Unknown error" and an empty message, which keeps both fields non-null for
        // hashCode.
        this.error = "Unknown error";
        this.message = "";
    }
}
