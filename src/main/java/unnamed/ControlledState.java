/*
 * A state value that also reports its loading status.
 */
package unnamed;

public interface ControlledState extends StateValue {
    LoadStatus getLoadState();
}
