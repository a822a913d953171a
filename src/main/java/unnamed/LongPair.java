/*
 * An immutable pair of longs with value equality and a 31-based hash.
 */
package unnamed;

public final class LongPair {
   public final long first;
   public final long second;

   public LongPair(long first, long second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LongPair)) {
         return false;
      } else {
         LongPair pair = (LongPair)other;
         // The first component is compared with PackedLongs.same rather than ==; the second uses
         // plain ==.
         if (!PackedLongs.same(this.first, pair.first)) {
            return false;
         } else {
            return this.second == pair.second;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash is hash(first) * 31 + hash(second).
      return Long.hashCode(this.second) + Long.hashCode(this.first) * 31;
   }
}
