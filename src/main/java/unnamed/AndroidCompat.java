/*
 * Groups one-line static wrappers that forward their arguments straight to Android framework calls
 * on Window, View, TextPaint, the gradient shaders and BlendModeColorFilter, so callers reach
 * those calls through one class and keep no state of their own.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;

abstract public class AndroidCompat
{
    // Android-specific compatibility wrappers for
    // API-version dependent operations

    public static int nextTextRunCursor(TextPaint paint,
        CharSequence text, int contextEnd, int offset)
    {
        // 0 == Paint.CURSOR_AFTER
        return paint.getTextRunCursor(text, 0, contextEnd, false,
            offset, 0);
    }

    public static void disableStatusBarContrast(Window window)
    {
        window.setStatusBarContrastEnforced(false);
    }

    public static void enableNavigationBarContrast(Window window)
    {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void doNothing()
    {

    }

    public static void disableForceDark(View view)
    {
        view.setForceDarkAllowed(false);
    }

    public static BlendModeColorFilter createBlendModeFilter(int color, BlendMode blendMode)
    {
        return new BlendModeColorFilter(color, blendMode);
    }

    /**
     * Colors are packed color longs; stops, when given, place one position from 0 to 1 for each
     * color.
     */
    public static SweepGradient createSweepGradient(float x, float y, long[] colors, float[] stops)
    {
        return new SweepGradient(x, y, colors, stops);
    }

    public static RadialGradient createRadialGradient(float dx, float dy, float radius, long[] colors,
        float[] stops, Shader.TileMode mode)
    {
        return new RadialGradient(dx, dy, radius, colors, stops, mode);
    }

    public static LinearGradient createLinearGradient(float x0, float y0, float x1,
        float y1, long[] colors, float[] stops, Shader.TileMode mode)
    {
        return new LinearGradient(x0, y0, x1, y1, colors, stops, mode);
    }
}
