/*
 * Packs many two-argument functions into one class, chosen by the byte $id given at construction.
 * Ids 0 and 3 return a character at an index, and ids 4 and 5 build comma-separated text. The
 * other ids take a composer and a flags int, then either draw one text or draw nothing. Every
 * composer branch except ids 1 and 2 first asks shouldRender and calls skipContent when it
 * refuses. All composer branches return UnitValue.INSTANCE.
 */
package unnamed;

public final class ByteSwitchLambda implements Lambda2 {
    /**
     * Selects the branch in invoke; it is final, so one instance always runs the same case.
     */
    public final byte $id;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case casts both arguments to its own expected types, so arguments meant for a
        // different id throw ClassCastException.
        switch (this.$id) {
            case 0:
                CharSequence sequence = (CharSequence) obj;
                // Unboxing the index means a null obj2 throws NullPointerException.
                int i = (Integer) obj2;
                // Id 0 indexes straight into the CharSequence; an index outside 0 to length-1
                // throws IndexOutOfBoundsException.
                return Character.valueOf(sequence.charAt(i));
            case 1:
                ComposeContext composer = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                // Id 1 passes a DecorationBlock sized by SizeValues.of(1) to the composer and does
                // not consult shouldRender.
                DecorationBlock.render(SizeValues.of(1), composer);
                return UnitValue.INSTANCE;
            case 2:
                ComposeContext composer2 = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                // Id 2 does the same with SuspendUtil.render, also without a shouldRender check.
                SuspendUtil.render(SizeValues.of(1), composer2);
                return UnitValue.INSTANCE;
            case 3:
                TextHolder holder = (TextHolder) obj;
                int i2 = (Integer) obj2;
                // Id 3 reads from the String in TextHolder.text rather than from the argument
                // itself; indices out of range throw.
                return Character.valueOf(holder.text.charAt(i2));
            case 4:
                String str = (String) obj;
                JoinElement element = (JoinElement) obj2;
                // Id 4 works as a fold step. While the accumulated string is empty it returns the
                // element alone; afterwards it appends a comma and a space, so folding A, B, C
                // from an empty string gives "A, B, C".
                if (str.length() == 0) {
                    return element.toString();
                }
                return str + ", " + element;
            case 5:
                StringBuilder sb = (StringBuilder) obj;
                JoinPart part = (JoinPart) obj2;
                // Id 5 mutates and returns the same builder. The separator is added only once the
                // builder holds more than one character. For example, "[" plus x gives "[x", and
                // then plus y gives "[x, y".
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                return sb.append(part);
            case 6:
                ComposeContext composer3 = (ComposeContext) obj;
                int intValue = (Integer) obj2;
                ComposeContext composer4 = composer3;
                // Ids 6, 7, 12 and 13 draw no content; they only call skipContent when
                // shouldRender returns false.
                if (!composer4.shouldRender(intValue & 1, (intValue & 3) != 2)) {
                    composer4.skipContent();
                }
                return UnitValue.INSTANCE;
            case 7:
                ComposeContext composer5 = (ComposeContext) obj;
                int intValue2 = (Integer) obj2;
                ComposeContext composer6 = composer5;
                // Same body as id 6.
                if (!composer6.shouldRender(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer6.skipContent();
                }
                return UnitValue.INSTANCE;
            case 8:
                ComposeContext composer7 = (ComposeContext) obj;
                int intValue3 = (Integer) obj2;
                ComposeContext composer8 = composer7;
                // Labels from id 8 on share one form. When shouldRender passes, TextBlock.text
                // draws a fixed string with every style argument null, zero or false, and trailing
                // ints 6 and 262142. The first shouldRender argument is the low bit; the second is
                // false only for flags whose low two bits equal 2.
                if (composer8.shouldRender(intValue3 & 1, (intValue3 & 3) != 2)) {
                    TextBlock.text("Your name", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer8, 6, 0, 262142);
                } else {
                    composer8.skipContent();
                }
                return UnitValue.INSTANCE;
            case 9:
                ComposeContext composer9 = (ComposeContext) obj;
                int intValue4 = (Integer) obj2;
                ComposeContext composer10 = composer9;
                // Ids 9, 10, 11, 16, 17, 23 and 27 use the same default form as id 8 and differ
                // only in the string.
                if (composer10.shouldRender(intValue4 & 1, (intValue4 & 3) != 2)) {
                    TextBlock.text("Email", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.skipContent();
                }
                return UnitValue.INSTANCE;
            case 10:
                ComposeContext composer11 = (ComposeContext) obj;
                int intValue5 = (Integer) obj2;
                ComposeContext composer12 = composer11;
                if (composer12.shouldRender(intValue5 & 1, (intValue5 & 3) != 2)) {
                    TextBlock.text("Password", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.skipContent();
                }
                return UnitValue.INSTANCE;
            case 11:
                ComposeContext composer13 = (ComposeContext) obj;
                int intValue6 = (Integer) obj2;
                ComposeContext composer14 = composer13;
                if (composer14.shouldRender(intValue6 & 1, (intValue6 & 3) != 2)) {
                    TextBlock.text("Display name", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer14, 6, 0, 262142);
                } else {
                    composer14.skipContent();
                }
                return UnitValue.INSTANCE;
            case 12:
                ComposeContext composer15 = (ComposeContext) obj;
                int intValue7 = (Integer) obj2;
                ComposeContext composer16 = composer15;
                // Same empty body as id 6.
                if (!composer16.shouldRender(intValue7 & 1, (intValue7 & 3) != 2)) {
                    composer16.skipContent();
                }
                return UnitValue.INSTANCE;
            case 13:
                ComposeContext composer17 = (ComposeContext) obj;
                int intValue8 = (Integer) obj2;
                ComposeContext composer18 = composer17;
                // Same empty body as id 6.
                if (!composer18.shouldRender(intValue8 & 1, (intValue8 & 3) != 2)) {
                    composer18.skipContent();
                }
                return UnitValue.INSTANCE;
            case 14:
                ComposeContext composer19 = (ComposeContext) obj;
                int intValue9 = (Integer) obj2;
                ComposeContext composer20 = composer19;
                if (composer20.shouldRender(intValue9 & 1, (intValue9 & 3) != 2)) {
                    // Ids 14, 18, 20, 21 and the default branch carry "(optional)" inside the
                    // label text itself; no argument marks a field as optional.
                    TextBlock.text("Mileage (optional)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer20, 6, 0, 262142);
                } else {
                    composer20.skipContent();
                }
                return UnitValue.INSTANCE;
            case 15:
                ComposeContext composer21 = (ComposeContext) obj;
                int intValue10 = (Integer) obj2;
                ComposeContext composer22 = composer21;
                if (composer22.shouldRender(intValue10 & 1, (intValue10 & 3) != 2)) {
                    // Heading form: passes FontWeights.BOLD instead of null, and the trailing
                    // ints 1572870 and 262078 instead of 6 and 262142. Ids 22 and 25 use the same
                    // form.
                    TextBlock.text("Record garage visit", null, 0L, 0L, FontWeights.BOLD, 0L, 0L, 0, false, 0, 0, null, composer22, 1572870, 0, 262078);
                } else {
                    composer22.skipContent();
                }
                return UnitValue.INSTANCE;
            case 16:
                ComposeContext composer23 = (ComposeContext) obj;
                int intValue11 = (Integer) obj2;
                ComposeContext composer24 = composer23;
                if (composer24.shouldRender(intValue11 & 1, (intValue11 & 3) != 2)) {
                    TextBlock.text("Garage", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer24, 6, 0, 262142);
                } else {
                    composer24.skipContent();
                }
                return UnitValue.INSTANCE;
            case 17:
                ComposeContext composer25 = (ComposeContext) obj;
                int intValue12 = (Integer) obj2;
                ComposeContext composer26 = composer25;
                if (composer26.shouldRender(intValue12 & 1, (intValue12 & 3) != 2)) {
                    TextBlock.text("What the garage said / did", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.skipContent();
                }
                return UnitValue.INSTANCE;
            case 18:
                ComposeContext composer27 = (ComposeContext) obj;
                int intValue13 = (Integer) obj2;
                ComposeContext composer28 = composer27;
                if (composer28.shouldRender(intValue13 & 1, (intValue13 & 3) != 2)) {
                    TextBlock.text("Fault codes (optional)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                } else {
                    composer28.skipContent();
                }
                return UnitValue.INSTANCE;
            case 19:
                ComposeContext composer29 = (ComposeContext) obj;
                int intValue14 = (Integer) obj2;
                ComposeContext composer30 = composer29;
                if (composer30.shouldRender(intValue14 & 1, (intValue14 & 3) != 2)) {
                    // Id 19 draws sample fault codes, matching the fault-code label of id 18, in
                    // the default form.
                    TextBlock.text("P0300, P0171", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer30, 6, 0, 262142);
                } else {
                    composer30.skipContent();
                }
                return UnitValue.INSTANCE;
            case 20:
                ComposeContext composer31 = (ComposeContext) obj;
                int intValue15 = (Integer) obj2;
                ComposeContext composer32 = composer31;
                if (composer32.shouldRender(intValue15 & 1, (intValue15 & 3) != 2)) {
                    TextBlock.text("Cost \u00a3 (optional)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer32, 6, 0, 262142);
                } else {
                    composer32.skipContent();
                }
                return UnitValue.INSTANCE;
            case 21:
                ComposeContext composer33 = (ComposeContext) obj;
                int intValue16 = (Integer) obj2;
                ComposeContext composer34 = composer33;
                if (composer34.shouldRender(intValue16 & 1, (intValue16 & 3) != 2)) {
                    TextBlock.text("Mileage at visit (optional)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer34, 6, 0, 262142);
                } else {
                    composer34.skipContent();
                }
                return UnitValue.INSTANCE;
            case 22:
                ComposeContext composer35 = (ComposeContext) obj;
                int intValue17 = (Integer) obj2;
                ComposeContext composer36 = composer35;
                if (composer36.shouldRender(intValue17 & 1, (intValue17 & 3) != 2)) {
                    // Heading form, matching id 15 in font weight argument and trailing ints.
                    TextBlock.text("Next action", null, 0L, 0L, FontWeights.BOLD, 0L, 0L, 0, false, 0, 0, null, composer36, 1572870, 0, 262078);
                } else {
                    composer36.skipContent();
                }
                return UnitValue.INSTANCE;
            case 23:
                ComposeContext composer37 = (ComposeContext) obj;
                int intValue18 = (Integer) obj2;
                ComposeContext composer38 = composer37;
                if (composer38.shouldRender(intValue18 & 1, (intValue18 & 3) != 2)) {
                    TextBlock.text("What should happen next?", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer38, 6, 0, 262142);
                } else {
                    composer38.skipContent();
                }
                return UnitValue.INSTANCE;
            case 24:
                ComposeContext composer39 = (ComposeContext) obj;
                int intValue19 = (Integer) obj2;
                ComposeContext composer40 = composer39;
                if (composer40.shouldRender(intValue19 & 1, (intValue19 & 3) != 2)) {
                    // Ids 24 and 28 draw example text starting with "e.g." in the default form,
                    // not the heading form.
                    TextBlock.text("e.g. Book diagnostic at local garage", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer40, 6, 0, 262142);
                } else {
                    composer40.skipContent();
                }
                return UnitValue.INSTANCE;
            case 25:
                ComposeContext composer41 = (ComposeContext) obj;
                int intValue20 = (Integer) obj2;
                ComposeContext composer42 = composer41;
                if (composer42.shouldRender(intValue20 & 1, (intValue20 & 3) != 2)) {
                    // Heading form, matching id 15 in font weight argument and trailing ints.
                    TextBlock.text("Add reminder", null, 0L, 0L, FontWeights.BOLD, 0L, 0L, 0, false, 0, 0, null, composer42, 1572870, 0, 262078);
                } else {
                    composer42.skipContent();
                }
                return UnitValue.INSTANCE;
            case 26:
                ComposeContext composer43 = (ComposeContext) obj;
                int intValue21 = (Integer) obj2;
                ComposeContext composer44 = composer43;
                if (composer44.shouldRender(intValue21 & 1, (intValue21 & 3) != 2)) {
                    // Id 26 is another default-form label.
                    TextBlock.text("Short fault title", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer44, 6, 0, 262142);
                } else {
                    composer44.skipContent();
                }
                return UnitValue.INSTANCE;
            case 27:
                ComposeContext composer45 = (ComposeContext) obj;
                int intValue22 = (Integer) obj2;
                ComposeContext composer46 = composer45;
                if (composer46.shouldRender(intValue22 & 1, (intValue22 & 3) != 2)) {
                    TextBlock.text("Reminder", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer46, 6, 0, 262142);
                } else {
                    composer46.skipContent();
                }
                return UnitValue.INSTANCE;
            case 28:
                ComposeContext composer47 = (ComposeContext) obj;
                int intValue23 = (Integer) obj2;
                ComposeContext composer48 = composer47;
                if (composer48.shouldRender(intValue23 & 1, (intValue23 & 3) != 2)) {
                    TextBlock.text("e.g. Re-check coolant level", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer48, 6, 0, 262142);
                } else {
                    composer48.skipContent();
                }
                return UnitValue.INSTANCE;
            // The default branch covers every byte not listed, meaning 29 to 127 and all negative
            // values, and always draws "Registration (optional)".
            default:
                ComposeContext composer49 = (ComposeContext) obj;
                int intValue24 = (Integer) obj2;
                ComposeContext composer50 = composer49;
                if (composer50.shouldRender(intValue24 & 1, (intValue24 & 3) != 2)) {
                    TextBlock.text("Registration (optional)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer50, 6, 0, 262142);
                } else {
                    composer50.skipContent();
                }
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Forwards only the byte to the one-argument constructor; the int takes no part in the
     * instance built.
     */
    public ByteSwitchLambda(int i, byte b) {
        this(b);
    }

    public ByteSwitchLambda(byte b) {
        // Any byte is accepted here; values without a case fall to the default branch of invoke.
        this.$id = b;
    }
}
