/*
 * Immutable key wrapping a string; two keys are equal only when both are exactly StringKey and
 * their strings are equal.
 */
package unnamed;

public final class StringKey {
    public final String value;

    public StringKey(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other != null) {
            Class<?> otherClass = other.getClass();
            if (StringKey.class == otherClass) {
                return (this.value.equals(((StringKey) other).value));
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only the string varies here, so equal keys hash equally; a null value throws.
        return (HashUtil.combine(this.value.hashCode() * 961, 31, false) + ((SizeVariant.Short).hashCode()));
    }
}
