/*
 * Overrides draw dispatch and display-list dispatch with empty bodies, so neither renders
 * anything.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

public final class NoOpView extends LayerContainerView {
   public final void dispatchGetDisplayList() {
   }

   public final void dispatchDraw(Canvas canvas) {
   }

   public NoOpView(Context context) {
      super(context);
   }
}
