/*
 * Final PlaceholderBase subclass that adds no members of its own.
 */
package unnamed;

public final class ListPlaceholder extends PlaceholderBase {
}
