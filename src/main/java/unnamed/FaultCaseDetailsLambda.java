/*
 * Renders one fault case as a horizontal row. The row holds a thin bar in the case color, a
 * weighted column with the title and a status badge, a category and severity line, timeline and
 * evidence counts, an optional next-action line, and a trailing arrow in the case color. Layout
 * nodes are opened in nested order: the outer row, then the column, then the title row. Each is
 * closed by a matching composer.end(true) before its parent closes. When shouldExecute rejects the
 * call, the whole body is skipped through skipToGroupEnd, and the method still returns the unit
 * value.
 */
package unnamed;

import com.mibezo.faultfolio.data.FaultCaseRow;
import com.mibezo.faultfolio.data.FaultSeverity;

public final class FaultCaseDetailsLambda implements Lambda2 {

    /**
     * Packed color value used in three places: the bar fill, the status badge and the arrow glyph.
     */
    public final long caseColor;
    public final FaultCaseRow row;
    /**
     * Shown with evidenceCount in the second muted text line.
     */
    public final int timelineCount;
    public final int evidenceCount;

    public FaultCaseDetailsLambda(long caseColor, FaultCaseRow row, int timelineCount, int evidenceCount) {
        this.caseColor = caseColor;
        this.row = row;
        this.timelineCount = timelineCount;
        this.evidenceCount = evidenceCount;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Bit 0 and whether the low two bits equal 2 decide whether shouldExecute lets the content
        // be emitted.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            UiModifier rowModifier = PaddingModifiers.padding(modifier, 14.0F);
            VerticalAlignment verticalCenter = LayoutDefaults.verticalCenter;
            HorizontalArrangement start = Arrangements.start;
            // The outer row starts its children at the leading edge and centers them vertically.
            // It has 14 padding on every side, from the modifier built just above.
            RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(start, verticalCenter, composer, 48);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(composer, rowModifier);
            // Opens the outer row node. While inserting, a fresh node is created; otherwise the
            // existing one is reused. The node is closed by composer.end(true) at the end of the
            // method.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode();
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutDefaults.setMeasurePolicy;
            // The measure policy, local map, key hash and modifier are written to the current node
            // in this order. finishHashUpdate runs right after the hash is set.
            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            NodeSetter setLocalMap = LayoutDefaults.setLocalMap;
            NodeUpdater.set(setLocalMap, composer, localMap);
            NodeSetter setCompositeKeyHash = LayoutDefaults.setCompositeKeyHash;
            NodeUpdater.set(setCompositeKeyHash, composer, Integer.valueOf(hashCode));
            NodeUpdater.finishHashUpdate(composer);
            NodeSetter setModifier = LayoutDefaults.setModifier;
            NodeUpdater.set(setModifier, composer, materialized);
            UiModifier barSize = SizeModifiers.height(SizeModifiers.width(4.0F), 60.0F);
            RoundedShape shape = ShapeFactory.rounded(6.0F);
            long caseColor = this.caseColor;
            // The bar is 4 wide and 60 high with a corner radius of 6, filled with the case color.
            UiModifier bar = BackgroundModifiers.background(barSize, caseColor, shape);
            // The semantics callback is built only when nothing is remembered yet, meaning the
            // slot holds the EMPTY marker. It is then stored, so later recompositions pass the
            // same instance.
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            if (remembered == empty) {
                remembered = new ModifierLambda((byte) 15);
                composer.updateRememberedValue(remembered);
            }
            BoxLayout.box(SemanticsModifiers.semantics(bar, (Lambda1) remembered), composer, 0);
            // An 11-wide gap separates the color bar from the text column.
            CommonUtils.spacer(composer, SizeModifiers.width(11.0F));
            // A weight of 1 lets the column take all width left after the bar, the gap and the
            // arrow.
            WeightModifier weight = new WeightModifier(1.0F, true);
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top,
                    LayoutDefaults.horizontalStart, composer, 0);
            int columnHashCode = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap columnLocalMap = composer.currentLocalMap();
            UiModifier columnModifier = ModifierMaterializer.materialize(composer, weight);
            // Opens the column node with the same create-or-reuse step as the outer row. It is
            // closed by composer.end(true) after the optional next-action line.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode();
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(setLocalMap, composer, columnLocalMap);
            HashUtils.setCompositeHash(columnHashCode, composer, setCompositeKeyHash, composer);
            NodeUpdater.set(setModifier, composer, columnModifier);
            FillModifier fillMaxWidth = SizeModifiers.fillMaxWidth;
            // The title row fills the column width and aligns its children to the top, so a
            // two-line title stays level with the badge. It closes at the composer.end(true) right
            // after the badge.
            RowMeasurePolicy titlePolicy = RowPolicies.rowMeasurePolicy(start, LayoutDefaults.verticalTop, composer, 48);
            int titleHashCode = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap titleLocalMap = composer.currentLocalMap();
            UiModifier titleModifier = ModifierMaterializer.materialize(composer, fillMaxWidth);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode();
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, titlePolicy);
            NodeUpdater.set(setLocalMap, composer, titleLocalMap);
            HashUtils.setCompositeHash(titleHashCode, composer, setCompositeKeyHash, composer);
            NodeUpdater.set(setModifier, composer, titleModifier);
            FaultCaseRow row = this.row;
            String title = row.getTitle();
            // The title gets its own weight of 1, so it shrinks or wraps while the 8-wide gap and
            // the badge keep their place at the end of the row.
            TextComposables.text(title, new WeightModifier(1.0F, true), 0L, 0L, TextWeight.EMPHASIZED, 0L, 0L, 2, false, 2, 0, null,
                    composer, 1572864, 24960, 241596);
            CommonUtils.spacer(composer, SizeModifiers.width(8.0F));
            // The badge text comes from statusLabel for this row and is drawn in the case color.
            FaultCaseUi.TextBadge(FaultCaseUi.statusLabel(row), caseColor, null, composer, 0);
            composer.end(true);
            // Joins the category and the severity label with a spaced middle dot, giving "category
            // · label".
            String summary = row.getCategory() + " \u00b7 " + FaultSeverity.INSTANCE.label(row.getSeverity());
            long mutedColor = FaultCaseUi.colorSecondary;
            LocalKey localTypography = TypographyLocals.localTypography;
            TextComposables.text(summary, null, mutedColor, 0L, null, 0L, 0L, 2, false, 1, 0,
                    ((TypographySet) composer.consume(localTypography)).bodySmall, composer, 384, 24960, 110586);
            // For example, 3 timeline entries and 5 evidence items give "3 timeline · 5 evidence".
            TextComposables.text(this.timelineCount + " timeline \u00b7 " + evidenceCount + " evidence", null, mutedColor,
                    0L, null, 0L, 0L, 0, false, 0, 0,
                    ((TypographySet) composer.consume(localTypography)).bodySmall, composer, 384, 0, 131066);
            String nextAction = row.getNextAction();
            // A null or blank next action counts as absent, so no "Next:" line is drawn for
            // whitespace-only text.
            if (nextAction == null || TextChecks.isBlank(nextAction)) {
                nextAction = null;
            }
            // The two branches use different replace-group keys, and each is closed by end(false).
            // The composer can therefore tell which branch was emitted when the next action
            // appears or disappears.
            if (nextAction == null) {
                composer.startReplaceGroup(-510412400);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-510412399);
                // The line gets 2 of top padding and is prefixed with "Next: ".
                TextComposables.text("Next: ".concat(nextAction), PaddingModifiers.paddingWithDefaults(modifier, 0.0F, 2.0F, 0.0F, 0.0F, 13),
                        FaultCaseUi.colorDefault, 0L, null, 0L, 0L, 2, false, 1, 0,
                        ((TypographySet) composer.consume(localTypography)).bodySmall, composer, 432, 24960, 110584);
                composer.end(false);
            }
            composer.end(true);
            long arrowSize = UnitConversions.sp(26);
            // Same remember-once pattern as the bar's semantics callback, with a separate
            // remembered slot for the arrow.
            Object rememberedArrow = composer.rememberedValue();
            if (rememberedArrow == empty) {
                rememberedArrow = new ModifierLambda((byte) 16);
                composer.updateRememberedValue(rememberedArrow);
            }
            // The arrow is drawn at 26 sp in the case color.
            TextComposables.text("\u203a", SemanticsModifiers.semantics(modifier, (Lambda1) rememberedArrow), caseColor, arrowSize,
                    null, 0L, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262120);
            // Closes the outer row node opened at the top of the method.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
