/*
 * Draws lines, rectangles, paths, circles, arcs and images onto the canvas held in drawParams. It
 * uses two lazily created paints, one for fill and one for stroke, which persist across calls.
 * Each draw method unpacks its packed long coordinates, gets a paint prepared by obtainPaint,
 * configurePaint or configureBrushPaint, and calls the canvas. The helpers compare each paint
 * property with the wanted value and call a setter only on a mismatch, so whatever an earlier draw
 * left on a paint is corrected rather than reset. drawLine prepares the stroke paint itself with
 * fixed values instead of going through obtainPaint.
 */
package unnamed;

import android.graphics.Paint;

public final class CanvasDrawScope implements DrawingScope {
    /**
     * drawParams holds the density, layout direction, canvas and size used by every draw and
     * getter.
     */
    public final DrawingParams drawParams;
    public final DrawContextState drawContext;
    /**
     * The fill paint is created with style 0 on the first fill draw and then reused, so its
     * properties carry over between draws.
     */
    public PaintWrapper fillPaint;
    /**
     * The stroke paint is shared by obtainPaint's stroke path and by drawLine, and each of them
     * rewrites the stroke properties it relies on.
     */
    public PaintWrapper strokePaint;

    public CanvasDrawScope() {
        super();
        // Until the drawParams fields are changed, density is PaintSupport.unitDensity, direction
        // is Ltr, size is 0, and draws go to NoOpCanvas.INSTANCE.
        final DrawingParams params = new DrawingParams();
        final ScreenDensity localDensity = PaintSupport.unitDensity;
        params.density = localDensity;
        params.layoutDirection = LayoutDirection.Ltr;
        params.canvas = NoOpCanvas.INSTANCE;
        params.size = 0L;
        this.drawParams = params;
        final DrawContextState contextState = new DrawContextState();
        // The context state points back to this scope, and its transform is a ScopedDelegate of
        // variant 3 built over the context state itself.
        contextState.scope = this;
        contextState.transform = new ScopedDelegate(contextState, (byte) 3);
        this.drawContext = contextState;
    }

    /**
     * Prepares a solid-colour paint: it sets the colour if it differs, clears any shader and
     * colour filter, applies blendMode, and sets filter quality 1 when bitmap filtering is off.
     * drawRect, drawPath, drawCircle, drawRoundRect and drawArc use it; all but drawRect pass
     * blend mode 3.
     */
    public static PaintWrapper configurePaint(CanvasDrawScope obj, long color, PaintStyle style, int blendMode) {
        final PaintWrapper obtainPaint = obj.obtainPaint(style);
        final long current = obtainPaint.getColor();
        final int code = ColorValues.code;
        // Colours are packed longs compared with UnsignedLong.same, so the setter is skipped when
        // the paint already holds the colour.
        if (!UnsignedLong.same(current, color)) {
            obtainPaint.setColor(color);
        }
        // A shader left by a brush draw is removed so that the paint's colour is what gets drawn.
        if (obtainPaint.shader != null) {
            obtainPaint.setShader(null);
        }
        if (!Objects2.areEqual(obtainPaint.colorFilter, null)) {
            obtainPaint.setColorFilter(null);
        }
        if (obtainPaint.blendMode != blendMode) {
            obtainPaint.setBlendMode(blendMode);
        }
        if (!obtainPaint.paint.isFilterBitmap()) {
            obtainPaint.setFilterQuality(0x1);
        }
        return obtainPaint;
    }

    @Override
    public final DrawContextState getDrawContext() {
        return this.drawContext;
    }

