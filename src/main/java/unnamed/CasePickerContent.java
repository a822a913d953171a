/*
 * Builds the picker sheet body as one column. The column holds a title, a file-count message, then
 * either an empty-state card or an optional note plus a weighted list, and ends with a dismiss
 * button. The inner padding passed in is applied to the column. The list-building lambda is cached
 * in the composer and reused until its inputs change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen content for choosing the case that receives the selected files.
 */
public final class CasePickerContent implements lz0
{
    /**
     * The file count; it selects the singular or plural wording of the message.
     */
    public final int count;

    /**
     * When it is empty, an empty-state card replaces the list.
     */
    public final List cases;

    /**
     * Only its emptiness is read; empty shows a note above the list.
     */
    public final ArrayList activeCases;

    public final hz0 onCaseSelected;

    /**
     * Handed to the list lambda; a change rebuilds the cached lambda.
     */
    public final Map evidenceCounts;

    /**
     * Invoked by the dismiss button at the bottom.
     */
    public final xy0 onDismiss;

    public CasePickerContent(int count, List cases, ArrayList activeCases, hz0 onCaseSelected, Map evidenceCounts, xy0 onDismiss)
    {
        this.count = count;
        this.cases = cases;
        this.activeCases = activeCases;
        this.onCaseSelected = onCaseSelected;
        this.evidenceCounts = evidenceCounts;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object x(Object scopeArg, Object composerArg, Object changedArg)
    {
        nj2 innerPadding = (nj2)scopeArg;
        y01 composer = (y01)composerArg;
        int changed = (Integer)changedArg;
        // Throws NullPointerException for null padding before anything is emitted.
        innerPadding.getClass();
        // When the caller gives no information about the padding, it is compared here: 4 means
        // changed, 2 means unchanged.
        if ((changed & 6) == 0)
        {
            changed |= composer.f(innerPadding) ? 4 : 2;
        }

        // Example: changed = 2 | 16 gives (changed & 19) == 18, so false is passed and the else
        // branch may skip the body.
        if (composer.N(changed & 1, (changed & 19) != 18))
        {
            // The column modifier wraps the inner padding first, then a 20-unit value.
            n62 columnModifier = i42.I(i42.H(ge3.b, innerPadding), 20.0F);
            rz measurePolicy = pz.a(od.b, c81.w, composer, 0);
            int keyHash = Long.hashCode(composer.T);
            dm2 locals = composer.l();
            n62 materialized = j6.s(composer, columnModifier);
            v10.c.getClass();
            composer.Y();
            if (composer.S)
            {
                composer.k();
            }
            else
            {
                composer.i0();
            }

            h42.v(c81.E, composer, measurePolicy);
            h42.v(c81.D, composer, locals);
            h42.v(c81.F, composer, keyHash);
            h42.s(composer);
            h42.v(c81.C, composer, materialized);
            nl0 typography = mx3.a;
            yr3 titleStyle = ((kx3)composer.j(typography)).e;
            hr3.b("Add to Casebook", null, 0L, 0L, sx0.p, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 0x180006, 0, 131006);
            int fileCount = this.count;
            // Example: count 1 gives "1 file ready.", while 3 and also 0 take the plural "files".
            String message = fileCount + " file" + (fileCount == 1 ? "" : "s") + " ready. Choose the fault case this evidence belongs to.";
            long secondary = FaultCaseUi.colorSecondary;
            k62 base = k62.a;
            hr3.b(message, i42.M(base, 0.0F, 6.0F, 0.0F, 16.0F, 5), secondary, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0x1B0, 0, 0x3FFF8);
            List cases = this.cases;
            if (cases.isEmpty())
            {
                // Each branch passes its own integer key before its content and ends with the same
                // false call, so the two branches never share a key.
                composer.V(-880541574);
                gg2.e(ge3.a, null, i42.j(FaultCaseUi.colorSurface, composer, 6), null, lw2.h(1.0F, FaultCaseUi.colorOutline), SheetComposables.emptyStateContent, composer, 221190, 10);
                composer.p(false);
            }
            else
            {
                composer.V(-879805479);
                // No active cases shows a note; the open and close of an empty group keeps
                // group structure the same in both cases.
                if (this.activeCases.isEmpty())
                {
                    composer.V(-879793730);
                    yr3 noteStyle = ((kx3)composer.j(typography)).m;
                    hr3.b("All your cases are resolved \u2014 the evidence will be attached to the case you pick and its history is kept.", i42.M(base, 0.0F, 0.0F, 0.0F, 10.0F, 7), secondary, 0L, null, 0L, 0L, 0, false, 0, 0, noteStyle, composer, 0x1B6, 0, 0x1FFF8);
                    composer.p(false);
                }
                else
                {
                    composer.V(-879448173);
                    composer.p(false);
                }

                pu1 weight = new pu1(1.0F, true);
                md spacing = new md(10.0F, new id((byte)0));
                // The non-short-circuit | runs every comparison on each pass, even when an earlier
                // one already reports a change.
                boolean casesChanged = composer.h(cases);
                hz0 onCaseSelected = this.onCaseSelected;
                boolean callbackChanged = casesChanged | composer.f(onCaseSelected);
                Map evidenceCounts = this.evidenceCounts;
                boolean invalid = callbackChanged | composer.h(evidenceCounts);
                Object items = composer.K();
                // The list lambda is cached and rebuilt only when the cases, the callback or the
                // evidence counts change.
                if (invalid || items == b20.a)
                {
                    items = new CaseListLambda(cases, onCaseSelected, evidenceCounts, (byte)14);
                    composer.f0(items);
                }

                j6.b(weight, null, null, spacing, null, null, false, null, (hz0)items, composer, 0x6000);
                composer.p(false);
            }

            u52.a(composer, ge3.b(base, 8.0F));
            // The dismiss button calls onDismiss.
            ve1.n(this.onDismiss, ge3.a, false, null, null, null, SheetComposables.dismissButtonContent, composer, 0x30000030, 508);
            composer.p(true);
        } else {
            composer.Q();
        }

        // Both the full and the skipped path return the same shared value.
        return vy3.a;
    }
}
