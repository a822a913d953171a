/*
 * An immutable snapshot of five network flags (connected, validated, metered, not roaming and
 * blocked), with value equality, hashing and a readable string.
 */
package unnamed;

public final class NetworkState {
   public final boolean isConnected;
   public final boolean isValidated;
   public final boolean isBlocked;
   public final boolean isNotRoaming;
   public final boolean isMetered;

   /**
    * The constructor takes its arguments as connected, validated, metered, notRoaming, blocked,
    * which is not the field declaration order. Callers must follow the parameter order.
    */
   public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming, boolean isBlocked) {
      this.isConnected = isConnected;
      this.isValidated = isValidated;
      this.isMetered = isMetered;
      this.isNotRoaming = isNotRoaming;
      this.isBlocked = isBlocked;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NetworkState)) {
         return false;
      } else {
         NetworkState state = (NetworkState)other;
         // All five flags are compared, and the first difference returns false.
         if (this.isConnected != state.isConnected) {
            return false;
         } else if (this.isValidated != state.isValidated) {
            return false;
         } else if (this.isMetered != state.isMetered) {
            return false;
         } else if (this.isNotRoaming != state.isNotRoaming) {
            return false;
         } else {
            return this.isBlocked == state.isBlocked;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash starts from connected's hash times 31. It then folds in validated, metered and
      // notRoaming through HashMix.mixBoolean with multiplier 31, and finally adds blocked's hash.
      return Boolean.hashCode(this.isBlocked)
         + HashMix.mixBoolean(HashMix.mixBoolean(HashMix.mixBoolean(Boolean.hashCode(this.isConnected) * 31, 31, this.isValidated), 31, this.isMetered), 31, this.isNotRoaming);
   }

   @Override
   public final String toString() {
      return "NetworkState(isConnected="
         + this.isConnected
         + ", isValidated="
         + this.isValidated
         + ", isMetered="
         + this.isMetered
         + ", isNotRoaming="
         + this.isNotRoaming
         + ", isBlocked="
         + this.isBlocked
         + ")";
   }
}
