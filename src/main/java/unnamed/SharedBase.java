/*
 * An abstract subclass of ReflectionSupport that adds only a public no-argument constructor.
 */
package unnamed;

public abstract class SharedBase extends ReflectionSupport {
   public SharedBase() {
   }
}
