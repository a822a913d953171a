/*
 * Start and stop callbacks whose defaults do nothing, so implementers override either.
 */
package unnamed;

public interface LifecycleListener
{
    default void onStart() {
    }
    
    default void onStop() {
    }
}
