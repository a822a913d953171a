/*
 * Measures the single-line width of styled text for a given paint and direction code, caching each
 * intermediate result on the instance. getWidth first tries the boring-layout metrics from
 * getMetrics. When those are missing, it measures the text returned by
 * getTextWithoutCharacterStyles, with spans that do not affect metrics removed.
 */
package unnamed;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

public final class TextMeasurement {
    public float cachedBoundsWidth;
    public float cachedWidth;
    public BoringLayout.Metrics metrics;
    /**
     * This needs its own flag because null is a valid computed result, so a null metrics field
     * cannot mean "not yet computed".
     */
    public boolean metricsComputed;
    public final TextPaint paint;
    public final CharSequence text;
    public final int textDirection;
    public CharSequence strippedText;

    public TextMeasurement(CharSequence text, TextPaint paint, int textDirection) {
        this.text = text;
        this.paint = paint;
        this.textDirection = textDirection;
        this.cachedWidth = Float.NaN;
        this.cachedBoundsWidth = Float.NaN;
    }

    public final BoringLayout.Metrics getMetrics() {
        if (!this.metricsComputed) {
            TextDirectionHeuristic heuristicFor = TextDirections.heuristicFor(this.textDirection);
            int i = Build.VERSION.SDK_INT;
            CharSequence charSequence = this.text;
            TextPaint textPaint = this.paint;
            // From API 33 the helper handles every direction; below it, right-to-left text gets
            // null at once, and otherwise BoringLayout.isBoring returns null for text that is not
            // boring, such as text with a line break.
            this.metrics = i >= 33 ? MetricsApi33.measure(charSequence, textPaint, heuristicFor) : !heuristicFor.isRtl(charSequence, 0, charSequence.length()) ? BoringLayout.isBoring(charSequence, textPaint, null) : null;
            this.metricsComputed = true;
        }
        return this.metrics;
    }

    public final CharSequence getTextWithoutCharacterStyles() {
        CharSequence cached = this.strippedText;
        if (cached == null) {
            CharSequence text = this.text;
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                if (SpanUtil.containsSpan(spanned, CharacterStyle.class)) {
                    SpannableString spannableString = null;
                    CharacterStyle[] spans = spanned.getSpans(0, text.length(), CharacterStyle.class);
                    // The copy is made only at the first span that has to go, so text whose
                    // character styles all affect metrics is returned unchanged.
                    if (spans != null && spans.length != 0) {
                        for (CharacterStyle span : spans) {
                            // Metric-affecting spans stay because removing them would change the
                            // measured width; plain styling such as colour does not.
                            if (!(span instanceof MetricAffectingSpan)) {
                                if (spannableString == null) {
                                    spannableString = new SpannableString(text);
                                }
                                spannableString.removeSpan(span);
                            }
                        }
                        if (spannableString != null) {
                            text = spannableString;
                        }
                    }
                }
            }
            this.strippedText = text;
            return text;
        }
        return cached;
    }

    public final float getWidth() {
        float f;
        // NaN marks an uncached width, so a cached 0 is still returned without remeasuring.
        if (!Float.isNaN(this.cachedWidth)) {
            return this.cachedWidth;
        }
        BoringLayout.Metrics metrics = getMetrics();
        if (metrics != null) {
            f = metrics.width;
        } else {
            // -1 stands for "no boring metrics" and sends the code below to measure the text
            // instead.
            f = -1.0f;
        }
        TextPaint textPaint = this.paint;
        if (f < 0.0f) {
            CharSequence textWithoutCharacterStyles = getTextWithoutCharacterStyles();
            int length = getTextWithoutCharacterStyles().length();
            // The desired width is rounded up, e.g. 12.3 becomes 13.
            f = (float) Math.ceil(Layout.getDesiredWidth(textWithoutCharacterStyles, 0, length, textPaint));
        }
        // A zero width is left as is. Any other width gets 0.5 of slack when the text carries
        // WidthSpan or BoundsSpan or the paint has letter spacing, e.g. 13 becomes 13.5.
        if (f != 0.0f) {
            CharSequence charSequence = this.text;
            if ((charSequence instanceof Spanned) && (SpanUtil.containsSpan((Spanned) charSequence, WidthSpan.class) || SpanUtil.containsSpan((Spanned) charSequence, BoundsSpan.class))) {
                f += 0.5f;
            } else if (textPaint.getLetterSpacing() != 0.0f) {
                f += 0.5f;
            }
        }
        this.cachedWidth = f;
        return f;
    }
}
