/*
 * Draws either a case-history event entry or a single bold coloured text, chosen by variant.
 * Variant 0 builds a full-width row holding a dot in the event colour, a 10-unit spacer and a
 * column. The column has the title and date, a kind-and-source line, and optional detail, garage,
 * fault-code, cost and mileage lines. Variant 1 draws the captured string in bold in the given
 * colour. Both take the composer from the second argument and change flags from the third, and
 * skip their body when the composer reports that nothing needs to run.
 */
package unnamed;

import com.mibezo.faultfolio.data.CaseEventKind;
import com.mibezo.faultfolio.data.CaseEventRow;

import java.util.Arrays;
import java.util.Locale;

public final class CaseEventContent implements TriFunction {

    /**
     * Chooses the body of invoke: 0 means a full event entry and is set by the first constructor;
     * any other value means plain text and is set by the second.
     */
    public final byte variant;

    public final long color;

    /**
     * Holds a CaseEventRow when variant is 0 and a String otherwise; invoke casts it on that
     * basis.
     */
    public final Object captured;

    /**
     * Used for a full event entry; color tints both the dot and the kind line.
     */
    public CaseEventContent(long color, CaseEventRow caseEventRow) {
        this.variant = 0;
        this.color = color;
        this.captured = caseEventRow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String sourceLabel;
        switch (this.variant) {
            case 0:
                ComposeContext composer = (ComposeContext) obj2;
                int intValue = ((Number) obj3).intValue();
                // Passes the low bit of the flags and whether the 0x11 bits differ from 16; when
                // shouldExecute returns false the body is skipped and nothing is emitted.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Outer row: dot, spacer, text column
                    FillModifier fillWidth = SizeModifiers.FILL_WIDTH;
                    UiModifier paddedRow = UiHelpers.padding(fillWidth, 13.0f);
                    VerticalAlignment centerVertically = ComposeConstants.CENTER_VERTICALLY;
                    HorizontalArrangement startArrangement = Arrangements.Start;
                    RowPolicy rowPolicy = RowPolicies.rowPolicy(startArrangement, centerVertically, composer, 48);
                    // Each node reads its key hash, local map and materialized modifier first,
                    // ends the pending node, then creates or reuses one; it then sets measure
                    // policy, local map, key hash and modifier. The same sequence repeats for the
                    // box, the column and the title row.
                    int keyHash = Long.hashCode(composer.currentCompoundKeyHash);
                    LocalValues localMap = composer.getCurrentCompositionLocalMap();
                    UiModifier rowModifier = ModifierMaterializer.materialize(composer, paddedRow);
                    NodeFactory.DEFAULT.getClass();
                    composer.endNode();
                    // When the composer is inserting, a new node is created; otherwise the
                    // existing node is reused.
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeConstants.SET_MEASURE_POLICY;
                    RuntimeHelpers.update(setMeasurePolicy, composer, rowPolicy);
                    NodeSetter setLocalMap = ComposeConstants.SET_LOCAL_MAP;
                    RuntimeHelpers.update(setLocalMap, composer, localMap);
                    NodeSetter setKeyHash = ComposeConstants.SET_KEY_HASH;
                    RuntimeHelpers.update(setKeyHash, composer, keyHash);
                    RuntimeHelpers.syncKeyHash(composer);
                    NodeSetter setModifier = ComposeConstants.SET_MODIFIER;
                    RuntimeHelpers.update(setModifier, composer, rowModifier);
                    // Box holding the coloured dot
                    EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                    UiModifier dotPadding = UiHelpers.paddingDefault(emptyModifier, 0.0f, 5.0f, 0.0f, 0.0f, 13);
                    LayoutPolicy boxPolicy = BoxPolicies.boxPolicy(ComposeConstants.TOP_START, false);
                    int boxKeyHash = Long.hashCode(composer.currentCompoundKeyHash);
                    LocalValues boxLocalMap = composer.getCurrentCompositionLocalMap();
                    UiModifier boxModifier = ModifierMaterializer.materialize(composer, dotPadding);
                    composer.endNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    RuntimeHelpers.update(setMeasurePolicy, composer, boxPolicy);
                    RuntimeHelpers.update(setLocalMap, composer, boxLocalMap);
                    MixedHelpers.setKeyHash(boxKeyHash, composer, setKeyHash, composer);
                    RuntimeHelpers.update(setModifier, composer, boxModifier);
                    long color = this.color;
                    EventStyles.dot(color, 0.0f, composer, 0, 2);
                    // Closes the box node that holds the dot.
                    composer.endGroup(true);
                    Spacers.spacer(composer, SizeModifiers.width(10.0f));
                    // Column with the event texts
                    WeightModifier columnWeight = new WeightModifier(1.0f, true);
                    ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(Arrangements.FlexibleArrangement, ComposeConstants.START_ALIGNMENT, composer, 0);
                    int columnKeyHash = Long.hashCode(composer.currentCompoundKeyHash);
                    LocalValues columnLocalMap = composer.getCurrentCompositionLocalMap();
                    UiModifier columnModifier = ModifierMaterializer.materialize(composer, columnWeight);
                    composer.endNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    RuntimeHelpers.update(setMeasurePolicy, composer, columnPolicy);
                    RuntimeHelpers.update(setLocalMap, composer, columnLocalMap);
                    MixedHelpers.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
                    RuntimeHelpers.update(setModifier, composer, columnModifier);
                    // Title row: title and date
                    RowPolicy titleRowPolicy = RowPolicies.rowPolicy(startArrangement, centerVertically, composer, 48);
                    int titleKeyHash = Long.hashCode(composer.currentCompoundKeyHash);
                    LocalValues titleLocalMap = composer.getCurrentCompositionLocalMap();
                    UiModifier titleRowModifier = ModifierMaterializer.materialize(composer, fillWidth);
                    composer.endNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    RuntimeHelpers.update(setMeasurePolicy, composer, titleRowPolicy);
                    RuntimeHelpers.update(setLocalMap, composer, titleLocalMap);
                    MixedHelpers.setKeyHash(titleKeyHash, composer, setKeyHash, composer);
                    RuntimeHelpers.update(setModifier, composer, titleRowModifier);
                    CaseEventRow caseEventRow = (CaseEventRow) this.captured;
                    // The title gets weight 1, so it takes the spare width and the date after it
                    // sits at the row's end.
                    TextViews.text(caseEventRow.getTitle(), new WeightModifier(1.0f, true), 0L, 0L, FontWeights.STRONG, 0L, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262076);
                    Spacers.spacer(composer, SizeModifiers.width(8.0f));
                    long mutedColor = EventStyles.MUTED;
                    LocalKey typographyKey = TypographyLocals.LOCAL_TYPOGRAPHY;
                    // The date is formatted by EventStyles.formatDate and drawn in the muted
                    // colour with labelMedium from the current typography.
                    TextViews.text(EventStyles.formatDate(caseEventRow.getOccurredOn()), null, mutedColor, 0L, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(typographyKey)).labelMedium, composer, 384, 0, 131066);
                    composer.endGroup(true);
                    String label = CaseEventKind.INSTANCE.label(caseEventRow.getKind());
                    String source = caseEventRow.getSource();
                    // Maps the source to a label: "garage" gives "garage reported",
                    // "organised-summary" gives "organised summary", and any other value gives
                    // "owner recorded".
                    if (Equality.areEqual(source, "garage")) {
                        sourceLabel = "garage reported";
                    } else {
                        sourceLabel = Equality.areEqual(source, "organised-summary") ? "organised summary" : "owner recorded";
                    }
                    // Two spaces, a bullet and two spaces separate the kind label from the source
                    // label, e.g. "<kind>  •  owner recorded".
                    String kindLine = label + "  •  " + sourceLabel;
                    TextStyleSpec labelStyle = ((TypeScale) composer.consume(typographyKey)).labelMedium;
                    UiModifier kindPadding = UiHelpers.paddingDefault(emptyModifier, 0.0f, 2.0f, 0.0f, 0.0f, 13);
                    TextViews.text(kindLine, kindPadding, color, 0L, null, 0L, 0L, 0, false, 0, 0, labelStyle, composer, 48, 0, 131064);
                    String detail = caseEventRow.getDetail();
                    String shownDetail = null;
                    // A null or blank detail shows nothing; any other detail is drawn in
                    // bodyMedium below the kind line.
                    if (detail != null) {
                        if (!(StringChecks.isBlank(detail))) {
                            shownDetail = detail;
                        }
                    }
                    // Each optional line opens its own keyed group on both branches, with
                    // different keys for shown and hidden, so the composer can tell the two
                    // layouts apart when a field appears or disappears.
                    if (shownDetail == null) {
                        composer.startGroup(196237906);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(196237907);
                        TextViews.text(shownDetail, UiHelpers.paddingDefault(emptyModifier, 0.0f, 6.0f, 0.0f, 0.0f, 13), 0L, 0L, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(typographyKey)).bodyMedium, composer, 48, 0, 131068);
                        composer.endGroup(false);
                    }
                    String garageName = caseEventRow.getGarageName();
                    String shownGarage = null;
                    // The garage follows the same null-or-blank rule as detail and is prefixed
                    // with "Garage  ".
                    if (garageName != null && !StringChecks.isBlank(garageName)) {
                        shownGarage = garageName;
                    }
                    if (shownGarage == null) {
                        composer.startGroup(196438197);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(196438198);
                        TextViews.text("Garage  ".concat(shownGarage), UiHelpers.paddingDefault(emptyModifier, 0.0f, 4.0f, 0.0f, 0.0f, 13), mutedColor, 0L, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(typographyKey)).bodySmall, composer, 432, 0, 131064);
                        composer.endGroup(false);
                    }
                    // Fault codes show only when the list is non-empty, joined with ", " after
                    // "Codes  " in the accent colour; codes A and B give "Codes  A, B".
                    if (!caseEventRow.getFaultCodes().isEmpty()) {
                        composer.startGroup(196655074);
                        TextViews.text("Codes  ".concat(CollectionHelpers.joinToString(caseEventRow.getFaultCodes(), ", ", null, null, null, 62)), null, EventStyles.ACCENT, 0L, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(typographyKey)).bodySmall, composer, 384, 0, 131066);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(196804029);
                        composer.endGroup(false);
                    }
                    Number costPence = caseEventRow.getCostPence();
                    if (costPence == null) {
                        composer.startGroup(196842065);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(196842066);
                        // Pence become pounds through intValue()/100.0 and are formatted in the UK
                        // locale with grouping and two decimals, so 123456 shows as "Cost
                        // £1,234.56" and 5 as "Cost  £0.05".
                        TextViews.text("Cost  ".concat(String.format(Locale.UK, "£%,.2f", Arrays.copyOf(new Object[]{Double.valueOf(costPence.intValue() / 100.0)}, 1))), null, mutedColor, 0L, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(typographyKey)).bodySmall, composer, 384, 0, 131066);
                        composer.endGroup(false);
                    }
                    // Mileage is shown only when present, as its int value formatted by
                    // EventStyles.formatMileage.
                    Number mileage = caseEventRow.getMileage();
                    if (mileage == null) {
                        composer.startGroup(197011790);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(197011791);
                        TextViews.text("Mileage  ".concat(EventStyles.formatMileage(mileage.intValue())), null, mutedColor, 0L, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(typographyKey)).bodySmall, composer, 384, 0, 131066);
                        composer.endGroup(false);
                    }
                    // These two close the column and then the outer row, mirroring the order in
                    // which they were opened, so adding a node needs a matching close.
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    // Nothing is emitted; the composer moves past this group.
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            default:
                ComposeContext composer2 = (ComposeContext) obj2;
                int intValue2 = ((Number) obj3).intValue();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 0x11) != 16)) {
                    // Variant 1 casts captured to String, so the object must have come from the
                    // second constructor.
                    String text = (String) this.captured;
                    TextViews.text(text, null, this.color, 0L, FontWeights.STRONG, 0L, 0L, 0, false, 0, 0, null, composer2, 1572864, 0, 262074);
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Used for plain text: draws the text in bold in the given colour.
     */
    public CaseEventContent(String text, long color) {
        this.variant = 1;
        this.captured = text;
        this.color = color;
    }
}
