/*
 * Three levels, declared as WARNING, ERROR, HIDDEN; ordinals follow that order.
 */
package unnamed;

public enum DeprecationLevel {
    WARNING,
    ERROR,
    HIDDEN;
}
