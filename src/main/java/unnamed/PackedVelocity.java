/*
 * Holds a two-component velocity packed into one long as two float bit patterns. Static helpers
 * unpack, combine and format packed values without creating objects. Equality and hashing work on
 * the raw 64 bits.
 */
package unnamed;

// x is stored as float bits in the high 32 bits, y in the low 32 bits
public final class PackedVelocity {
   public final long packedValue;

   public PackedVelocity(long packedValue) {
      this.packedValue = packedValue;
   }

   public final boolean equals(Object other) {
      if (other instanceof PackedVelocity) {
         long otherValue = ((PackedVelocity)other).packedValue;
         // Raw bits are compared, so 0.0 and -0.0 differ and identical NaN patterns are equal,
         // unlike float ==.
         if (this.packedValue == otherValue) {
            return true;
         }
      }

      return false;
   }

   public final int hashCode() {
      return Long.hashCode(this.packedValue);
   }

   public final String toString() {
      return "(" + x(this.packedValue) + ", " + y(this.packedValue) + ") px/sec";
   }

   // bit 0 of mask keeps the packed x, bit 1 keeps the packed y
   public static long packFloats(long packed, float x, float y, int mask) {
      // Example: mask 1 keeps the old x and takes the new y, mask 3 returns the old components
      // unchanged, and mask 0 takes both new values.
      float newX = (mask & 1) == 0 ? x : Float.intBitsToFloat((int) (packed >> 32));
      float newY = (mask & 2) == 0 ? y : Float.intBitsToFloat((int) (packed & 4294967295L));
      // The low word is masked to 32 bits because a negative float's bit pattern would otherwise
      // sign-extend over the high half when widened to long.
      return (long) Float.floatToRawIntBits(newX) << 32 | Float.floatToRawIntBits(newY) & 4294967295L;
   }

   public static final float x(long packed) {
      // The shift followed by the int cast keeps exactly the high 32 bits, whatever the sign.
      return Float.intBitsToFloat((int) (packed >> 32));
   }

   public static final float y(long packed) {
      return Float.intBitsToFloat((int) (packed & 4294967295L));
   }

   public static final long minus(long packed, long other) {
      float newX = Float.intBitsToFloat((int) (packed >> 32)) - Float.intBitsToFloat((int) (other >> 32));
      // Each component is subtracted separately; for example, (3, 5) minus (1, 2) packs (2, 3).
      float newY = Float.intBitsToFloat((int) (packed & 4294967295L)) - Float.intBitsToFloat((int) (other & 4294967295L));
      return (long) Float.floatToRawIntBits(newX) << 32 | Float.floatToRawIntBits(newY) & 4294967295L;
   }

   public static final long plus(long packed, long other) {
      float packedX = Float.intBitsToFloat((int) (packed >> 32));
      float newX = Float.intBitsToFloat((int) (other >> 32)) + packedX;
      float packedY = Float.intBitsToFloat((int) (packed & 4294967295L));
      float newY = Float.intBitsToFloat((int) (other & 4294967295L)) + packedY;
      long highBits = Float.floatToRawIntBits(newX);
      // Uses the same packing as minus, with the high half shifted last; the order of the operands
      // does not change a float sum.
      return Float.floatToRawIntBits(newY) & 4294967295L | highBits << 32;
   }

   public static String format(long packed) {
      return "(" + x(packed) + ", " + y(packed) + ") px/sec";
   }
}
