/*
 * UI node that receives events through handleEvent; onReset does nothing unless overridden.
 */
package unnamed;

public interface EventNode extends UiNode {
    void handleEvent(NodeEvent event);

    default void onReset() {
    }
}
