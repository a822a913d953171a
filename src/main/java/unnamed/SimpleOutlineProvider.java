/*
 * Supplies a view outline in one of several ways, chosen by the kind byte.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class SimpleOutlineProvider extends ViewOutlineProvider {
    public final byte kind;

    public SimpleOutlineProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Kinds 0 and 1 give a rectangle covering the whole view, with alpha 0. Kind 2 copies an
        // OutlinedView's stored outline and leaves the outline untouched for other views or a null
        // outline. Any other kind throws ClassCastException.
        switch (this.kind) {
            case 0:
            case 1:
                outline.setRect(0, 0, view.getWidth(), view.getHeight());
                outline.setAlpha(0.0f);
                return;
            case 2:
                if (view instanceof OutlinedView) {
                    OutlinedView outlinedView = (OutlinedView) view;
                    Outline viewOutline = outlinedView.outline;
                    if (viewOutline != null) {
                        outline.set(viewOutline);
                        float offsetX = outlinedView.offsetX;
                        // The shift is applied only if either offset is non-zero. The int casts
                        // truncate toward zero, so offsets 3.7 and -1.2 shift by 3 and -1.
                        if (offsetX != 0.0f || outlinedView.offsetY != 0.0f) {
                            outline.offset((int) offsetX, (int) outlinedView.offsetY);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                throw new ClassCastException();
        }
    }
}
