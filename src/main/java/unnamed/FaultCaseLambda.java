/*
 * Implements a three-argument callback whose behavior is chosen by kind. Kinds 0, 1 and 2 take the
 * composer from the second argument and change flags from the third, emit fault case UI and return
 * UnitValue.INSTANCE. Kind 0 shows the active-fault notice, any recorded outcome and a resolve
 * button. Kind 2 places a nested kind-1 instance inside a NEXT ACTION section card, and kind 1
 * draws that section's text, due badge and edit button. Any other kind, as set by the scroll
 * constructor, builds and returns a scrollable modifier from a scroll position. No branch reads
 * the first argument.
 */
package unnamed;

import com.mibezo.faultfolio.data.FaultCaseRow;

import java.time.LocalDate;

public final class FaultCaseLambda implements Lambda3 {
    /**
     * Selects the branch in invoke; only 0, 1 and 2 have dedicated cases.
     */
    public final byte kind;
    /**
     * Holds a FaultCaseRow for kinds 0 to 2 and a ScrollPosition for the default branch.
     */
    public final Object subject;
    /**
     * Holds the Callback0 handed to the button for kinds 0 to 2, and ShapeParams for the default
     * branch.
     */
    public final Object callbackState;
    /**
     * Passed inverted to both buttons, and must be true before the scroll modifier is enabled.
     */
    public final boolean enabled;

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        UnitValue unit = UnitValue.INSTANCE;
        switch(this.kind) {
            case 0:
                 {
                    FaultCaseRow row = (FaultCaseRow) this.subject;
                    Callback0 onResolve = (Callback0) this.callbackState;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    // When the composer reports that this content need not run again, the else
                    // branch calls skipGroup so the earlier output stays in place.
                    if (composer.shouldRun(changed & 1, (changed & 17) != 16)) {
                        TextBlock.Text("This fault is still active.", null, 0L, 0L, TextWeight.BOLD, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078);
                        ThemeColors currentTheme = (ThemeColors) composer.consume(ThemeColorsLocal.current);
                        TextBlock.Text("Fixed? Record the outcome and Faultfolio adds a \u201cConfirmed fix\u201d entry, stamps the date and closes the case. Your whole history is kept.", null, FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, currentTheme.body, composer, 390, 0, 131066);
                        String outcome = row.getOutcome();
                        // A blank outcome is treated like a missing one, so no outcome card is
                        // drawn for it.
                        if (outcome == null || StringExt.isBlank(outcome)) {
                            outcome = null;
                        }

                        if (outcome != null) {
                            // Each branch opens a replace group with its own key and closes it, so
                            // the group structure stays balanced whether or not the card is shown.
                            composer.startReplaceGroup(-1252954915);
                            long cardColor = FaultCaseUi.colorMuted;
                            RoundedShape shape = RoundedShapes.rounded(10.0F);
                            OutlineStroke borderOutline = CommonHelpers.border(1.0F, FaultCaseUi.colorOutline);
                            // The card body is a RowTextLambda built from the outcome and row with
                            // kind 6.
                            ComposableContent cardContent = ComposableLambdas.create(-733207952, new RowTextLambda(outcome, row, (byte) 6), composer);
                            Cards.Card(SizeModifiers.fillWidth, shape, cardColor, 0L, 0.0F, borderOutline, cardContent, composer, 14156166, 56);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-1252227128);
                            composer.endGroup(false);
                        }

                        FaultCaseUi.PrimaryButton("\u2713  Mark as resolved", onResolve, SizeModifiers.fillWidth, !this.enabled, FaultCaseUi.colorPrimary, composer, 24966, 0);
                    } else {
                        composer.skipGroup();
                    }

                    return unit;
                }
            case 1:
                 {
                    FaultCaseRow row = (FaultCaseRow) this.subject;
                    Callback0 onEdit = (Callback0) this.callbackState;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    if (composer.shouldRun(changed & 1, (changed & 17) != 16)) {
                        // Null and blank next actions both fall back to the placeholder text.
                        String nextAction = row.getNextAction();
                        if (nextAction != null) {
                            if (StringExt.isBlank(nextAction)) {
                                nextAction = null;
                            }
                            if (nextAction == null) {
                                nextAction = "No next action set";
                            }
                        } else {
                            nextAction = "No next action set";
                        }

                        TextWeight weight = TextWeight.BOLD;
                        String currentAction = row.getNextAction();
                        long textColor;
                        // A set action is drawn in the theme's emphasis color and the placeholder
                        // in the secondary color; the emphasis color is read inside a replace
                        // group that only this branch opens.
                        if (currentAction != null && !StringExt.isBlank(currentAction)) {
                            composer.startReplaceGroup(-179921377);
                            textColor = ((ExtendedColors) composer.consume(ExtendedColorsLocal.current)).emphasis;
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-179922689);
                            composer.endGroup(false);
                            textColor = FaultCaseUi.colorSecondary;
                        }

                        TextBlock.Text(nextAction, null, textColor, 0L, weight, 0L, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262074);
                        String dueOn = row.getNextActionDueOn();
                        // A blank due date is treated as none, which leaves an empty group and
                        // draws no due row.
                        if (dueOn == null || StringExt.isBlank(dueOn)) {
                            dueOn = null;
                        }

                        if (dueOn == null) {
                            composer.startReplaceGroup(-1282480690);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-1282480689);
                            // The badge is computed against today's date at composition time, so
                            // the same due date can give a different badge on another day.
                            LocalDate now = LocalDate.now();
                            DueBadge badge = FaultCaseUi.dueLabel(dueOn, false, now);
                            VerticalAlignment centered = LayoutConstants.verticalCenter;
                            // Children of the due row are spaced 8 apart and centered vertically.
                            RowPolicy rowPolicy = RowPolicies.rowPolicy(new SpacedArrangement(8.0F, new BiasLambda((byte) 0)), centered, composer, 54);
                            int hashCode = Long.hashCode(composer.compoundKey);
                            LocalsMap locals = composer.currentLocals();
                            UiModifier modifier = JvmClassMapping.materialize(composer, EmptyModifier.INSTANCE);
                            // Emits the row layout node directly: the node is created while
                            // inserting and reused otherwise, then its measure policy, locals,
                            // compound key and modifier are set before the due text and badge are
                            // emitted as its children.
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode();
                            } else {
                                composer.reuseNode();
                            }
                            ComposeOps.set(LayoutConstants.setMeasurePolicy, composer, rowPolicy);
                            ComposeOps.set(LayoutConstants.setLocals, composer, locals);
                            Integer integer = hashCode;
                            ComposeOps.set(LayoutConstants.setCompositeKey, composer, integer);
                            ComposeOps.beginUpdates(composer);
                            ComposeOps.set(LayoutConstants.setModifier, composer, modifier);

