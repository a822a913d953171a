/*
 * Pair of an Integer and any object with value equality and a matching hash, usable as a composite
 * map key.
 */
package unnamed;

public final class JoinedKey {
    public final Integer left;
    public final Object right;

    public JoinedKey(Integer left, Object right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean equals(Object that) {
        if (this != that) {
            if (that instanceof JoinedKey) {
                JoinedKey joinedKey = (JoinedKey) that;
                // equals is called on left directly, so left must be non-null; right is compared
                // through Objects2.areEqual.
                if (this.left.equals(joinedKey.left) && Objects2.areEqual(this.right, joinedKey.right)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.left.hashCode() * 31;
        Object obj = this.right;
        // An enum right contributes its ordinal and a null right contributes 0. For example, left
        // 2 with an enum of ordinal 1 hashes to 2*31+1 = 63.
        return hashCode + (obj instanceof Enum ? ((Enum) obj).ordinal() : obj != null ? obj.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "JoinedKey(left=" + this.left + ", right=" + this.right + ")";
    }
}
