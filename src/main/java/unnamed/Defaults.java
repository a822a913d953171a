/*
 * Exposes LockToken.DEFAULT as an implicitly public static final constant for implementers.
 */
package unnamed;

public interface Defaults {
    LockToken defaultMode = LockToken.DEFAULT;
}
