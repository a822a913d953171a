/*
 * An immutable span style in which any field may be null or an unspecified value. The masked
 * constructor fills in those defaults and then chains through the color constructor to the full
 * one. a compares font, spacing, baseline, transform, locale, background and platform attributes.
 * b compares foreground, decoration, shadow and draw style, and equals requires both to match. c
 * overlays another style onto this one through SpanMerger.merge. hashCode and toString cover every
 * field.
 */
package unnamed;

public final class SpanStyle implements StyleSpec {
    public final Alpha baselineShift;
    /**
     * A packed color, compared in a with LetterSpacing.same instead of ==.
     */
    public final long background;
    public final TextGeometry textGeometricTransform;
    public final ShadowSpec shadow;
    public final LocaleListRef localeList;
    /**
     * Foreground source; hashCode and toString read its color, brush and alpha, and b compares it
     * as a whole.
     */
    public final Foreground a;
    public final TextSlant fontStyle;
    public final DrawMode drawStyle;
    public final TextWeight fontWeight;
    /**
     * fontSize and letterSpacing are packed text-unit longs, compared with TextUnits.equal and
     * printed with TextUnits.describe.
     */
    public final long fontSize;
    public final TextFamily fontFamily;
    public final TextSynthesis fontSynthesis;
    public final PlatformStyle platformStyle;
    public final String fontFeatureSettings;
    public final TextDecorationSpec textDecoration;
    public final long letterSpacing;

    // Bits of mask select the default for each argument left unspecified
    public SpanStyle(long color, long fontSize, TextWeight fontWeight, TextSlant fontStyle, TextSynthesis fontSynthesis, TextFamily fontFamily, String fontFeatureSettings, long letterSpacing, Alpha baselineShift, TextGeometry textGeometricTransform, LocaleListRef localeList, long background, TextDecorationSpec textDecoration, ShadowSpec shadow, int mask) {
        // Bits map in parameter order, from 0x1 for color up to 0x2000 for shadow. For example,
        // mask 0x3 replaces color with Colors.UNSPECIFIED and fontSize with TextUnits.UNSPECIFIED
        // and passes the rest through. platformStyle is always null on this path.
        this((mask & 1) != 0 ? Colors.UNSPECIFIED : color, (mask & 2) != 0 ? TextUnits.UNSPECIFIED : fontSize, (mask & 4) != 0 ? null : fontWeight, (mask & 8) != 0 ? null : fontStyle,
                (mask & 0x10) != 0 ? null : fontSynthesis, (mask & 0x20) != 0 ? null : fontFamily, (mask & 0x40) != 0 ? null : fontFeatureSettings,
                (mask & 0x80) != 0 ? TextUnits.UNSPECIFIED : letterSpacing, (mask & 0x100) != 0 ? null : baselineShift, (mask & 0x200) != 0 ? null : textGeometricTransform,
                (mask & 0x400) != 0 ? null : localeList, (mask & 0x800) != 0 ? Colors.UNSPECIFIED : background, (mask & 0x1000) != 0 ? null : textDecoration,
                (mask & 0x2000) != 0 ? null : shadow, null);
    }

    /**
     * Stores each argument as given; both other constructors end here, and only direct callers can
     * set drawStyle.
     */
    public SpanStyle(Foreground a, long fontSize, TextWeight fontWeight, TextSlant fontStyle, TextSynthesis fontSynthesis, TextFamily fontFamily, String fontFeatureSettings, long letterSpacing, Alpha baselineShift, TextGeometry textGeometricTransform, LocaleListRef localeList, long background, TextDecorationSpec textDecoration, ShadowSpec shadow, PlatformStyle platformStyle, DrawMode drawStyle) {
        this.localeList = localeList;
        this.fontWeight = fontWeight;
        this.fontSize = fontSize;
        this.textDecoration = textDecoration;
        this.textGeometricTransform = textGeometricTransform;
        this.fontSynthesis = fontSynthesis;
        this.fontFamily = fontFamily;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.shadow = shadow;
        this.a = a;
        this.drawStyle = drawStyle;
        this.fontFeatureSettings = fontFeatureSettings;
        this.background = background;
        this.platformStyle = platformStyle;
        this.fontStyle = fontStyle;
    }

