/*
 * Composable lambda with three bodies chosen by kind. Kind 1 draws a "NOTIFICATIONS" section card
 * whose content is a new kind-0 instance built from the same fields. Kind 0 draws three settings
 * switches bound to state values, followed by a save button. Any other kind draws a column holding
 * two rows of case action buttons and a caption; the six-argument constructor sets kind 2. The
 * fields hold different types per kind and are cast at the top of each branch. Every branch calls
 * skipToGroupEnd instead when the composer declines to execute.
 */
package unnamed;

public final class ScreenContentLambda implements Lambda3 {
    /**
     * Picks the branch in invoke: 0 for the switches and save button, 1 for the card wrapping
     * them, anything else for the case buttons.
     */
    public final byte kind;
    /**
     * Holds a StateValue in kinds 0 and 1 and an Alignment callback in the other kind; a value of
     * the wrong type for the kind throws ClassCastException at the cast in invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * In kind 0, true enables the save button and labels it "Save preferences" rather than
     * "Saved". In the other kind it is read as readOnly, and true disables all four buttons.
     */
    public final boolean editable;
    public final LambdaBase inner;
    /**
     * In kind 0, true disables the save button; in the other kind, true changes the share label to
     * "Preparing…" and disables that button.
     */
    public final boolean busy;

