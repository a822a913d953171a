/*
 * Maps a byte code to one piece of form or update-dialog UI. invoke casts its two arguments to a
 * Composer and an Integer change mask, asks the composer whether to emit, and then either emits
 * that code's content or calls skipRest. Most cases draw one TextUi.text title, label or hint, one
 * case draws a ProgressUi.indicator and two cases emit nothing. Every path returns the shared
 * UnitValue.INSTANCE, so the only effect is on the composer.
 */
package unnamed;

/**
 * Composable-style lambda whose kind field selects one of many fixed UI fragments; each
 * instance always renders the same case.
 */
public final class FaultPromptAction implements Lambda2 {
    /**
     * Values outside 0 to 28, including any negative byte, fall to the default branch, which emits
     * nothing.
     */
    public final byte kind;

    public FaultPromptAction(byte kind) {
        this.kind = kind;
    }

    /**
     * composerArg must be a Composer and changedArg a non-null Integer, otherwise a cast throws
     * ClassCastException or the unboxing throws NullPointerException before any UI call.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Read once up front because every branch returns this same singleton.
        UnitValue unit = UnitValue.INSTANCE;
        // Each branch casts and reads its own locals, so no state is shared between cases or kept
        // between calls.
        switch(this.kind) {
            case 0: {
                Composer composer = (Composer)composerArg;
                // Only the two lowest bits of this value are read below.
                int changed = (Integer)changedArg;
                // The first argument is bit 0 of changed, and the second is false only when the
                // low two bits are exactly 2. Example: changed 6 gives shouldRender(0, false), and
                // changed 7 gives shouldRender(1, true). Every case repeats this same gate.
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    // Bold title of the resolve confirmation. TextWeights.STRONG in the fifth slot
                    // goes with 1572870 and mask 262078 here, where plain labels pass 6 and
                    // 262142.
                    TextUi.text("Mark this fault as resolved?", null, 0L, 0L, TextWeights.STRONG, 0L, 0L, 0, false, 0, 0, null, composer,
                            1572870, 0, 262078);
                }
                else {
                    // Reached when shouldRender returns false, and the branch then emits nothing
                    // but still returns unit.
                    composer.skipRest();
                }
                // Returned on both paths, so a caller cannot tell from the result whether anything
                // was emitted.
                return unit;
            }
            // Label for the optional resolution note, using the common plain argument set of 6 and
            // mask 262142.
            case 1: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("What fixed it? (optional)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Example placeholder for the resolution note, with the same arguments as case 1 and
            // only the string changed.
            case 2: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("e.g. New coil pack fitted, no misfire since", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0,
                            null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Mileage label. Case 9 draws the identical string with identical arguments, so these
            // two kinds render alike.
            case 3: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Mileage (optional)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Example placeholder for a symptom, with the plain argument set.
            case 4: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("e.g. Judder when accelerating", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6,
                            0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Bold title of the reopen confirmation, one of the STRONG variants along with cases
            // 0, 10 and 18.
            case 5: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Reopen this fault?", null, 0L, 0L, TextWeights.STRONG, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0,
                            262078);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Label for the optional note on what is happening now, shown for reopening.
            case 6: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("What is happening now? (optional)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer,
                            6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Example placeholder that goes with case 6's label.
            case 7: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("e.g. Same misfire returned after 400 miles", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0,
                            null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Make field label, and cases 11 and 12 supply the model and year labels with the same
            // arguments.
            case 8: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Make", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            case 9: {
                // Same text and arguments as case 3.
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Mileage (optional)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Bold title for sharing a case report, a STRONG variant with flags 1572870 and mask
            // 262078.
            case 10: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Share a case report", null, 0L, 0L, TextWeights.STRONG, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0,
                            262078);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Model field label, with plain arguments.
            case 11: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Model", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Year field label, and case 14 holds the matching range hint.
            case 12: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Year", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Hint stating the minimum input length.
            case 13: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    // Hint variant: passes FaultCaseUi.colorSecondary as colour, hence flags 390 and mask
                    // 262138.
                    TextUi.text("At least 3 characters", null, FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0,
                            262138);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Hint for the year range, and the string only states the range, so nothing in this
            // class enforces it.
            case 14: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    // Same colour, flags and mask as case 13, so both hints are drawn alike.
                    TextUi.text("Between 1900 and 2100", null, FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0,
                            262138);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Current-mileage field label, with plain arguments.
            case 15: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Current mileage", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Label for the optional nickname field.
            case 16: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Nickname (optional)", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Label for the description of what happened.
            case 17: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("What happened / symptoms", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Bold title for adding an owner note, the last of the STRONG variants.
            case 18: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Add owner note", null, 0L, 0L, TextWeights.STRONG, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0,
                            262078);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Prompt label for the body of the owner note.
            case 19: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("What changed or happened?", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Cases 20 to 26 hold the update-flow texts, and this is the preparing heading.
            case 20: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Preparing update", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            case 21: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Downloading and verifying the signed Faultfolio update\u2026", null, 0L, 0L, null, 0L,
                            0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Heading shown once the update is verified.
            case 22: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Update verified", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Heading asking the user to allow updates from this app.
            case 23: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Allow Faultfolio updates", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Explains the Android step for allowing installs from unknown apps.
            case 24: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    // The only text call here that passes 0 rather than 6 after composer, while
                    // the mask stays 262142.
                    TextUi.text("Android has opened the \u2018Install unknown apps\u2019 setting. Allow Faultfolio, return here, then tap Continue. Android will still ask you to approve each update.",
                            null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Heading for an update that could not complete.
            case 25: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Update couldn't complete", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Heading announcing that an update is available.
            case 26: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    TextUi.text("Faultfolio update available", null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Draws a ProgressUi.indicator instead of text, with null, zero and 0.0F arguments and
            // 0 and 63 at the end.
            case 27: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    ProgressUi.indicator(null, 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 63);
                }
                else {
                    composer.skipRest();
                }
                return unit;
            }
            // Emits nothing on the render path, and like the default branch it calls skipRest only
            // when shouldRender returns false.
            case 28: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // The test is inverted because rendering has no work to do here.
                if(!composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    composer.skipRest();
                }
                return unit;
            }
            // Catches every kind without its own case, negatives included, and behaves exactly
            // like case 28.
            default: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if(!composer.shouldRender(changed & 1, (changed & 3) != 2)) {
                    composer.skipRest();
                }
                return unit;
            }
        }
    }
}