                            TextBlock.Text(StringUtils.concat("Due ", FaultCaseUi.formatDate(dueOn)), null, FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 384, 0, 262138);

                            FaultCaseUi.TextBadge(badge.text, badge.color, null, composer, 0);
                            // endGroup(true) closes the row node; the following endGroup(false)
                            // closes the replace group opened for the due branch.
                            composer.endGroup(true);
                            composer.endGroup(false);
                        }

                        String latestAction = row.getNextAction();
                        String buttonText;
                        // The label is decided from the row's own next action, not from the
                        // fallback text, so the placeholder still yields "Set next action".
                        if (latestAction != null && !StringExt.isBlank(latestAction)) {
                            buttonText = "Edit next action";
                        } else {
                            buttonText = "Set next action";
                        }

                        FaultCaseUi.SecondaryButton(buttonText, onEdit, null, !this.enabled, 0L, composer, 0, 20);
                    } else {
                        composer.skipGroup();
                    }

                    return unit;
                }
            case 2:
                 {
                    FaultCaseRow row = (FaultCaseRow) this.subject;
                    Callback0 callback = (Callback0) this.callbackState;
                    UiComposer composer = (UiComposer) second;
                    int changed = (Integer) third;
                    if (composer.shouldRun(changed & 1, (changed & 17) != 16)) {
                        // Wraps a new kind-1 instance built from the same row, callback and
                        // enabled flag, so the section content is drawn by case 1.
                        FaultCaseUi.SectionCard("NEXT ACTION", null, 0L, ComposableLambdas.create(-1041526858, new FaultCaseLambda(row, callback, this.enabled, (byte) 1), composer), composer, 3078, 6);
                    } else {
                        composer.skipGroup();
                    }

                    return unit;
                }

            default:
                 {
                    // Reached for kind 3 from the scroll constructor, and for any kind outside 0
                    // to 2.
                    ScrollPosition scroll = (ScrollPosition) this.subject;
                    ObservableValue orientation = scroll.orientation;
                    ShapeParams params = (ShapeParams) this.callbackState;
                    UiComposer composer = (UiComposer) second;
                    composer.startReplaceGroup(-2137546592);
                    int rtl = composer.consume(UiLocals.layoutDirection) == LayoutDir.Rtl ? 1 : 0;
                    // reverse is false only for a horizontal axis under right-to-left layout; a
                    // vertical axis gives true in either direction, and so does a horizontal axis
                    // in left-to-right layout.
                    boolean reverse = (ScrollAxis) orientation.getValue() == ScrollAxis.Vertical || rtl == 0;
                    boolean scrollChanged = composer.changed(scroll);
                    Object remembered = composer.rememberedValue();
                    EmptyMarker empty = Composers.EMPTY;
                    // The ScrollLambda is rebuilt only when the scroll position changes or nothing
                    // is remembered yet.
                    if (scrollChanged || remembered == empty) {
                        remembered = new ScrollLambda(scroll, (byte) 7);
                        composer.updateRememberedValue(remembered);
                    }

                    StateValue latest = ComposeOps.rememberUpdated((Callback1) remembered, composer);
                    Object rememberedReader = composer.rememberedValue();
                    // The derived reader is created only on first composition; it reads the lambda
                    // through the state returned by rememberUpdated, not the lambda itself.
                    if (rememberedReader == empty) {
                        ValueChangeHandler handler = new ValueChangeHandler(latest, (byte) 11);
                        DerivedValue derived = new DerivedValue(handler);
                        composer.updateRememberedValue(derived);
                        rememberedReader = derived;
                    }

                    StateReader reader = (StateReader) rememberedReader;
                    boolean configChanged = composer.changed(reader) | composer.changed(scroll);
                    Object rememberedConfig = composer.rememberedValue();
                    // The config is rebuilt when either the reader or the scroll position changes.
                    if (configChanged || rememberedConfig == empty) {
                        rememberedConfig = new ScrollableConfig(reader, scroll);
                        composer.updateRememberedValue(rememberedConfig);
                    }

                    // Scrolling is enabled only when enabled is true and maxScroll is not zero, so
                    // content with nothing to scroll is not scrollable; the group opened above is
                    // closed before returning.
                    UiModifier result = ScrollModifiers.scrollable((ScrollableConfig) rememberedConfig, (ScrollAxis) orientation.getValue(), this.enabled && scroll.maxScroll.floatValue() != 0.0F, reverse, params);
                    composer.endGroup(false);
                    return result;
                }
        }
    }

    /**
     * Constructor for kinds 0 to 2; the kind argument picks the case.
     */
    public FaultCaseLambda(FaultCaseRow row, Callback0 callback, boolean enabled, byte kind) {
        this.kind = kind;
        this.subject = row;
        this.callbackState = callback;
        this.enabled = enabled;
    }

    /**
     * Always yields kind 3, which invoke handles in its default branch.
     */
    public FaultCaseLambda(ScrollPosition scroll, boolean enabled, ShapeParams content) {
        this.kind = (byte)3;
        this.subject = scroll;
        this.enabled = enabled;
        this.callbackState=content;
    }
}
