/*
 * A mutable list cursor, plus a helper that finds the index next to the visible range.
 */
package unnamed;

public final class IndexCursor {
      public int index;
      public int count;
      public boolean isVisible;
      public ListState owner;
      public float fraction;

      /**
       * Forward gives the last visible index plus one, otherwise the first visible index minus
       * one; visible items 4..7 give 8 or 3.
       */
      public static int adjacentIndex(VisibleInfo source, boolean forward) {
         if (forward) {
            return ((VisibleItem) ListUtil.last(source.visibleItems)).index + 1;
         } else {
            return ((VisibleItem) ListUtil.first(source.visibleItems)).index - 1;
         }
      }
   }
