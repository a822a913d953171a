/*
 * Node that holds one optional delegate, delegating to it on attach and undelegating it on detach.
 */
package unnamed;

public final class DelegateHolderNode extends DelegatingNodeBase {
    public UiNode delegateNode;

    @Override
    public final void attachNode() {
        UiNode current = this.delegateNode;
        // A delegate that is already attached is dropped by clearing the field, so detach will not
        // undelegate it.
        if (current != null && !((ModifierNode) current).node.isAttached) {
            delegate(current);
        } else {
            current = null;
        }
        this.delegateNode = current;
    }

    @Override
    public final void detachNode() {
        UiNode current = this.delegateNode;
        if (current != null) {
            undelegate(current);
        }
    }
}
