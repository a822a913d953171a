/*
 * Provides one shared Canvas and unwraps the Android Canvas held by an AndroidDrawCanvas.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasUtils {

    public static final Canvas SharedCanvasHolder = new Canvas();

    public static final Canvas getCanvas(DrawCanvas drawCanvas) {
        return ((AndroidDrawCanvas) drawCanvas).canvas;
    }

}
