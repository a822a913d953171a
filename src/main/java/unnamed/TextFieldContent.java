/*
 * Captures every argument of one w42.b call, including three changed masks, and replays that call
 * with the current composer each time invoke runs. The first mask gets bit 0x1 set and then, like
 * the second, passes through x52.I. The third is passed as stored. invoke always returns vy3.a.
 */
package unnamed;

public final class TextFieldContent implements kz0
{
    public final int changedBits;
    public final int changedBits1;
    public final int changedBits2;
    public final String label;
    public final hz0 modifier;
    public final n62 state;
    public final boolean enabled;
    public final yr3 style;
    public final kz0 leadingIcon;
    public final kz0 trailingIcon;
    public final kz0 placeholder;
    public final boolean readOnly;
    public final y34 keyboardOptions;
    public final ho1 colors;
    public final go1 shape;
    public final boolean singleLine;
    public final int maxLines;
    /**
     * Only the low 8 bits of the constructor's int are kept: 300 is stored as 44, and 200 becomes
     * -56.
     */
    public final byte flags;
    public final mc3 visualTransformation;
    public final lp3 interactionSource;

    public TextFieldContent(String label, hz0 modifier, n62 state, boolean enabled, yr3 textStyle, kz0 leadingIcon, kz0 trailingIcon, kz0 placeholder, boolean readOnly, y34 keyboardOptions, ho1 colors, go1 shape, boolean singleLine, int maxLines, int flags, mc3 visualTransformation, lp3 interactionSource, int changedBits, int changedBits1, int changedBits2)
    {
        this.label = label;
        this.modifier = modifier;
        this.state = state;
        this.enabled = enabled;
        this.style = textStyle;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.placeholder = placeholder;
        this.readOnly = readOnly;
        this.keyboardOptions = keyboardOptions;
        this.colors = colors;
        this.shape = shape;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.flags = (byte)flags;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.changedBits = changedBits;
        this.changedBits1 = changedBits1;
        this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The second argument is only cast to Integer and null-checked on the next line, so a null
        // or non-Integer value throws before w42.b runs.
        final y01 composer = (y01)o;
        ((Integer)o2).getClass();
        // OR-ing 0x1 sets the lowest bit whatever was stored, so 0x10 becomes 0x11 before x52.I
        // converts it.
        final int changed = x52.I(this.changedBits | 0x1);
        final int changed1 = x52.I(this.changedBits1);
        w42.b(this.label, this.modifier, this.state, this.enabled, this.style, this.leadingIcon, this.trailingIcon, this.placeholder, this.readOnly, this.keyboardOptions, this.colors, this.shape, this.singleLine, this.maxLines, this.flags, this.visualTransformation, this.interactionSource, composer, changed, changed1, this.changedBits2);
        return vy3.a;
    }

}
