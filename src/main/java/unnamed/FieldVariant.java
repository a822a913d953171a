/*
 * Enumerates two field variants, Filled and Outlined, in that declaration order.
 */
package unnamed;

public enum FieldVariant {
    Filled,
    Outlined
}