    @Override
    public final void drawLine(long color, long start, long end) {
        final DrawCanvas canvas = this.drawParams.canvas;
        // drawLine always uses the stroke paint, creating it with style 1 if no stroke draw has
        // happened yet.
        PaintWrapper localPaint = this.strokePaint;
        if (localPaint == null) {
            localPaint = PaintSupport.newPaint();
            localPaint.setStyle(1);
            this.strokePaint = localPaint;
        }
        final Paint paint = localPaint.paint;
        long color2 = localPaint.getColor();
        final int code = ColorValues.code;
        if (!UnsignedLong.same(color2, color)) {
            localPaint.setColor(color);
        }
        if (localPaint.shader != null) {
            localPaint.setShader(null);
        }
        if (!Objects2.areEqual(localPaint.colorFilter, null)) {
            localPaint.setColorFilter(null);
        }
        // drawLine fixes blend mode 3, width 3, miter 4, cap 0 and join 0. Width, cap, miter and
        // join stay on the stroke paint until the next stroke call through obtainPaint rewrites
        // them.
        if (localPaint.blendMode != 3) {
            localPaint.setBlendMode(3);
        }
        if (paint.getStrokeWidth() != 3.0f) {
            localPaint.setStrokeWidth(3.0f);
        }
        if (paint.getStrokeMiter() != 4.0f) {
            // The miter is read and written directly on the Android Paint rather than through the
            // wrapper.
            paint.setStrokeMiter(4.0f);
        }
        if (localPaint.getStrokeCap() != 0) {
            localPaint.setStrokeCap(0);
        }
        if (localPaint.getStrokeJoin() != 0) {
            localPaint.setStrokeJoin(0);
        }
        if (!paint.isFilterBitmap()) {
            localPaint.setFilterQuality(0x1);
        }
        canvas.drawLine(start, end, localPaint);
    }

    @Override
    public final void drawRect(long color, long topLeft, long size, int blendMode) {
        final DrawCanvas canvas = this.drawParams.canvas;
        // topLeft packs x in its high 32 bits and y in its low 32 bits as float bits, and size
        // packs width and height the same way. For example, topLeft (10, 20) with size (30, 40)
        // gives left 10, top 20, right 40 and bottom 60.
        final int xBits = (int) (topLeft >> 32);
        final float left = Float.intBitsToFloat(xBits);
        final int yBits = (int) (topLeft & 0xffffffffL);
        final float top = Float.intBitsToFloat(yBits);
        final float right = Float.intBitsToFloat((int) (size >> 32)) + Float.intBitsToFloat(xBits);
        final float bottom = Float.intBitsToFloat((int) (size & 0xffffffffL)) + Float.intBitsToFloat(yBits);
        canvas.drawRect(left, top, right, bottom, CanvasDrawScope.configurePaint(this, color, FillStyle.INSTANCE, blendMode));
    }

    @Override
    public final void drawImage(ImageData image, long topLeft, long size, long dstOffset, float alpha, TintFilter colorFilter, int filterQuality) {
        // Images are drawn without a brush, so the paint is black with the given alpha, along with
        // the given colour filter and filter quality and blend mode 3.
        this.drawParams.canvas.drawImageRect(image, topLeft, size, dstOffset, configureBrushPaint(null, FillStyle.INSTANCE, alpha, colorFilter, 0x3, filterQuality));
    }

    @Override
    public final void drawPath(DrawPath path, long color, PaintStyle style) {
        this.drawParams.canvas.drawPath(path, CanvasDrawScope.configurePaint(this, color, style, 0x3));
    }

    @Override
    public final float getDensity() {
        return this.drawParams.density.getDensity();
    }

    /**
     * With a brush, the brush sets up the paint from alpha and the current size. Without one, the
     * shader is cleared, the colour is set to black and only alpha is applied. The colour filter,
     * blend mode and filter quality are then applied in both cases.
     */
    public final PaintWrapper configureBrushPaint(BrushFill brush, PaintStyle style, float alpha, TintFilter colorFilter, int blendMode, int filterQuality) {
        final PaintWrapper obj = obtainPaint(style);
        final Paint paint = obj.paint;
        if (brush != null) {
            brush.applyTo(alpha, getSize(), obj);
        } else {
            if (obj.shader != null) {
                obj.setShader(null);
            }
            final long current = obj.getColor();
            final long black = ColorValues.BLACK;
            if (!UnsignedLong.same(current, black)) {
                obj.setColor(black);
            }
            // Paint alpha is an int from 0 to 255, so it is compared as a fraction: for alpha 1.0,
            // 255 / 255.0 = 1.0 matches and no setter is called.
            if (paint.getAlpha() / 255.0f != alpha) {
                obj.setAlpha(alpha);
            }
        }
        if (!Objects2.areEqual(obj.colorFilter, colorFilter)) {
            obj.setColorFilter(colorFilter);
        }
        if (obj.blendMode != blendMode) {
            obj.setBlendMode(blendMode);
        }
        // Filtering is read back as 1 when bitmap filtering is on and 0 otherwise. For example,
        // filterQuality 1 with filtering already on returns early, while any value other than 0 or
        // 1 never matches and is set on every call.
        if ((paint.isFilterBitmap() ? 1 : 0) == filterQuality) {
            return obj;
        }
        obj.setFilterQuality(filterQuality);
        return obj;
    }

