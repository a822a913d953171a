/*
 * Joins BaseSource and ScopedElement into one interface with no extra members.
 */
package unnamed;

public interface ScopedSource extends BaseSource, ScopedElement {
}
