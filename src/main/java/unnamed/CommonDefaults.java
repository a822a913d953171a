/*
 * Holds a shared instance and a VariantHolder wrapping EmptyDefault.INSTANCE.
 */
package unnamed;

public final class CommonDefaults {
    public static final CommonDefaults instance = new CommonDefaults();
    public static final VariantHolder defaultValue = new VariantHolder(EmptyDefault.INSTANCE);
}