    /**
     * Returns the cached paint for the style. FillStyle maps to the fill paint; a StrokeStyle maps
     * to the stroke paint after its width, cap, miter and join have been synced to the style. Any
     * other style reaches Failures.throwUnreachable.
     */
    public final PaintWrapper obtainPaint(PaintStyle style) {
        if (Objects2.areEqual(style, FillStyle.INSTANCE)) {
            PaintWrapper fillPaint = this.fillPaint;
            if (fillPaint == null) {
                fillPaint = PaintSupport.newPaint();
                fillPaint.setStyle(0);
                this.fillPaint = fillPaint;
            }
            return fillPaint;
        }
        if (style instanceof StrokeStyle) {
            PaintWrapper localPaint = this.strokePaint;
            if (localPaint == null) {
                localPaint = PaintSupport.newPaint();
                localPaint.setStyle(1);
                this.strokePaint = localPaint;
            }
            final Paint paint = localPaint.paint;
            final float strokeWidth = paint.getStrokeWidth();
            final StrokeStyle stroke = (StrokeStyle) style;
            final float width = stroke.width;
            if (strokeWidth != width) {
                localPaint.setStrokeWidth(width);
            }
            final int currentCap = localPaint.getStrokeCap();
            final int cap = stroke.cap;
            if (currentCap != cap) {
                localPaint.setStrokeCap(cap);
            }
            final float strokeMiter = paint.getStrokeMiter();
            final float miter = stroke.miter;
            if (strokeMiter != miter) {
                paint.setStrokeMiter(miter);
            }
            final int currentJoin = localPaint.getStrokeJoin();
            final int join = stroke.join;
            if (currentJoin == join) {
                return localPaint;
            }
            localPaint.setStrokeJoin(join);
            return localPaint;
        }
        Failures.throwUnreachable();
        return null;
    }

    @Override
    public final void drawBrushPath(DrawPath path, BrushFill brush, float alpha, PaintStyle style, int blendMode) {
        // Brush paths are drawn with no colour filter and filter quality 1.
        this.drawParams.canvas.drawPath(path, configureBrushPaint(brush, style, alpha, null, blendMode, 0x1));
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return this.drawParams.layoutDirection;
    }

    @Override
    public final float getFontScale() {
        return this.drawParams.density.getFontScale();
    }

    @Override
    public final void drawCircle(long color, float radius, long center, PaintStyle style) {
        this.drawParams.canvas.drawCircle(radius, center, CanvasDrawScope.configurePaint(this, color, style, 0x3));
    }

    @Override
    public final void drawRoundRect(long color, long topLeft, long size, long cornerRadius, PaintStyle style) {
        final DrawCanvas canvas = this.drawParams.canvas;
        final int xBits = (int) (topLeft >> 32);
        final float left = Float.intBitsToFloat(xBits);
        final int yBits = (int) (topLeft & 0xffffffffL);
        final float top = Float.intBitsToFloat(yBits);
        final float right = Float.intBitsToFloat((int) (size >> 32)) + Float.intBitsToFloat(xBits);
        final float bottom = Float.intBitsToFloat((int) (size & 0xffffffffL)) + Float.intBitsToFloat(yBits);
        // cornerRadius packs the x radius in its high bits and the y radius in its low bits, like
        // the other packed values.
        canvas.drawRoundRect(left, top, right, bottom,
                Float.intBitsToFloat((int) (cornerRadius >> 32)), Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL)),
                CanvasDrawScope.configurePaint(this, color, style, 0x3));
    }

    @Override
    public final void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, PaintStyle style) {
        final DrawCanvas canvas = this.drawParams.canvas;
        final int xBits = (int) (topLeft >> 32);
        final float left = Float.intBitsToFloat(xBits);
        final int yBits = (int) (topLeft & 0xffffffffL);
        final float top = Float.intBitsToFloat(yBits);
        final float right = Float.intBitsToFloat((int) (size >> 32)) + Float.intBitsToFloat(xBits);
        final float bottom = Float.intBitsToFloat((int) (size & 0xffffffffL)) + Float.intBitsToFloat(yBits);
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle,
                CanvasDrawScope.configurePaint(this, color, style, 0x3));
    }
}
