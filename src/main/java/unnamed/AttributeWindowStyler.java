/*
 * Styles a window by passing its current layout attributes to WindowParamsHelper.adjustParams.
 */
package unnamed;

import android.view.Window;

public class AttributeWindowStyler extends WindowStyler {
    @Override
    public void applyTo(Window window) {
        WindowParamsHelper.adjustParams(window.getAttributes());
    }
}
