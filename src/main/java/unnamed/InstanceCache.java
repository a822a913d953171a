/*
 * Caches one value per Java class in a concurrent map and builds entries through the factory on a
 * miss. getOrCreate stores the created object directly, while resolve wraps a created serializer
 * in a CachedSerializer and unwraps it on the way out.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class InstanceCache implements SerializerLookup {
   public final ValueFactory factory;
   public final ConcurrentHashMap cache;

   public InstanceCache(ValueFactory factory, byte mode) {
      // both modes set up the cache the same way
      switch (mode) {
         case 1:
            this.factory = factory;
            cache = new ConcurrentHashMap<>();
            return;
         default:
            this.factory = factory;
            cache = new ConcurrentHashMap<>();
            return;
      }
   }

   public Object getOrCreate(Class type) {
      ConcurrentHashMap cache = this.cache;
      Object cached = cache.get(type);
      if (cached == null) {
         Object created = this.factory.create(type);
         // putIfAbsent settles a race: if another thread stored a value after the get above, that
         // value is returned and the one just created is dropped, so all callers share one
         // instance per key.
         Object previous = cache.putIfAbsent(type, created);
         if (previous == null) {
            return created;
         }
         return previous;
      }
      return cached;
   }

   @Override
   public ValueSerializer resolve(TypeHandle desc) {
      // Entries are keyed by the Java class behind the descriptor, so different descriptors for
      // the same class share one cached serializer.
      Class key = ReflectionSupport.javaClassOf(desc);
      ConcurrentHashMap cache = this.cache;
      Object entry = cache.get(key);
      if (entry == null) {
         entry = new CachedSerializer((ValueSerializer)this.factory.create(desc));
         Object previous = cache.putIfAbsent(key, entry);
         if (previous != null) {
            entry = previous;
         }
      }

      return ((CachedSerializer)entry).serializer;
   }
}