    public SpanStyle(long color, long fontSize, TextWeight fontWeight, TextSlant fontStyle, TextSynthesis fontSynthesis, TextFamily fontFamily, String fontFeatureSettings, long letterSpacing, Alpha baselineShift, TextGeometry textGeometricTransform, LocaleListRef localeList, long background, TextDecorationSpec textDecoration, ShadowSpec shadow, PlatformStyle platformStyle) {
        // A color equal to 16 becomes Brushes.UNSPECIFIED rather than a ColorImpl, and drawStyle
        // is always null through this constructor.
        this(color != 16L ? new ColorImpl(color) : Brushes.UNSPECIFIED, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, platformStyle, null);
    }

    /**
     * Returns true on identity. Otherwise every listed attribute must match, with packed units and
     * colors compared by their helpers; the foreground, decoration, shadow and draw style are left
     * to b.
     */
    public final boolean a(SpanStyle other) {
        if (this == other) {
            return true;
        }
        if (!TextUnits.equal(this.fontSize, other.fontSize) || !Objects2.areEqual(this.fontWeight, other.fontWeight) || !Objects2.areEqual(this.fontStyle, other.fontStyle) || !Objects2.areEqual(this.fontSynthesis, other.fontSynthesis) || !Objects2.areEqual(this.fontFamily, other.fontFamily) || !Objects2.areEqual(this.fontFeatureSettings, other.fontFeatureSettings) || !TextUnits.equal(this.letterSpacing, other.letterSpacing) || !Objects2.areEqual(this.baselineShift, other.baselineShift) || !Objects2.areEqual(this.textGeometricTransform, other.textGeometricTransform) || !Objects2.areEqual(this.localeList, other.localeList) || !LetterSpacing.same(this.background, other.background) || !Objects2.areEqual(this.platformStyle, other.platformStyle)) {
            return false;
        }
        return true;
    }

    /**
     * Covers exactly the four fields that a skips, so a and b together compare every field.
     */
    public final boolean b(SpanStyle other) {
        if (Objects2.areEqual(this.a, other.a) && Objects2.areEqual(this.textDecoration, other.textDecoration) && Objects2.areEqual(this.shadow, other.shadow) && Objects2.areEqual(this.drawStyle, other.drawStyle)) {
            return true;
        }
        return false;
    }