    /**
     * Builds the kind-2 instance. The arguments land out of parameter order: onAddNote goes to
     * first, onGarageVisit to second, onEditCase to third and onSharePdf to inner. The default
     * branch reads them back from those fields.
     */
    public ScreenContentLambda(Alignment onAddNote, boolean readOnly, Alignment onGarageVisit, Alignment onEditCase, boolean preparing, Alignment onSharePdf) {
        this.kind = 2;
        this.first = onAddNote;
        this.editable = readOnly;
        this.second = onGarageVisit;
        this.third = onEditCase;
        this.busy = preparing;
        this.inner = onSharePdf;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 read first, second and third as the reminder, follow-up and
                // product-update switch states, and inner as the save callback.
                StateValue remindersState = (StateValue) this.first;
                StateValue followUpState = (StateValue) this.second;
                StateValue updatesState = (StateValue) this.third;
                Lambda3 innerLambda = (Lambda3) this.inner;
                Composer composer2 = (Composer) composer;
                int changedFlags = ((Integer) changed).intValue();
                // The flags are split into two arguments; for example, changed = 16 passes 0 and
                // false, while 17 passes 1 and true.
                if (composer2.shouldExecute(changedFlags & 1, (changedFlags & 17) != 16)) {
                    boolean remindersEnabled = ((Boolean) remindersState.getValue()).booleanValue();
                    boolean haveRemindersChanged = composer2.changed(remindersState);
                    Object rememberedReminders = composer2.rememberedValue();
                    SentinelType emptySentinel = EmptySentinel.INSTANCE;
                    // The remembered handler is reused unless the state object itself changed or
                    // nothing was stored yet (the empty sentinel). This gives the switch the same
                    // callback across recompositions.
                    if (haveRemindersChanged || rememberedReminders == emptySentinel) {
                        // Each of the three switches gets its own FieldChangeHandler bound to its
                        // state, with a distinct byte tag: 4, 5 and 6.
                        rememberedReminders = new FieldChangeHandler(remindersState, (byte) 4);
                        composer2.updateRememberedValue(rememberedReminders);
                    }
                    SettingsRows.SettingsSwitch("Reminder emails", remindersEnabled, (Callback1) rememberedReminders, composer2, 6);
                    boolean followUpEnabled = ((Boolean) followUpState.getValue()).booleanValue();
                    boolean haveFollowUpChanged = composer2.changed(followUpState);
                    Object rememberedFollowUp = composer2.rememberedValue();
                    if (haveFollowUpChanged || rememberedFollowUp == emptySentinel) {
                        rememberedFollowUp = new FieldChangeHandler(followUpState, (byte) 5);
                        composer2.updateRememberedValue(rememberedFollowUp);
                    }
                    SettingsRows.SettingsSwitch("Follow-up push notifications", followUpEnabled, (Callback1) rememberedFollowUp, composer2, 6);
                    boolean productUpdatesEnabled = ((Boolean) updatesState.getValue()).booleanValue();
                    boolean haveUpdatesChanged = composer2.changed(updatesState);
                    Object rememberedUpdates = composer2.rememberedValue();
                    if (haveUpdatesChanged || rememberedUpdates == emptySentinel) {
                        rememberedUpdates = new FieldChangeHandler(updatesState, (byte) 6);
                        composer2.updateRememberedValue(rememberedUpdates);
                    }
                    SettingsRows.SettingsSwitch("Product updates", productUpdatesEnabled, (Callback1) rememberedUpdates, composer2, 6);
                    String saveLabel = this.editable ? "Save preferences" : "Saved";
                    // Non-short-circuit | makes the composer record all four inputs on every pass.
                    // The save action is rebuilt when any of them differs.
                    boolean haveInputsChanged = (composer2.changed(innerLambda) | composer2.changed(remindersState) | composer2.changed(followUpState)) | composer2.changed(updatesState);
                    Object rememberedSaveAction = composer2.rememberedValue();
                    if (haveInputsChanged || rememberedSaveAction == emptySentinel) {
                        PreferencesSaveAction preferencesSaveAction = new PreferencesSaveAction(innerLambda, remindersState, followUpState, updatesState, (byte) 1);
                        composer2.updateRememberedValue(preferencesSaveAction);
                        rememberedSaveAction = preferencesSaveAction;
                    }
                    // Enabled only when editable and not busy. For example, editable true with
                    // busy true shows "Save preferences" but disabled.
                    FaultCaseUi.PrimaryButton(saveLabel, (Alignment) rememberedSaveAction, null, !this.busy && this.editable, 0L, composer2, 0, 20);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
            case 1:
                StateValue remindersState2 = (StateValue) this.first;
                StateValue followUpState2 = (StateValue) this.second;
                StateValue updatesState2 = (StateValue) this.third;
                Lambda3 innerLambda2 = (Lambda3) this.inner;
                Composer composer3 = (Composer) composer;
                int changedFlags2 = ((Integer) changed).intValue();
                if (composer3.shouldExecute(changedFlags2 & 1, (changedFlags2 & 17) != 16)) {
                    // Wraps a new kind-0 instance in a composable lambda under a fixed key,
                    // passing this instance's states, editable flag, callback and busy flag
                    // through. The card body therefore renders the switches and save button.
                    FaultCaseUi.SectionCard("NOTIFICATIONS", null, 0L, ComposableLambda.create(310472361, new ScreenContentLambda(remindersState2, followUpState2, updatesState2, this.editable, innerLambda2, this.busy, (byte) 0), composer3), composer3, 3078, 6);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
            default:
                Alignment onAddNote = (Alignment) this.first;
                Alignment onGarageVisit = (Alignment) this.second;
                Alignment onEditCase = (Alignment) this.third;
                Alignment onSharePdf = (Alignment) this.inner;
                boolean readOnly = this.editable;
                boolean preparing = this.busy;
                Composer composer4 = (Composer) composer;
                int changedFlags3 = ((Integer) changed).intValue();
                if (composer4.shouldExecute(changedFlags3 & 1, (changedFlags3 & 17) != 16)) {
                    // Column with 8-unit vertical spacing and start alignment; it holds both
                    // button rows and the caption.
                    MeasurePolicy columnMeasurePolicy = PolicyFactory.create(new SpacedBy(8.0f, new Vertical((byte) 0)), ComposeCore.HorizontalStart, composer4, 6);
                    int columnCompositeHash = Long.hashCode(composer4.compoundKeyHash);
                    CompositionLocalMap columnLocals = composer4.currentCompositionLocalScope();
                    Shape columnModifier = Materializer.materialize(composer4, Modifiers.INSTANCE);
                    // Node emission steps repeated for the column and both rows: start a reusable
                    // node, create it while inserting or reuse the existing one, then set measure
                    // policy, locals, key hash and modifier. Each node is closed by a matching
                    // endGroup(true).
                    composer4.startReusableNode();
                    if (composer4.inserting) {
                        composer4.createNode();
                    } else {
                        composer4.useNode();
                    }
                    StateFactory.set(ComposeCore.SetMeasurePolicy, composer4, columnMeasurePolicy);
                    StateFactory.set(ComposeCore.SetResolvedLocals, composer4, columnLocals);
                    Setter setCompositeKeyHash = ComposeCore.SetCompositeKeyHash;
                    StateFactory.set(setCompositeKeyHash, composer4, Integer.valueOf(columnCompositeHash));
                    StateFactory.reconcile(composer4);
                    Setter setModifier = ComposeCore.SetModifier;
                    StateFactory.set(setModifier, composer4, columnModifier);
                    InputStyle innerModifier = TextStyle.DefaultStyle;
                    VerticalAlignment verticalAlignment = ComposeCore.VerticalCenter;
                    // Both rows use 8-unit horizontal spacing with vertical centering, built the
                    // same way.
                    RowMeasurePolicy firstRowMeasurePolicy = RowPolicyFactory.create(new SpacedBy(8.0f, new Vertical((byte) 0)), verticalAlignment, composer4, 6);
                    int firstRowHash = Long.hashCode(composer4.compoundKeyHash);
                    CompositionLocalMap firstRowLocals = composer4.currentCompositionLocalScope();
                    Shape firstRowModifier = Materializer.materialize(composer4, innerModifier);
                    composer4.startReusableNode();
                    if (composer4.inserting) {
                        composer4.createNode();
                    } else {
                        composer4.useNode();
                    }
                    StateFactory.set(ComposeCore.SetMeasurePolicy, composer4, firstRowMeasurePolicy);
                    StateFactory.set(ComposeCore.SetResolvedLocals, composer4, firstRowLocals);
                    CompositeKeyUpdater.apply(firstRowHash, composer4, setCompositeKeyHash, composer4);
                    StateFactory.set(setModifier, composer4, firstRowModifier);
                    // Every button in a row has weight 1 with fill, so the two buttons split the
                    // row width equally.
                    FaultCaseUi.PrimaryButton("Add note", onAddNote, new Weight(1.0f, true), !readOnly, 0L, composer4, 6, 16);
                    FaultCaseUi.SecondaryButton("Garage visit", onGarageVisit, new Weight(1.0f, true), !readOnly, 0L, composer4, 6, 16);
                    // Closes the first row; the second row repeats the same emission steps.
                    composer4.endGroup(true);
                    RowMeasurePolicy secondRowMeasurePolicy = RowPolicyFactory.create(new SpacedBy(8.0f, new Vertical((byte) 0)), verticalAlignment, composer4, 6);
                    int secondRowHash = Long.hashCode(composer4.compoundKeyHash);
                    CompositionLocalMap secondRowLocals = composer4.currentCompositionLocalScope();
                    Shape secondRowModifier = Materializer.materialize(composer4, innerModifier);
                    composer4.startReusableNode();
                    if (composer4.inserting) {
                        composer4.createNode();
                    } else {
                        composer4.useNode();
                    }
                    StateFactory.set(ComposeCore.SetMeasurePolicy, composer4, secondRowMeasurePolicy);
                    StateFactory.set(ComposeCore.SetResolvedLocals, composer4, secondRowLocals);
                    CompositeKeyUpdater.apply(secondRowHash, composer4, setCompositeKeyHash, composer4);
                    StateFactory.set(setModifier, composer4, secondRowModifier);
                    FaultCaseUi.SecondaryButton("Edit case", onEditCase, new Weight(1.0f, true), !readOnly, 0L, composer4, 6, 16);
                    // For example, preparing true with readOnly false shows a disabled
                    // "Preparing…" button in the warning color.
                    String shareLabel = preparing ? "Preparing…" : "Share PDF";
                    Weight shareChipModifier = new Weight(1.0f, true);
                    boolean shareEnabled = !readOnly && !preparing;
                    FaultCaseUi.PrimaryButton(shareLabel, onSharePdf, shareChipModifier, shareEnabled, FaultCaseUi.colorWarning, composer4, 24576, 0);
                    composer4.endGroup(true);
                    TextBlock.text("The case PDF is a factual record. Evidence is listed by filename and remains private unless you separately share the files.", null, FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, ((Colors) composer4.consume(ThemeColors.LocalColors)).captionStyle, composer4, 390, 0, 131066);
                    // Closes the column opened at the start of this branch. The three endGroup
                    // calls pair with the three startReusableNode calls, so adding or removing a
                    // node must keep them balanced.
                    composer4.endGroup(true);
                    break;
                } else {
                    composer4.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Used by the kind-1 branch to build the kind-0 card body; unlike the other constructor, it
     * assigns fields in parameter order and takes kind explicitly.
     */
    public ScreenContentLambda(StateValue first, StateValue second, StateValue third, boolean editable, Lambda3 inner, boolean busy, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.editable = editable;
        this.inner = inner;
        this.busy = busy;
    }
}
