/*
 * An empty, read-only indexed collection: its size is zero, every get returns null, iteration
 * yields nothing, and replacing by index always throws.
 */
package unnamed;

import java.util.Iterator;

public abstract class BaseIndexedCollection implements Iterable, BaseAnnotationFinder {
   public int getSize() {
      return 0;
   }

   public void setUnsupported(int index, ItemValue item) {
      Void value = (Void) (Object) item;
      throw new IllegalStateException();
   }

   public Object get(int index) {
      return null;
   }

   @Override
   public Iterator iterator() {
      return new NoElementIterator();
   }
}