    /**
     * A null other returns this unchanged. Otherwise the other style's foreground is split into
     * color, brush and alpha and passed with all its other attributes to SpanMerger.merge, with
     * this as the base.
     */
    public final SpanStyle c(SpanStyle other) {
        if (other == null) {
            return this;
        }
        Foreground foreground = other.a;
        return SpanMerger.merge(this, foreground.color(), foreground.brush(), foreground.alpha(), other.fontSize, other.fontWeight, other.fontStyle, other.fontSynthesis, other.fontFamily, other.fontFeatureSettings, other.letterSpacing, other.baselineShift, other.textGeometricTransform, other.localeList, other.background, other.textDecoration, other.shadow, other.platformStyle, other.drawStyle);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpanStyle)) {
            return false;
        }
        SpanStyle spanStyle = (SpanStyle) other;
        // Two styles are equal only when both halves, a and b, match.
        return a(spanStyle) && b(spanStyle);
    }

    @Override
    public final int hashCode() {
        Foreground foreground = this.a;
        // Fields are folded in a fixed order with multiplier 31, and null fields add 0. Longs go
        // through Strings.hashLong. Only the weight number, the slant and synthesis values, the
        // locales and the decoration mask stand in for their objects.
        int iHashCode = Long.hashCode(foreground.color()) * 31;
        FillBrush brush = foreground.brush();
        int iHashCode2 = (iHashCode + (brush != null ? brush.hashCode() : 0)) * 31;
        int iHashCode3 = (Float.hashCode(foreground.alpha()) + iHashCode2) * 31;
        int iHashCode4 = Strings.hashLong(iHashCode3, 31, this.fontSize);
        TextWeight fontWeight = this.fontWeight;
        int iHashCode5 = (iHashCode4 + (fontWeight != null ? fontWeight.weight : 0)) * 31;
        TextSlant fontStyle = this.fontStyle;
        int iHashCode6 = (iHashCode5 + (fontStyle != null ? Integer.hashCode(fontStyle.value) : 0)) * 31;
        TextSynthesis fontSynthesis = this.fontSynthesis;
        int iHashCode7 = (iHashCode6 + (fontSynthesis != null ? Integer.hashCode(fontSynthesis.value) : 0)) * 31;
        TextFamily fontFamily = this.fontFamily;
        int iHashCode8 = (iHashCode7 + (fontFamily != null ? fontFamily.hashCode() : 0)) * 31;
        String fontFeatureSettings = this.fontFeatureSettings;
        int iHashCode9 = Strings.hashLong((iHashCode8 + (fontFeatureSettings != null ? fontFeatureSettings.hashCode() : 0)) * 31, 31, this.letterSpacing);
        Alpha baselineShift = this.baselineShift;
        int iHashCode10 = (iHashCode9 + (baselineShift != null ? Float.hashCode(baselineShift.value) : 0)) * 31;
        TextGeometry textGeometricTransform = this.textGeometricTransform;
        int iHashCode11 = (iHashCode10 + (textGeometricTransform != null ? textGeometricTransform.hashCode() : 0)) * 31;
        LocaleListRef localeList = this.localeList;
        int iHashCode12 = Strings.hashLong((iHashCode11 + (localeList != null ? localeList.locales.hashCode() : 0)) * 31, 31, this.background);
        TextDecorationSpec textDecoration = this.textDecoration;
        int iHashCode13 = (iHashCode12 + (textDecoration != null ? textDecoration.mask : 0)) * 31;
        ShadowSpec shadow = this.shadow;
        int iHashCode14 = (iHashCode13 + (shadow != null ? shadow.hashCode() : 0)) * 31;
        PlatformStyle platformStyle = this.platformStyle;
        int iHashCode15 = (iHashCode14 + (platformStyle != null ? platformStyle.hashCode() : 0)) * 31;
        DrawMode drawStyle = this.drawStyle;
        return iHashCode15 + (drawStyle != null ? drawStyle.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Foreground foreground = this.a;
        // Colors are printed through Colors.toDisplayString and units through TextUnits.describe
        // instead of as raw longs.
        String strH = Colors.toDisplayString(foreground.color());
        FillBrush brush = foreground.brush();
        float fA = foreground.alpha();
        String strD = TextUnits.describe(this.fontSize);
        String strD2 = TextUnits.describe(this.letterSpacing);
        String strH2 = Colors.toDisplayString(this.background);
        StringBuilder sb = new StringBuilder("SpanStyle(color=");
        sb.append(strH);
        sb.append(", brush=");
        sb.append(brush);
        sb.append(", alpha=");
        sb.append(fA);
        sb.append(", fontSize=");
        sb.append(strD);
        sb.append(", fontWeight=");
        sb.append(this.fontWeight);
        sb.append(", fontStyle=");
        sb.append(this.fontStyle);
        sb.append(", fontSynthesis=");
        sb.append(this.fontSynthesis);
        sb.append(", fontFamily=");
        sb.append(this.fontFamily);
        sb.append(", fontFeatureSettings=");
        // In one call, appends fontFeatureSettings, then the letterSpacing label and its text,
        // then the baselineShift label.
        Strings.appendAll(sb, this.fontFeatureSettings, ", letterSpacing=", strD2, ", baselineShift=");
        sb.append(this.baselineShift);
        sb.append(", textGeometricTransform=");
        sb.append(this.textGeometricTransform);
        sb.append(", localeList=");
        sb.append(this.localeList);
        sb.append(", background=");
        sb.append(strH2);
        sb.append(", textDecoration=");
        sb.append(this.textDecoration);
        sb.append(", shadow=");
        sb.append(this.shadow);
        sb.append(", platformStyle=");
        sb.append(this.platformStyle);
        sb.append(", drawStyle=");
        sb.append(this.drawStyle);
        sb.append(")");
        return sb.toString();
    }
}
