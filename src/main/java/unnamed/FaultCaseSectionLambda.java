/*
 * One class implements three composable bodies over a fault case row, chosen by kind. Kind 0 shows
 * info tiles for the row's non-empty fault codes, warning lights and conditions. Kind 1 puts a
 * kind 0 instance for the same row inside a "RECORDED SIGNALS" section card. Any other kind shows
 * a save label that depends on whether the row is null. In every kind, the body is emitted only
 * when shouldExecute agrees; otherwise it skips to the group end.
 */
package unnamed;

import com.mibezo.faultfolio.data.FaultCaseRow;

public final class FaultCaseSectionLambda implements ExceptionThrowerLambda {

    /**
     * 0 draws the signal tiles, 1 draws the section card around them, and any other value draws
     * the save label.
     */
    public final byte kind;
    /**
     * Only the save-label branch accepts null. Kinds 0 and 1 read the row's lists and need it
     * non-null.
     */
    public final FaultCaseRow row;

    public FaultCaseSectionLambda(FaultCaseRow row, byte kind) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    public final Object renderContent(Object o, Object o1, Object o2) {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        FaultCaseRow row = this.row;
        switch (kind) {
            case 0:
                {
                    ColumnContentScope scope = (ColumnContentScope) o;
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    // Bit 0 and whether bits 0 and 4 together equal 16 decide whether
                    // shouldExecute lets the tiles be emitted.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // Every list opens a replace group whether or not its tile is shown. The
                        // shown and hidden cases use different keys, and each group is closed by
                        // the end(false) that follows.
                        if (!row.getFaultCodes().isEmpty()) {
                            composer.startReplaceGroup(293018152);
                            // The list items are joined with ", ", so ["A", "B"] becomes "A, B".
                            FaultCaseUi.InfoTile("Fault codes", ListUtil.joinToString(row.getFaultCodes(), ", ", null, null, null, 62),
                                    FaultCaseUi.colorDefault, composer, 390);
                        } else {
                            composer.startReplaceGroup(493699236);
                        }
                        composer.end(false);
                        if (!row.getWarningLights().isEmpty()) {
                            composer.startReplaceGroup(293022416);
                            FaultCaseUi.InfoTile("Warning lights",
                                    ListUtil.joinToString(row.getWarningLights(), ", ", null, null, null, 62),
                                    FaultCaseUi.colorWarning, composer, 390);
                        } else {
                            composer.startReplaceGroup(493839108);
                        }
                        composer.end(false);
                        if (!row.getConditions().isEmpty()) {
                            composer.startReplaceGroup(293026823);
                            FaultCaseUi.InfoTile("Conditions", ListUtil.joinToString(row.getConditions(), ", ", null, null, null, 62),
                                    FaultCaseUi.colorPrimary, composer, 390);
                        } else {
                            composer.startReplaceGroup(493967076);
                        }
                        composer.end(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    ItemContentScope scope = (ItemContentScope) o;
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // The card body is a composable lambda wrapping a new kind 0 instance on
                        // the same row, so the card's content is the tile list above.
                        FaultCaseUi.SectionCard("RECORDED SIGNALS", null, 0L,
                                ComposableLambdas.create(1828235838, new FaultCaseSectionLambda(row, (byte) 0), composer),
                                composer, 3078, 6);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    RowContentScope scope = (RowContentScope) o;
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // A null row means a new case, labelled "Save case". Any existing row is
                        // labelled "Save changes".
                        TextComposables.text(row == null ? "Save case" : "Save changes", null, 0L, 0L, TextWeight.EMPHASIZED,
                                0L, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
