/*
 * Composable body invoked with (scope, composer, changed), which emits its layout tree by hand.
 * The outer column, padded by 14, holds a content row and an action row. The content row contains
 * the colour bar, a spacer, a weighted text column and the badge. Every layout node goes through
 * the same sequence: build a policy, read the key hash and locals, materialize the modifier, start
 * or reuse the node, then set policy, locals, key hash and modifier. The checkbox and delete
 * handlers are remembered and rebuilt only when their callback or the reminder changes.
 */
package unnamed;

import com.mibezo.faultfolio.data.FaultCaseRow;
import com.mibezo.faultfolio.data.ReminderRow;

/**
 * Draws one reminder card: a badge colour bar, the title and due date, an optional linked case,
 * a badge, a completion checkbox and a delete button.
 */
public final class ReminderCardContent implements Lambda3 {
    public final DueBadge badge;
    public final ReminderRow reminder;
    public final FaultCaseRow linkedCase;
    public final Lambda2 onComplete;
    public final Callback1 onDelete;

    public ReminderCardContent(DueBadge badge, ReminderRow reminder, FaultCaseRow linkedCase, Lambda2 onComplete, Callback1 onDelete) {
        this.badge = badge;
        this.reminder = reminder;
        this.linkedCase = linkedCase;
        this.onComplete = onComplete;
        this.onDelete = onDelete;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int changed2 = ((Number) changed).intValue();
        // The body runs only when shouldExecute returns true, and otherwise skipToGroupEnd keeps
        // the previous output. For example, changed 16 passes 0 and false, while changed 17 passes
        // 1 and true.
        if (composer2.shouldExecute(changed2 & 1, (changed2 & 17) != 16)) {
            Modifiers companion = Modifiers.INSTANCE;
            Shape padding = CoroutineRunner.padding(companion, 14.0f);
            HorizontalAlignment horizontalAlignment = ComposeCore.HorizontalStart;
            ColumnArrangement columnArrangement = Arrangements.Top;
            MeasurePolicy measurePolicy = PolicyFactory.create(columnArrangement, horizontalAlignment, composer2, 0);
            // Long.hashCode folds the 64-bit key hash to an int by XOR-ing its high and low
            // halves.
            int compositeHash = Long.hashCode(composer2.compoundKeyHash);
            CompositionLocalMap currentCompositionLocalMap = composer2.currentCompositionLocalScope();
            Shape columnModifier = Materializer.materialize(composer2, padding);
            // The node is created when the composer is inserting new content and reused on
            // recomposition. The setters that follow must come after this step so that the node,
            // new or reused, receives the current policy, locals, key hash and modifier.
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode();
            } else {
                composer2.useNode();
            }
            StateFactory.set(ComposeCore.SetMeasurePolicy, composer2, measurePolicy);
            StateFactory.set(ComposeCore.SetResolvedLocals, composer2, currentCompositionLocalMap);
            StateFactory.set(ComposeCore.SetCompositeKeyHash, composer2, Integer.valueOf(compositeHash));
            // The outer column sets the key hash directly and calls reconcile before its modifier,
            // while the nested nodes below use CompositeKeyUpdater.apply for that step.
            StateFactory.reconcile(composer2);
            StateFactory.set(ComposeCore.SetModifier, composer2, columnModifier);
            InputStyle innerModifier = TextStyle.DefaultStyle;
            VerticalAlignment verticalAlignment = ComposeCore.VerticalTop;
            RowMeasurePolicy rowMeasurePolicy = RowPolicyFactory.create(Arrangements.Start, verticalAlignment, composer2, 48);
            int rowCompositeHash = Long.hashCode(composer2.compoundKeyHash);
            CompositionLocalMap rowLocals = composer2.currentCompositionLocalScope();
            Shape rowModifier = Materializer.materialize(composer2, innerModifier);
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode();
            } else {
                composer2.useNode();
            }
            StateFactory.set(ComposeCore.SetMeasurePolicy, composer2, rowMeasurePolicy);
            StateFactory.set(ComposeCore.SetResolvedLocals, composer2, rowLocals);
            CompositeKeyUpdater.apply(rowCompositeHash, composer2, ComposeCore.SetCompositeKeyHash, composer2);
            StateFactory.set(ComposeCore.SetModifier, composer2, rowModifier);
            DueBadge badge = this.badge;
            // The colour bar takes the badge colour with a size of 10, ahead of a 10 dp spacer.
            FaultCaseUi.ColorBar(badge.color, 10.0f, composer2, 48, 0);
            Spacers.spacer(composer2, TextStyle.dp(10.0f));
            // A weight of 1 with fill set lets the text column take the row space left after the
            // bar, spacers and badge.
            Weight weight = new Weight(1.0f, true);
            MeasurePolicy textColumnPolicy = PolicyFactory.create(columnArrangement, horizontalAlignment, composer2, 0);
            int textColumnHash = Long.hashCode(composer2.compoundKeyHash);
            CompositionLocalMap textColumnLocals = composer2.currentCompositionLocalScope();
            Shape textColumnModifier = Materializer.materialize(composer2, weight);
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode();
            } else {
                composer2.useNode();
            }
            StateFactory.set(ComposeCore.SetMeasurePolicy, composer2, textColumnPolicy);
            StateFactory.set(ComposeCore.SetResolvedLocals, composer2, textColumnLocals);
            CompositeKeyUpdater.apply(textColumnHash, composer2, ComposeCore.SetCompositeKeyHash, composer2);
            StateFactory.set(ComposeCore.SetModifier, composer2, textColumnModifier);
            ReminderRow reminderRow = this.reminder;
            String title = reminderRow.getTitle();
            TextDecor titleDecor = TextDecor.NONE;
            long titleColor;
            // A done reminder gets the secondary colour, while an open one reads onSurface from
            // the local content colours. Each branch opens a replaceable group with its own key,
            // so the two layouts keep separate slots when done flips.
            if (reminderRow.getDone()) {
                composer2.startReplaceableGroup(-1359551483);
                composer2.endGroup(false);
                titleColor = FaultCaseUi.colorSecondary;
            } else {
                composer2.startReplaceableGroup(-1359550171);
                titleColor = ((ContentColors) composer2.consume(ContentColorLocals.LocalContentColor)).onSurface;
                composer2.endGroup(false);
            }
            TextBlock.text(title, null, titleColor, 0L, titleDecor, 0L, 0L, 0, false, 0, 0, null, composer2, 1572864, 0, 262074);
            String dueDate = FaultCaseUi.formatDate(reminderRow.getDueOn());
            long secondaryColor = FaultCaseUi.colorSecondary;
            // The due line prefixes the formatted date with "Due " and uses the theme's body style
            // in the secondary colour.
            TextBlock.text(StringUtil.concat("Due ", dueDate), null, secondaryColor, 0L, null, 0L, 0L, 0, false, 0, 0, ((Colors) composer2.consume(ThemeColors.LocalColors)).bodyStyle, composer2, 384, 0, 131066);
            FaultCaseRow faultCaseRow = this.linkedCase;
            // The "Linked to" caption appears only when a case is linked. The empty group in the
            // null branch keeps the group structure the same in both cases.
            if (faultCaseRow == null) {
                composer2.startReplaceableGroup(804004509);
                composer2.endGroup(false);
            } else {
                composer2.startReplaceableGroup(804004510);
                TextBlock.text(StringUtil.concat("Linked to ", faultCaseRow.getTitle()), null, FaultCaseUi.colorDefault, 0L, null, 0L, 0L, 2, false, 1, 0, ((Colors) composer2.consume(ThemeColors.LocalColors)).captionStyle, composer2, 384, 24960, 110586);
                composer2.endGroup(false);
            }
            // Closes the text column, and the close at 522 ends the content row after the badge.
            composer2.endGroup(true);
            Spacers.spacer(composer2, TextStyle.dp(8.0f));
            FaultCaseUi.TextBadge(badge.text, badge.color, null, composer2, 0);
            composer2.endGroup(true);
            // The action row reuses the default style as its base, padded by 6 on one side and
            // sized with FaultCaseUi.touchTargetSize and NaN.
            Shape sizeModifier = TextStyle.size(CoroutineRunner.padding(innerModifier, 0.0f, 6.0f, 0.0f, 0.0f, 13), FaultCaseUi.touchTargetSize, Float.NaN);
            RowMeasurePolicy actionRowPolicy = RowPolicyFactory.create(Arrangements.Start, verticalAlignment, composer2, 48);
            int actionRowHash = Long.hashCode(composer2.compoundKeyHash);
            CompositionLocalMap actionRowLocals = composer2.currentCompositionLocalScope();
            Shape actionRowModifier = Materializer.materialize(composer2, sizeModifier);
            composer2.startReusableNode();
            if (composer2.inserting) {
                composer2.createNode();
            } else {
                composer2.useNode();
            }
            StateFactory.set(ComposeCore.SetMeasurePolicy, composer2, actionRowPolicy);
            StateFactory.set(ComposeCore.SetResolvedLocals, composer2, actionRowLocals);
            CompositeKeyUpdater.apply(actionRowHash, composer2, ComposeCore.SetCompositeKeyHash, composer2);
            StateFactory.set(ComposeCore.SetModifier, composer2, actionRowModifier);
            // The label is weighted to fill the row, which pushes the checkbox and delete button
            // to its end.
            String completeLabel = reminderRow.getDone() ? "Completed" : "Mark completed";
            TypeStyle labelStyle = ((Colors) composer2.consume(ThemeColors.LocalColors)).labelStyle;
            TextBlock.text(completeLabel, new Weight(1.0f, true), secondaryColor, 0L, null, 0L, 0L, 0, false, 0, 0, labelStyle, composer2, 384, 0, 131064);
            boolean done = reminderRow.getDone();
            Lambda2 completeCallback = this.onComplete;
            // The bitwise | makes both changed calls run every time, so each records its slot in
            // order. A short-circuiting || could skip the second call and shift later slot reads.
            // The handler is also built when the slot still holds EmptySentinel, which happens on
            // first composition.
            boolean completeInputsChanged = composer2.changed(completeCallback) | composer2.changed(reminderRow);
            Object rememberedComplete = composer2.rememberedValue();
            if (completeInputsChanged || rememberedComplete == EmptySentinel.INSTANCE) {
                rememberedComplete = new CompleteReminderHandler(completeCallback, reminderRow, (byte) 10);
                composer2.updateRememberedValue(rememberedComplete);
            }
            // The checkbox shows the done flag and reports taps through the remembered
            // CompleteReminderHandler, which is bound to onComplete and this reminder.
            CheckboxKt.Checkbox(done, (Callback1) rememberedComplete, null, false, null, composer2, 0);
            Callback1 deleteCallback = this.onDelete;
            boolean deleteInputsChanged = composer2.changed(deleteCallback) | composer2.changed(reminderRow);
            Object rememberedDelete = composer2.rememberedValue();
            // The delete handler follows the same rule: it is rebuilt when onDelete or the
            // reminder changes, or when the slot is empty.
            if (deleteInputsChanged || rememberedDelete == EmptySentinel.INSTANCE) {
                rememberedDelete = new OpenReminderLambda((byte) 3, deleteCallback, reminderRow, false);
                composer2.updateRememberedValue(rememberedDelete);
            }
            Helpers.Button((Alignment) rememberedDelete, TextStyle.size(companion, FaultCaseUi.touchTargetSize, Float.NaN), false, null, null, null, SuspendUtil.DefaultShape, composer2, 805306416, 508);
            // Closes the action row, and the next call closes the outer column, balancing the two
            // startReusableNode calls still open.
            composer2.endGroup(true);
            composer2.endGroup(true);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
