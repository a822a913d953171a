/*
 * Replays one FaultCaseScreens.FaultCaseDetail call from stored values: invoke casts its first
 * argument to y01 and passes it, with every captured value, to FaultCaseDetail, then returns
 * vy3.a. The constructor must get the values of the original call, because invoke adds nothing of
 * its own except setting bit 0 of changedBits1 before it goes through x52.I.
 */
package unnamed;

import com.mibezo.faultfolio.data.FaultCaseRow;

import java.util.List;

/**
 * Keeps every argument of the fault case detail call so a restart of this scope can call it again
 * with the same values.
 */
public final class FaultCaseDetailRestart implements kz0
{
    /**
     * Change masks from the original call; changedBits1 gets bit 0 set before each replay, while
     * changedBits2 is passed through x52.I unchanged.
     */
    public final int changedBits1;
    public final int changedBits2;
    public final FaultCaseRow caseRow;
    public final List tags;
    public final List links;
    public final boolean selected;
    public final boolean expanded;
    public final String title;
    public final xy0 leadingSlot;
    public final xy0 trailingSlot;
    public final xy0 subtitleSlot;
    public final xy0 actionsSlot;
    public final xy0 footerSlot;
    public final xy0 badgeSlot;
    public final xy0 iconSlot;
    public final xy0 detailSlot;
    public final hz0 colors;
    public final hz0 textStyles;
    public final xy0 contentSlot;
    public final xy0 bodySlot;

    /**
     * Parameter order differs from field order: the two masks come last here but are declared
     * first.
     */
    public FaultCaseDetailRestart(FaultCaseRow caseRow, List tags, List links, boolean selected, boolean expanded, String title, xy0 leadingSlot, xy0 trailingSlot, xy0 subtitleSlot, xy0 actionsSlot, xy0 footerSlot, xy0 badgeSlot, xy0 iconSlot, xy0 detailSlot, hz0 colors, hz0 textStyles, xy0 contentSlot, xy0 bodySlot, int changedBits1, int changedBits2)
    {
        this.caseRow = caseRow;
        this.tags = tags;
        this.links = links;
        this.selected = selected;
        this.expanded = expanded;
        this.title = title;
        this.leadingSlot = leadingSlot;
        this.trailingSlot = trailingSlot;
        this.subtitleSlot = subtitleSlot;
        this.actionsSlot = actionsSlot;
        this.footerSlot = footerSlot;
        this.badgeSlot = badgeSlot;
        this.iconSlot = iconSlot;
        this.detailSlot = detailSlot;
        this.colors = colors;
        this.textStyles = textStyles;
        this.contentSlot = contentSlot;
        this.bodySlot = bodySlot;
        this.changedBits1 = changedBits1;
        this.changedBits2 = changedBits2;
    }

    /**
     * The Integer parameter carries nothing needed here and is only null-checked.
     */
    @Override
    public final Object invoke(final Object composerArg, final Object changedArg)
    {
        // Throws ClassCastException if the caller passes anything other than a y01.
        final y01 composer = (y01)composerArg;
        ((Integer)changedArg).getClass();
        // Arguments keep the constructor's order, with the composer inserted after bodySlot; for
        // example, a changedBits1 of 6 reaches x52.I as 7.
        FaultCaseScreens.FaultCaseDetail(this.caseRow, this.tags, this.links, this.selected, this.expanded, this.title, this.leadingSlot, this.trailingSlot, this.subtitleSlot, this.actionsSlot, this.footerSlot, this.badgeSlot, this.iconSlot, this.detailSlot, this.colors, this.textStyles, this.contentSlot, this.bodySlot, composer, x52.I(this.changedBits1 | 0x1), x52.I(this.changedBits2));
        // The result is the fixed vy3.a value, not anything produced by FaultCaseDetail.
        return vy3.a;
    }
}
