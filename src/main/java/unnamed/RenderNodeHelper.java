/*
 * Static helper that drops a RenderNode's recorded display list through discardDisplayList.
 */
package unnamed;

import android.view.RenderNode;

public abstract class RenderNodeHelper {
    public static void releaseDisplayList(RenderNode node) {
        node.discardDisplayList();
    }
}
