/*
 * A node whose parent-data hook ignores its argument and returns the node itself.
 */
package unnamed;

public final class ReturnSelfHolder extends ModifierNode implements ParentDataSource {
    public String name;

    @Override // unnamed.ParentDataSource
    public final Object returnSelf(Object obj) {
        return this;
    }
}
