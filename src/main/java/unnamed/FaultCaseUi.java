/*
 * Holds the palette, sizes and UK date format shared by the fault-case screens, plus the
 * composables that draw cards, headers, buttons, chips, badges, tiles and a colour bar, and plain
 * functions that turn stored dates, kinds, statuses, mileages and costs into display text or a
 * palette colour. Each composable follows one pattern: it folds each argument's comparison result
 * into a dirty mask, asks the composer through N whether to run, fills defaults from the $default
 * bits only on the running branch, emits its content, and registers a restart object built from
 * its arguments. InfoTile calls ColorBar and TabHeader calls StatusText. The other composables
 * share only the palette and touchTargetSize. The formatting functions never touch the composer.
 */
package unnamed;

import com.mibezo.faultfolio.data.FaultCaseRow;
import com.mibezo.faultfolio.data.FaultStatus;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Shared UI primitives, colour accessors and format helpers. */
public abstract class FaultCaseUi {
    /**
     * The palette the helpers below choose from. Each value is computed once at class
     * initialisation from a packed literal through ve1.e, and the resulting long is what gets
     * passed around as a colour.
     */
    public static final long colorPrimary = ve1.e(4280592639L);
    public static final long colorDefault = ve1.e(4284407039L);
    public static final long colorWarning = ve1.e(4294937116L);
    public static final long colorResolved = ve1.e(4282569083L);
    public static final long colorDanger = ve1.e(4294926955L);
    public static final long colorSurface = ve1.e(4279376936L);
    public static final long colorMuted = ve1.e(4279706675L);
    public static final long colorOutline = ve1.e(4280629064L);
    public static final long colorSecondary = ve1.e(4288524484L);
    public static final long colorBackground = ve1.e(4278390810L);
    /**
     * Used as the fixed height of both PrimaryButton and SecondaryButton.
     */
    public static final float touchTargetSize = 48.0F;
    /**
     * Font size that StatusText gives its text.
     */
    public static final long labelFontSize = c42.m(11);
    /**
     * Day without padding, abbreviated month name in UK English, four-digit year. Only formatDate
     * uses it.
     */
    public static final DateTimeFormatter displayDateFormat = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.UK);

    /**
     * Draws a card that takes its fill modifier from ge3.a, has corner value 14, colorSurface
     * colours and a 1-unit colorOutline border. The content lambda captures label, color and
     * content. The content is never compared for skipping. The modifier slot is always marked with
     * 48 without any comparison.
     */
    public static final void SectionCard(final String label, n62 modifier, long color, z00 content, y01 $composer, final int $changed, final int $default) {
        int dirty;
        int changed;
        n62 modifier2;
        $composer.W(-27429964);
        // A caller that already set bits in a slot of $changed is taken at its word; the composer
        // is only asked when that slot is zero. For label, 4 marks a true comparison result and 2
        // a false one.
        if (($changed & 6) == 0) {
            dirty = ($composer.f(label) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        changed = dirty | 48;
        // Default bit 4 means color was not supplied, so its slot is marked as fixed (384) and
        // colorDefault is substituted below.
        if (($default & 4) != 0) {
            changed = dirty | 432;
        } else if (($changed & 384) == 0) {
            changed |= $composer.e(color) ? 256 : 128;
        }
        // 1170 is 2+16+128+1024, the bits set when the comparison for each of the four slots
        // returns false. The mask 1171 adds bit 0, so the second argument is false only when bit 0
        // is clear and every slot reads that way.
        if (!$composer.N(changed & 1, (changed & 1171) != 1170)) {
            $composer.Q();
            modifier2 = modifier;
        } else {
            // Defaults are filled only on the running branch. When skipped, the restart keeps the
            // caller's values.
            if (($default & 4) != 0) {
                color = colorDefault;
            }
            qt0 fillModifier = ge3.a;
            vt cardColors = i42.j(colorSurface, $composer, 6);
            gg2.e(fillModifier, l43.a(14.0F), cardColors, null, lw2.h(1.0F, colorOutline),
                    z33.w0(-2069571966, new vq0(label, color, content, (byte) 1), $composer), $composer, 221184, 8);
            modifier2 = k62.a;
        }
        // r() may return null. When it does not, its d field gets an object holding the arguments
        // plus the caller's original $changed and $default, not the computed dirty masks.
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new yq0(label, modifier2, color, content, $changed, $default);
        }
    }

    /**
     * Shows a title with the caption text beneath it in colorSecondary. Only caption is compared
     * for skipping; title is passed to the restart as it stands.
     */
    public static final void SectionHeader(final String title, final String caption, y01 $composer, final int $changed) {
        $composer.W(898053268);
        // Only caption is compared. The title slot's bits come solely from $changed, so a changed
        // title alone does not force the body to run unless the caller flags it.
        int dirty = $changed | ($composer.f(caption) ? 32 : 16);
        // 19 is 1+2+16 and 18 is 2+16. The body is asked to run unless bit 0 is clear and both
        // slots carry their false-comparison bit.
        if (!$composer.N(dirty & 1, (dirty & 19) != 18)) {
            $composer.Q();
        } else {
            qt0 fillModifier = ge3.a;
            ll alignment = c81.v;
            s43 rowPolicy = r43.a(od.d, alignment, $composer, 54);
            // Opens a row node. First the key hash, the current scope and the modifier are
            // gathered. Then k() or i0() is chosen by the S flag, and the policy, scope, key hash
            // and modifier are written into slots E, D, F and C in that order.
            int compositeKeyHash = Long.hashCode($composer.T);
            dm2 scope = $composer.l();
            n62 materialized = j6.s($composer, fillModifier);
            v10.c.getClass();
            $composer.Y();
            if ($composer.S) {
                $composer.k();
            } else {
                $composer.i0();
            }
            u10 slotE = c81.E;
            h42.v(slotE, $composer, rowPolicy);
            u10 slotD = c81.D;
            h42.v(slotD, $composer, scope);
            u10 slotF = c81.F;
            Integer num = compositeKeyHash;
            h42.v(slotF, $composer, num);
            h42.s($composer);
            u10 slotC = c81.C;
            h42.v(slotC, $composer, materialized);
            nl0 typography = mx3.a;
            yr3 titleStyle = ((kx3) $composer.j(typography)).h;
            // The title gets the h style from the typography local with weight sx0.o.
            hr3.b(title, null, 0L, 0L, sx0.o, 0L, 0L, 0, false, 0, 0, titleStyle, $composer, 1572870, 0, 131006);
            yr3 captionStyle = ((kx3) $composer.j(typography)).n;
            // dirty >> 3 & 14 moves the caption's slot bits from position 1 to position 0 for this
            // text call, so 32 becomes 4 and 16 becomes 2.
            hr3.b(caption, null, colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, captionStyle, $composer, dirty >> 3 & 14 | 384, 0, 131066);
            // Closes the node opened at Y() above. Every Y() in this file is paired with one
            // p(true).
            $composer.p(true);
        }
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ei((byte) 14, $changed, title, caption);
        }
    }

    /**
     * A resolved case short-circuits to DONE whatever its date. Otherwise the sj3.G0 result is
     * parsed as an ISO date. An unparseable date gives PENDING, and a parsed one is placed by its
     * whole-day distance from today. The third DueBadge argument is true only for overdue dates.
     */
    public static final DueBadge dueLabel(String dueDate, boolean isResolved, LocalDate today) {
        LocalDate date;
        Object result;
        // Calling getClass() on a null dueDate or today throws NullPointerException before any
        // work.
        dueDate.getClass();
        today.getClass();
        if (isResolved) {
            return new DueBadge("DONE", colorResolved, false);
        }
        // Any Throwable from parsing is captured in a g23 instead of escaping. It is then treated
        // the same as a missing date.
        try {
            result = LocalDate.parse(sj3.G0(dueDate, 10));
        } catch (Throwable th) {
            result = new g23(th);
        }
        if (result instanceof g23) {
            date = null;
        } else {
            date = (LocalDate) result;
        }
        if (date == null) {
            return new DueBadge("PENDING", colorPrimary, false);
        }
        // Epoch-day subtraction counts calendar days, so month and year boundaries need no special
        // handling.
        long diff = date.toEpochDay() - today.toEpochDay();
        if (diff < 0) {
            // Example: a date three days before today gives diff -3, so the label is "3 DAYS
            // OVERDUE" in colorDanger. Exactly one day takes the singular form.
            long daysOverdue = -diff;
            return new DueBadge(daysOverdue == 1 ? "1 DAY OVERDUE" : daysOverdue + " DAYS OVERDUE", colorDanger, true);
        } else if (diff == 0) {
            return new DueBadge("DUE TODAY", colorWarning, false);
        } else {
            if (diff == 1) {
                return new DueBadge("DUE TOMORROW", colorPrimary, false);
            }
            return new DueBadge(rh2.i("IN ", " DAYS", diff), colorPrimary, false);
        }
    }

    /**
     * Java string switches match exactly and are case-sensitive, so any spelling not listed,
     * including a differently cased one, falls to colorDefault. Calling getClass() on a null kind
     * throws before the switch.
     */
    public static final long colorForKind(String kind) {
        kind.getClass();
        switch (kind) {
            case "symptom":
            case "diagnostic-scan":
                return colorWarning;
            case "repair-attempt":
            case "quote":
            case "garage-visit":
                return colorPrimary;
            case "confirmed-fix":
            case "part-replaced":
                return colorResolved;
            case "recurrence":
                return colorDanger;
            default:
                return colorDefault;
        }
    }

    /**
     * The checks run in order and the first match wins, so a resolved row gets colorResolved
     * whatever its severity. A row passing both the "stop-driving" and "recurring" tests gets
     * colorDanger, because severity is tested first.
     */
    public static final long colorForRow(FaultCaseRow $this$colorForRow) {
        $this$colorForRow.getClass();
        if (FaultStatus.INSTANCE.isResolved($this$colorForRow.getStatus())) {
            return colorResolved;
        }
        if (we1.j($this$colorForRow.getSeverity(), "stop-driving")) {
            return colorDanger;
        }
        // A recurring status and a garage-related severity or status both map to colorWarning.
        // They only differ in priority relative to the checks above.
        if (we1.j($this$colorForRow.getStatus(), "recurring")) {
            return colorWarning;
        }
        if (we1.j($this$colorForRow.getSeverity(), "book-garage") || we1.j($this$colorForRow.getStatus(), "awaiting-garage")) {
            return colorWarning;
        }
        if (we1.j($this$colorForRow.getSeverity(), "monitor")) {
            return colorPrimary;
        }
        return colorDefault;
    }

    /**
     * Resolved rows get a fixed check-marked label. Others use FaultStatus.label, upper-cased with
     * a fixed UK locale so the result does not vary with the device's default locale.
     */
    public static final String statusLabel(FaultCaseRow $this$statusLabel) {
        $this$statusLabel.getClass();
        FaultStatus status = FaultStatus.INSTANCE;
        if (status.isResolved($this$statusLabel.getStatus())) {
            return "✓ RESOLVED";
        }
        String label = status.label($this$statusLabel.getStatus());
        return label.toUpperCase(Locale.UK);
    }

    /**
     * A null input, or one for which sj3.k0 holds, shows an em dash. Otherwise the sj3.G0 result
     * is parsed as an ISO date and reformatted with displayDateFormat.
     */
    public static final String formatDate(String $this$formatDate) {
        Object result;
        if ($this$formatDate == null || sj3.k0($this$formatDate)) {
            return "—";
        }
        String date = sj3.G0($this$formatDate, 10);
        try {
            result = LocalDate.parse(date).format(displayDateFormat);
        } catch (Throwable th) {
            result = new g23(th);
        }
        // On a parse failure the sj3.G0 result is returned as text rather than the original input.
        if (!(result instanceof g23)) {
            return (String) result;
        }
        return date;
    }

    public static final String formatMiles(int $this$formatMiles) {
        // The "%," flag with Locale.UK groups thousands with commas, so 12345 becomes "12,345 mi".
        // Negative values keep their minus sign.
        return String.format(Locale.UK, "%,d mi", $this$formatMiles);
    }

    /**
     * The int is divided by 100 before formatting. Example: 129999 gives 1299.99, which is at
     * least 1000, so it prints as "£1.3k". 99999 gives 999.99, which takes the second branch and
     * rounds half-up to "£1000". 4550 gives "£46".
     */
    public static final String formatCost(int $this$formatCost) {
        double pounds = $this$formatCost / 100.0d;
        // Negative amounts are always below 1000, so they take the whole-number branch, for
        // example "£-1500".
        if (pounds >= 1000.0d) {
            return String.format(Locale.UK, "£%.1fk", Double.valueOf(pounds / 1000.0d));
        }
        return String.format(Locale.UK, "£%.0f", Double.valueOf(pounds));
    }

    /**
     * The width is left unspecified (NaN) and the height is fixed at touchTargetSize. When
     * enabled, the border uses the colour at half opacity.
     */
    public static final void SecondaryButton(String label, xy0 onClick, n62 modifier, boolean enabled, long color, y01 $composer, int $changed, int $default) {
        int dirty;
        int dirty2;
        n62 modifier2;
        $composer.W(853867411);
        if (($changed & 6) == 0) {
            dirty = $changed | ($composer.f(label) ? 4 : 2);
        } else {
            dirty = $changed;
        }
        // onClick is compared on every call, even when the caller already set its slot bits in
        // $changed.
        dirty |= $composer.h(onClick) ? 32 : 16;
        modifier2 = modifier;
        if (($default & 4) != 0) {
            dirty |= 384;
        } else if (($changed & 384) == 0) {
            dirty |= $composer.f(modifier) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            dirty2 = dirty | 3072;
        } else {
            dirty2 = dirty | ($composer.g(enabled) ? 2048 : 1024);
        }
        if (($default & 16) != 0) {
            dirty2 |= 24576;
        } else if (($changed & 24576) == 0) {
            dirty2 |= $composer.e(color) ? 16384 : 8192;
        }
        // 9363 is 1+2+16+128+1024+8192, covering bit 0 and the false-comparison bits of the five
        // slots. 9362 is the same without bit 0.
        if (!$composer.N(dirty2 & 1, (dirty2 & 9363) != 9362)) {
            $composer.Q();
        } else {
            if (($default & 4) != 0) {
                modifier2 = k62.a;
            }
            if (($default & 8) != 0) {
                enabled = true;
            }
            if (($default & 16) != 0) {
                color = colorDefault;
            }
            n62 sized = ge3.a(modifier2, Float.NaN, touchTargetSize);
            // A disabled button drops the colour from its border and uses colorOutline.
            mm border = lw2.h(1.0F, enabled ? yy.b(0.5F, color) : colorOutline);
            k43 shape = l43.a(12.0F);
            // The base button colours are built once from the scheme and stored back into
            // colorScheme.X. Later calls reuse that object instead of rebuilding it.
            long unsetColor = yy.g;
            dz colorScheme = (dz) $composer.j(fz.a);
            gp colors = colorScheme.X;
            if (colors == null) {
                long containerColor = yy.f;
                long contentColor = fz.c(colorScheme, we1.u);
                long disabledBase = fz.c(colorScheme, we1.s);
                long disabledContentColor = yy.b(we1.t, disabledBase);
                colors = new gp(containerColor, contentColor, containerColor, disabledContentColor);
                colorScheme.X = colors;
            }
            // Only the content colour is overridden with color. The unset slots keep the
            // cached scheme values.
            gp selectedColors = colors.a(unsetColor, color, unsetColor, unsetColor);
            z00 contentLambda = z33.w0(-1706746143, new ui(label, (byte) 3), $composer);
            // Shifting right by 3 lines the masks up with ve1.k's parameters. & 14 takes onClick's
            // bits, so 32 becomes 4. & 896 keeps enabled's bits at position 2, so 2048 becomes
            // 256.
            int shifted = dirty2 >> 3;
            ve1.k(onClick, sized, enabled, shape, selectedColors, border, null, contentLambda, $composer, shifted & 14 | 805306368 | shifted & 896);
        }
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            // The byte tag 1 separates this restart from PrimaryButton's, which uses the same sq0
            // class with tag 0.
            endRestartGroup.d = new sq0(label, onClick, modifier2, enabled, color, $changed, $default, (byte) 1);
        }
    }

    /**
     * Draws a card with corner value 12 that carries a semantics block built from kind and label.
     * The content lambda receives kind, textColor and label. kind and modifier are compared on
     * every call, and a null kind or label throws at the getClass() checks.
     */
    public static final void TagChip(final String kind, String label, long textColor, n62 modifier, y01 $composer, final int $changed) {
        int dirty;
        kind.getClass();
        label.getClass();
        $composer.W(1399665536);
        dirty = ($composer.f(kind) ? 4 : 2) | $changed;
        if (($changed & 48) == 0) {
            dirty |= $composer.f(label) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            dirty |= $composer.e(textColor) ? 256 : 128;
        }
        dirty |= $composer.f(modifier) ? 2048 : 1024;
        if (!$composer.N(dirty & 1, (dirty & 1171) != 1170)) {
            $composer.Q();
        } else {
            // changed is 1 when the comparison returned true for label (32 within mask 112) or for
            // kind (4 within mask 14). A new textColor alone does not rebuild the semantics block.
            int changed = ((dirty & 112) == 32 ? 1 : 0) | ((dirty & 14) == 4 ? 1 : 0);
            Object rememberedValue = $composer.K();
            // b20.a is what K() returns when nothing is stored yet. The block is therefore created
            // on first composition and then replaced only when kind or label changes.
            if (changed != 0 || rememberedValue == b20.a) {
                rememberedValue = new qq0(kind, label, (byte) 0);
                $composer.f0(rememberedValue);
            }
            hz0 semanticsBlock = (hz0) rememberedValue;
            // Unlike the other cards here, this one applies the caller's modifier, with the
            // semantics added on top.
            n62 withSemantics = modifier.c(new bd(semanticsBlock, true));
            vt cardColors = i42.j(colorSurface, $composer, 6);
            gg2.e(withSemantics, l43.a(12.0F), cardColors, null, lw2.h(1.0F, colorOutline),
                    z33.w0(1485534926, new vq0(kind, textColor, label, (byte) 0), $composer),
                    $composer, 221184, 8);
        }
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new wq0(kind, label, textColor, modifier, $changed);
        }
    }

    /**
     * The background and border both come from color through yy.b, with 0.14 and 0.45
     * respectively. The content lambda receives text and color. The body composes with k62.a, and
     * that value is what the restart receives.
     */
    public static final void TextBadge(String text, long color, n62 modifier, y01 $composer, int $changed) {
        n62 modifier2;
        $composer.W(-1928190588);
        int dirty = $changed | ($composer.f(text) ? 4 : 2);
        if (($changed & 48) == 0) {
            dirty |= $composer.e(color) ? 32 : 16;
        }
        // The modifier slot is marked with 384 without being compared. 147 is 1+2+16+128, and 146
        // drops bit 0.
        int dirty2 = dirty | 384;
        if (!$composer.N(dirty2 & 1, (dirty2 & 147) != 146)) {
            $composer.Q();
            modifier2 = modifier;
        } else {
            long background = yy.b(0.14F, color);
            k43 shape = l43.a(99.0F);
            mm border = lw2.h(1.0F, yy.b(0.45F, color));
            z00 content = z33.w0(-1279824289, new t6(text, color), $composer);
            k62 modifier3 = k62.a;
            am3.a(modifier3, shape, background, 0L, 0.0F, border, content, $composer, 12582918, 56);
            modifier2 = modifier3;
        }
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new zq0(text, color, modifier2, $changed);
        }
    }

    /**
     * Like SecondaryButton, but colours come from the shared button defaults, with color as
     * the container and colorBackground as the content. The default selected colour is
     * colorPrimary here, not colorDefault.
     */
    public static final void PrimaryButton(final String label, xy0 onClick, n62 modifier, boolean enabled, long color, y01 $composer, final int $changed, int $default) {
        int dirty;
        int dirty2;
        n62 modifier2;
        $composer.W(-1645355643);
        if (($changed & 6) == 0) {
            dirty = $changed | ($composer.f(label) ? 4 : 2);
        } else {
            dirty = $changed;
        }
        dirty |= $composer.h(onClick) ? 32 : 16;
        modifier2 = modifier;
        if (($default & 4) != 0) {
            dirty |= 384;
        } else if (($changed & 384) == 0) {
            dirty |= $composer.f(modifier) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            dirty2 = dirty | 3072;
        } else {
            dirty2 = dirty | ($composer.g(enabled) ? 2048 : 1024);
        }
        if (($default & 16) != 0) {
            dirty2 |= 24576;
        } else if (($changed & 24576) == 0) {
            dirty2 |= $composer.e(color) ? 16384 : 8192;
        }
        if (!$composer.N(dirty2 & 1, (dirty2 & 9363) != 9362)) {
            $composer.Q();
        } else {
            if (($default & 4) != 0) {
                modifier2 = k62.a;
            }
            if (($default & 8) != 0) {
                enabled = true;
            }
            if (($default & 16) != 0) {
                color = colorPrimary;
            }
            n62 sized = ge3.a(modifier2, Float.NaN, touchTargetSize);
            // The colours come from hp.a with color as the first argument and colorBackground as
            // the second. They are built on every run, with no cache like SecondaryButton's.
            gp colors = hp.a(color, colorBackground, $composer);
            k43 shape = l43.a(12.0F);
            z00 contentLambda = z33.w0(-195685483, new ui(label, (byte) 2), $composer);
            int shifted = dirty2 >> 3;
            // No border is passed. The final 480 marks the trailing parameters as using their
            // defaults.
            ve1.a(onClick, sized, enabled, shape, colors, null, null, null, contentLambda, $composer,
                    shifted & 14 | 805306368 | shifted & 896, 480);
        }
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new sq0(label, onClick, modifier2, enabled, color, $changed, $default, (byte) 0);
        }
    }

    /**
     * Lays out a row with a ColorBar, a 9-unit spacer and a weighted column holding the label over
     * the value. Only value is compared, so label and valueColor rely on the caller's $changed
     * bits.
     */
    public static final void InfoTile(final String label, final String value, long valueColor, y01 $composer, final int $changed) {
        $composer.W(121234435);
        int dirty = $changed | ($composer.f(value) ? 32 : 16);
        if (!$composer.N(dirty & 1, (dirty & 147) != 146)) {
            $composer.Q();
        } else {
            qt0 fillModifier = ge3.a;
            ll alignment = c81.t;
            s43 rowPolicy = r43.a(od.a, alignment, $composer, 48);
            int compositeKeyHash = Long.hashCode($composer.T);
            dm2 scope = $composer.l();
            n62 materialized = j6.s($composer, fillModifier);
            v10.c.getClass();
            $composer.Y();
            if ($composer.S) {
                $composer.k();
            } else {
                $composer.i0();
            }
            u10 slotE = c81.E;
            h42.v(slotE, $composer, rowPolicy);
            u10 slotD = c81.D;
            h42.v(slotD, $composer, scope);
            Integer num = compositeKeyHash;
            u10 slotF = c81.F;
            h42.v(slotF, $composer, num);
            h42.s($composer);
            u10 slotC = c81.C;
            h42.v(slotC, $composer, materialized);
            // 54 is 6|48, setting both bits in ColorBar's color and width slots. $default 0 means
            // the width of 8 is used instead of ColorBar's default of 9.
            ColorBar(valueColor, 8.0F, $composer, 54, 0);
            u52.a($composer, ge3.h(9.0F));
            pu1 weight = new pu1(1.0F, true);
            rz columnPolicy = pz.a(od.b, c81.w, $composer, 0);
            int integer = Long.hashCode($composer.T);
            dm2 scope2 = $composer.l();
            n62 materialized2 = j6.s($composer, weight);
            $composer.Y();
            if ($composer.S) {
                $composer.k();
            } else {
                $composer.i0();
            }
            h42.v(slotE, $composer, columnPolicy);
            h42.v(slotD, $composer, scope2);
            // The inner column stores its key hash through rh2.q, not through the h42.v and h42.s
            // pair used for the outer row.
            rh2.q(integer, $composer, slotF, $composer);
            h42.v(slotC, $composer, materialized2);
            yr3 labelStyle = ((kx3) $composer.j(mx3.a)).n;
            hr3.b(label, null, colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, labelStyle, $composer, 390, 0, 131066);
            // dirty >> 3 & 14 moves value's slot bits to position 0 (32 becomes 4). The text has
            // no explicit style and uses weight sx0.o.
            hr3.b(value, null, 0L, 0L, sx0.o, 0L, 0L, 0, false, 0, 0, null, $composer, dirty >> 3 & 14 | 1572864, 0, 262078);
            // The first p(true) closes the inner column and the second closes the outer row, in
            // reverse order of opening.
            $composer.p(true);
            $composer.p(true);
        }
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new zs0(label, value, valueColor, $changed, (byte) 3);
        }
    }

    /**
     * Stacks the status line, the title and the description with small top paddings. It skips only
     * when the composer reports no changes in $changed.
     */
    public static final void TabHeader(String label, String title, String description, y01 $composer, int $changed) {
        $composer.W(582827371);
        if (!$composer.N($changed & 1, ($changed & 147) != 146)) {
            $composer.Q();
        } else {
            k62 modifier = k62.a;
            n62 padded = i42.M(modifier, 0.0F, 4.0F, 0.0F, 2.0F, 5);
            rz columnPolicy = pz.a(od.b, c81.w, $composer, 0);
            int compositeKeyHash = Long.hashCode($composer.T);
            dm2 scope = $composer.l();
            n62 materialized = j6.s($composer, padded);
            v10.c.getClass();
            $composer.Y();
            if ($composer.S) {
                $composer.k();
            } else {
                $composer.i0();
            }
            u10 slotE = c81.E;
            h42.v(slotE, $composer, columnPolicy);
            u10 slotD = c81.D;
            h42.v(slotD, $composer, scope);
            u10 slotF = c81.F;
            Integer num = compositeKeyHash;
            h42.v(slotF, $composer, num);
            h42.s($composer);
            u10 slotC = c81.C;
            h42.v(slotC, $composer, materialized);
            // $default 6 is 2|4. Bit 2 makes StatusText ignore the 0L and use colorDefault, and
            // bit 4 covers its modifier slot.
            StatusText(label, 0L, null, $composer, 6, 6);
            nl0 typography = mx3.a;
            yr3 titleStyle = ((kx3) $composer.j(typography)).f;
            sx0 fontWeight = sx0.p;
            // The title uses style f from the typography local with weight sx0.p. The description
            // below it uses style l in colorSecondary.
            hr3.b(title, i42.M(modifier, 0.0F, 2.0F, 0.0F, 0.0F, 13), 0L, 0L, fontWeight, 0L, 0L, 0, false, 0, 0, titleStyle, $composer, 1572918, 0, 131004);
            yr3 descriptionStyle = ((kx3) $composer.j(typography)).l;
            hr3.b(description, i42.M(modifier, 0.0F, 3.0F, 0.0F, 0.0F, 13), colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, descriptionStyle, $composer, 438, 0, 131064);
            $composer.p(true);
        }
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new a7(label, title, description, $changed, (byte) 7);
        }
    }

    /**
     * Draws one line of text at labelFontSize with weight sx0.o. color falls back to colorDefault
     * when default bit 2 is set. The modifier slot is marked with 384 without a comparison, and
     * the body composes with k62.a.
     */
    public static final void StatusText(String text, long color, n62 modifier, y01 $composer, int $changed, int $default) {
        int dirty;
        n62 modifier2;
        $composer.W(1561851438);
        if (($changed & 6) == 0) {
            dirty = $changed | ($composer.f(text) ? 4 : 2);
        } else {
            dirty = $changed;
        }
        if (($default & 2) != 0) {
            dirty |= 48;
        } else if (($changed & 48) == 0) {
            dirty |= $composer.e(color) ? 32 : 16;
        }
        int dirty2 = dirty | 384;
        if (!$composer.N(dirty2 & 1, (dirty2 & 147) != 146)) {
            $composer.Q();
            modifier2 = modifier;
        } else {
            if (($default & 2) != 0) {
                color = colorDefault;
            }
            sx0 fontWeight = sx0.o;
            long spacing = c42.l(1.1d);
            k62 modifier3 = k62.a;
            // (dirty2 << 3) & 896 moves color's bits from slot 1 to slot 2, so 32 becomes 256,
            // matching hr3.b's third parameter. dirty2 & 14 passes text's bits through unchanged.
            hr3.b(text, modifier3, color, labelFontSize, fontWeight, spacing, 0L, 0, false, 0, 0, null, $composer, (dirty2 & 14) | 102260784 | ((dirty2 << 3) & 896), 0, 261800);
            modifier2 = modifier3;
        }
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new uq0(text, color, modifier2, $changed, $default);
        }
    }

    /**
     * hint and action default to null when their $default bits (4 and 8) are set.
     */
    public static final void LabeledRow(String label, String value, String hint, xy0 action, y01 $composer, int $changed, int $default) {
        // Draws a card shaped like SectionCard whose content lambda gets label, value and the
        // defaulted hint and action. hint is compared with f and action with h. The restart
        // receives the defaulted values, so a skipped recomposition keeps any nulls already
        // applied.
        int dirty;
        int changed;
        String hint2;
        xy0 action2;
        $composer.W(419027336);
        if (($changed & 6) == 0) {
            dirty = ($composer.f(label) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 48) == 0) {
            dirty |= $composer.f(value) ? 32 : 16;
        }
        hint2 = hint;
        if (($default & 4) != 0) {
            dirty |= 384;
        } else if (($changed & 384) == 0) {
            dirty |= $composer.f(hint) ? 256 : 128;
        }
        action2 = action;
        if (($default & 8) != 0) {
            changed = dirty | 3072;
        } else {
            changed = dirty | ($composer.h(action) ? 2048 : 1024);
        }
        if (!$composer.N(changed & 1, (changed & 1171) != 1170)) {
            $composer.Q();
        } else {
            if (($default & 4) != 0) {
                hint2 = null;
            }
            if (($default & 8) != 0) {
                action2 = null;
            }
            qt0 fillModifier = ge3.a;
            vt cardColors = i42.j(colorSurface, $composer, 6);
            gg2.e(fillModifier, l43.a(14.0F), cardColors, null, lw2.h(1.0F, colorOutline),
                    z33.w0(-1213988870, new jj(label, value, hint2, action2, (byte) 3), $composer),
                    $composer, 221190, 8);
        }
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new xq0(label, value, hint2, action2, $changed, $default, (byte) 0);
        }
    }

    /**
     * Draws a fixed-width bar filled with the given colour, 9 units wide by default.
     */
    public static final void ColorBar(long color, float width, y01 $composer, int $changed, int $default) {
        int dirty;
        $composer.W(-217621892);
        if (($changed & 6) == 0) {
            dirty = $changed | ($composer.e(color) ? 4 : 2);
        } else {
            dirty = $changed;
        }
        if (($default & 2) != 0) {
            dirty |= 48;
        } else if (($changed & 48) == 0) {
            // width is compared as a float via c, unless the caller already flagged it or default
            // bit 2 is set.
            dirty |= $composer.c(width) ? 32 : 16;
        }
        if (!$composer.N(dirty & 1, (dirty & 19) != 18)) {
            $composer.Q();
        } else {
            if (($default & 2) != 0) {
                width = 9.0F;
            }
            n62 sized = ge3.e(k62.a, width);
            // There is no key check here, so the semantics block is created once, on first
            // composition, and reused on every later run.
            Object rememberedValue = $composer.K();
            if (rememberedValue == b20.a) {
                rememberedValue = new hm((byte) 24);
                $composer.f0(rememberedValue);
            }
            n62 withSemantics = s93.a(sized, (hz0) rememberedValue);
            // A box node sized by width holds a single surface filled with color. It is opened
            // with the same slot sequence as the rows above.
            q42 boxPolicy = zm.c(c81.k, false);
            int compositeKeyHash = Long.hashCode($composer.T);
            dm2 scope = $composer.l();
            n62 materialized = j6.s($composer, withSemantics);
            v10.c.getClass();
            $composer.Y();
            if ($composer.S) {
                $composer.k();
            } else {
                $composer.i0();
            }
            u10 slotE = c81.E;
            h42.v(slotE, $composer, boxPolicy);
            u10 slotD = c81.D;
            h42.v(slotD, $composer, scope);
            u10 slotF = c81.F;
            Integer num = compositeKeyHash;
            h42.v(slotF, $composer, num);
            h42.s($composer);
            u10 slotC = c81.C;
            h42.v(slotC, $composer, materialized);
            // (dirty << 6) & 896 moves color's bits from slot 0 to slot 2, so 4 becomes 256,
            // matching am3.a's third parameter color.
            am3.a(ge3.b, l43.a, color, 0L, 0.0F, null, z33.c, $composer, ((dirty << 6) & 896) | 12582918, 120);
            $composer.p(true);
        }
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new rq0(color, width, $changed, $default);
        }
    }

    /**
     * The height is fixed at 40 and the width is left free. When emphasized, the container uses
     * the colour at 18% opacity and the border uses the full colour. Otherwise the muted and
     * outline colours are used.
     */
    public static final void ActionButton(String label, boolean emphasized, xy0 onClick, n62 modifier, long color, String subtitle, y01 $composer, int $changed, int $default) {
        // Draws a clickable surface whose content lambda receives emphasized, label, color and
        // subtitle2. emphasized is compared on every call, while onClick is compared only when the
        // caller left its slot clear.
        int dirty;
        int changed;
        int changed2;
        int changed3;
        n62 modifier2;
        String subtitle2;
        $composer.W(1256184819);
        if (($changed & 6) == 0) {
            dirty = $changed | ($composer.f(label) ? 4 : 2);
        } else {
            dirty = $changed;
        }
        dirty |= $composer.g(emphasized) ? 32 : 16;
        if (($changed & 384) == 0) {
            changed = dirty | ($composer.h(onClick) ? 256 : 128);
        } else {
            changed = dirty;
        }
        modifier2 = modifier;
        if (($default & 8) != 0) {
            changed2 = changed | 3072;
        } else if (($changed & 3072) == 0) {
            changed2 = changed | ($composer.f(modifier) ? 2048 : 1024);
        } else {
            changed2 = changed;
        }
        if (($default & 16) != 0) {
            changed2 |= 24576;
        } else if (($changed & 24576) == 0) {
            changed2 |= $composer.e(color) ? 16384 : 8192;
        }
        subtitle2 = subtitle;
        if (($default & 32) != 0) {
            changed3 = changed2 | 196608;
        } else {
            changed3 = changed2 | ($composer.f(subtitle) ? 131072 : 65536);
        }
        // 74899 is 1+2+16+128+1024+8192+65536, covering bit 0 and the false-comparison bits of the
        // six slots. 74898 is the same without bit 0.
        if (!$composer.N(changed3 & 1, (changed3 & 74899) != 74898)) {
            $composer.Q();
        } else {
            if (($default & 8) != 0) {
                modifier2 = k62.a;
            }
            if (($default & 16) != 0) {
                color = colorPrimary;
            }
            if (($default & 32) != 0) {
                subtitle2 = null;
            }
            // modifier, color and subtitle default to the base modifier, colorPrimary and null
            // respectively.
            n62 sized = ge3.c(modifier2, 40.0F, Float.NaN);
            long containerColor = emphasized ? yy.b(0.18F, color) : colorMuted;
            k43 shape = l43.a(10.0F);
            mm border = lw2.h(1.0F, emphasized ? color : colorOutline);
            // (changed3 >> 6) & 14 moves onClick's bits from slot 2 to slot 0, so 256 becomes 4,
            // for am3.b's first parameter.
            am3.b(onClick, sized, false, shape, containerColor, 0L, 0.0F, border, null,
                    z33.w0(597573640, new o9(emphasized, label, color, subtitle2), $composer),
                    $composer, (changed3 >> 6) & 14, 740);
        }
        ay2 endRestartGroup = $composer.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new tq0(label, emphasized, onClick, modifier2, color, subtitle2, $changed, $default);
        }
    }
}
