/*
 * Wraps a Density and forwards every unit conversion and scale query to it, but reports its own
 * layout direction instead of the wrapped one. Its layout method clamps negative sizes to zero and
 * rejects dimensions that need more than 24 bits. It then builds a SizedLayout from the width,
 * height, extras and block.
 */
package unnamed;

import java.util.Map;

public final class DensityDelegate implements ScaledDensity, Density {
   public final Density density;
   public final LayoutDirection layoutDirection;

   public DensityDelegate(Density density, LayoutDirection layoutDirection) {
      this.density = density;
      this.layoutDirection = layoutDirection;
   }

   @Override
   public final float toDpFromSp(long value) {
      // Each conversion here delegates unchanged, so results match the wrapped density exactly.
      return this.density.toDpFromSp(value);
   }

   @Override
   public final int roundToPx(float value) {
      return this.density.roundToPx(value);
   }

   @Override
   public final float toPxFromDp(float value) {
      return this.density.toPxFromDp(value);
   }

   @Override
   public final float toDp(long value) {
      return this.density.toDp(value);
   }

   @Override
   public final long toDpSize(long value) {
      return this.density.toDpSize(value);
   }

   @Override
   public final LayoutResult layout(int width, int height, Map extras, Callback1 block, Callback1 placement) {
      // Clamps negative sizes before the range check, so a width of -5 becomes 0 and passes.
      if (width < 0) {
         width = 0;
      }

      if (height < 0) {
         height = 0;
      }

      // each dimension has to fit into 24 bits
      if ((width & -16777216) != 0 || (height & -16777216) != 0) {
         // The mask keeps bits 24 to 31, so a width of 16777215 passes and 16777216 trips it. The
         // message reports the clamped values.
         String message = "Size(" + width + " x " + height + ") is out of range. Each dimension must be between 0 and 16777215.";
         Preconditions.fail(message);
      }

      return new SizedLayout(width, height, extras, block);
   }

   @Override
   public final float getDensity() {
      return this.density.getDensity();
   }

   @Override
   public final LayoutDirection getLayoutDirection() {
      // Comes from the constructor argument, not from the wrapped density.
      return this.layoutDirection;
   }

   @Override
   public final boolean supportsNonLinearFontScale() {
      return this.density.supportsNonLinearFontScale();
   }

   @Override
   public final float toPx(float value) {
      return this.density.toPx(value);
   }

   @Override
   public final float toDpFromPx(int value) {
      return this.density.toDpFromPx(value);
   }

   @Override
   public final long toSp(float value) {
      return this.density.toSp(value);
   }

   @Override
   public final long toPxFromSp(float value) {
      return this.density.toPxFromSp(value);
   }

   @Override
   public final long toSpFromPx(long value) {
      return this.density.toSpFromPx(value);
   }

   @Override
   public final float getFontScale() {
      return this.density.getFontScale();
   }
}
