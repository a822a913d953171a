/*
 * Exposes the shared HolderDefaults instance as a constant to each implementing type.
 */
package unnamed;

public interface ConstantHolder {
   HolderDefaults DEFAULT = HolderDefaults.INSTANCE;
}
