/*
 * Holds the bodies of many small UI lambdas in one class, each reached through the three-argument
 * invoke. The drawing bodies take a scope or item, the composer, and an Integer of change flags.
 * They ask the composer's shouldRender whether to emit anything; if so they draw text, a gap or a
 * column of nodes, and otherwise they call skipGroup. Body 2 is different: it measures and places
 * one child and returns the layout result. Every other body returns the shared unit value.
 */
package unnamed;

// The type value selects which composable body runs.
public final class ScreenComposable implements TriFunction {

    /**
     * Set at construction and never changed. Values 0 to 28 have their own branch; every other
     * byte, negative ones included, runs the default Cancel label.
     */
    public final byte type;

    public ScreenComposable(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        UnitValue unit = UnitValue.INSTANCE;
        switch(this.type) {
            case 0: {
                // Body 0 is a full-screen loading column. It holds a circular progress indicator,
                // a bold syncing title and a secondary-coloured explanation line, arranged and
                // aligned to the centre.
                PaddingSpec innerPadding = (PaddingSpec) p1;
                UiComposer composer = (UiComposer) p2;
                // A p3 that is not an Integer fails the cast; a null one fails the unboxing.
                int changed = ((Integer) p3).intValue();
                // This is only a null check: a null padding throws NullPointerException before
                // anything is emitted.
                innerPadding.getClass();
                // Bits 2 and 4 (mask 6) carry what the caller already knows about the padding.
                // When both are clear the composer is asked, and 4 (changed) or 2 (unchanged) is
                // set. For example, changed = 0 with a changed padding becomes 4.
                if ((changed & 6) == 0) {
                    changed |= (composer.hasChanged(innerPadding) ? 4 : 2);
                }
                // The second argument is false only when bits 1, 2 and 16 read exactly 18, that is
                // 16 and 2 set with 1 clear. Example: changed = 16 with an unchanged padding
                // becomes 18 and passes false, while 4 or 2 alone pass true.
                if (composer.shouldRender(changed & 1, ((changed & 19) != 18))) {
                    // The caller's inner padding is applied to a fill-size modifier first, and
                    // paddingAll then adds 24 inside it.
                    UiModifier columnModifier = CoroutineRunner.paddingAll(CoroutineRunner.paddingValues(SizeModifiers.FILL_SIZE, innerPadding), 24f);
                    LayoutPolicy measurePolicy = ColumnLayout.measurePolicy(Arrangements.CENTER, NodeConstants.CENTER_HORIZONTALLY, composer, 54);
                    // Long.hashCode folds the 64-bit group key to an int by XOR-ing its two
                    // halves. For example, 0x100000002 gives 1 ^ 2 = 3.
                    int currentCompositeKeyHash = Long.hashCode(composer.groupKeyHash);
                    LocalValues locals = composer.currentLocalMap();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
                    NodeFactory.COMPANION.getClass();
                    // Node sequence: startNode; then a new node while the composer is inserting,
                    // or the existing node otherwise; then the four setters; then the children;
                    // then endNode(true). Every branch that starts a node ends it with
                    // endNode(true).
                    composer.startNode();
                    if (composer.isInserting) {
                        composer.createNode();
                    } else {
                        composer.reuseNode();
                    }
                    // The measure policy, locals and key hash are written before applyChanges, and
                    // the modifier only after it.
                    StateFactory.update(NodeConstants.SET_MEASURE_POLICY, composer, measurePolicy);
                    StateFactory.update(NodeConstants.SET_LOCALS, composer, locals);
                    StateFactory.update(NodeConstants.SET_KEY_HASH, composer, currentCompositeKeyHash);
                    StateFactory.applyChanges(composer);
                    StateFactory.update(NodeConstants.SET_MODIFIER, composer, materialized);
                    // The progress indicator in the primary colour is the column's first child,
                    // above the two text lines.
                    ProgressIndicator.circular(null, FaultCaseUi.colorPrimary, 0.0f, 0L, 0, 0.0f, composer, 48, 61);
                    BaseModifier base = BaseModifier.INSTANCE;
                    UiModifier titleModifier = CoroutineRunner.paddingEdges(base, 0.0f, 18f, 0.0f, 0.0f, 13);
                    LocalKey localKey = ThemeColors.LOCAL;
                    // Both text styles are read from the theme local at this point in composition:
                    // titleStyle for the title and bodyStyle for the explanation.
                    DateRange titleStyle = ((ThemeStyles) composer.readLocal(localKey)).titleStyle;
                    TextBlock.draw("Syncing Faultfolio\u2026", titleModifier, 0L, 0L, FontWeights.BOLD, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 1572918, 0, 131004);
                    TextBlock.draw("Loading your vehicle, faults and evidence from the secure backend.", CoroutineRunner.paddingEdges(base, 0.0f, 6.0f, 0.0f, 0.0f, 13), FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, ((ThemeStyles) composer.readLocal(localKey)).bodyStyle, composer, 438, 0, 131064);
                    composer.endNode(true);
                } else {
                    // When rendering is not needed the group is skipped and this call emits
                    // nothing.
                    composer.skipGroup();
                }
                return unit;
            }

            case 1: {
                // Body 1 draws one coloured bar as a plain box. Its modifier chain is symmetric
                // padding of 0 and ItemDimensions.verticalPadding, full width, then height
                // ItemDimensions.height, then the item's colour with the default corner shape.
                ModifyBuilder item = (ModifyBuilder) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = (Integer) p3;

                // Same change-flag handling as body 0, applied to the item; 0x13 below is 19, so
                // the render test matches body 0 as well.
                if ((changed & 6) == 0) {
                    changed |= (composer.hasChanged(item) ? 4 : 2);
                }
                if (composer.shouldRender(changed & 0x1, (changed & 0x13) != 18)) {
                    UiModifier background = ReportUtils.withColor(SizeModifiers.height(CoroutineRunner.paddingSymmetric(BaseModifier.INSTANCE, 0.0f, ItemDimensions.verticalPadding, 1).then(SizeModifiers.FILL_WIDTH), ItemDimensions.height), item.color, CornerShapes.DEFAULT);
                    PlainBox.draw(background, composer, 0);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 2: {
                // Body 2 is a layout step, not a drawing body, and never consults shouldRender. p2
                // is measured with the packed form of the p3 constraints. The layout then takes
                // exactly the measured width and height, so a child measured at 120 by 40 yields a
                // 120 by 40 layout, with an empty map and a placement action built from the
                // measured result.
                ScaledDensity scope = (ScaledDensity) p1;
                PlacedItem placed = ((MeasurableItem) p2).measure(((SizeConstraints) p3).packed);
                int width = placed.width;
                int height = placed.height;
                LambdaBlock block = new LambdaBlock((byte) 27);
                PlacementAction placement = new PlacementAction(placed, (byte) 1);
                return scope.layout(width, height, EmptyMap.INSTANCE, block, placement);
            }
            case 3: {
                // From body 3 on, the scope argument is used only for a null check, and only bits
                // 1 and 16 decide rendering. shouldRender gets false when changed & 17 equals 16,
                // as for 16 itself, and true for 0, 1 or 17. Body 3 draws the Privacy policy label
                // in the default colour.
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = (Integer) p3;

                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Privacy policy", null, FaultCaseUi.colorDefault, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 4: {
                // Body 4 is a top-arranged, start-aligned header column with a semibold headline
                // line and a secondary body line. Its padding comes from paddingEdges with 4 and
                // 2.
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = (Integer) p3;

                itemScope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    UiModifier columnModifier = CoroutineRunner.paddingEdges(BaseModifier.INSTANCE, 0.0f, 4f, 0.0f, 2f, 5);
                    LayoutPolicy measurePolicy = ColumnLayout.measurePolicy(Arrangements.TOP, NodeConstants.START, composer, 0);
                    int currentCompositeKeyHash = Long.hashCode(composer.groupKeyHash);
                    LocalValues locals = composer.currentLocalMap();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
                    NodeFactory.COMPANION.getClass();
                    // Same node sequence as body 0: start, create or reuse, the setters, then the
                    // two text children before endNode(true).
                    composer.startNode();
                    if (composer.isInserting) {
                        composer.createNode();
                    } else {
                        composer.reuseNode();
                    }
                    StateFactory.update(NodeConstants.SET_MEASURE_POLICY, composer, measurePolicy);
                    StateFactory.update(NodeConstants.SET_LOCALS, composer, locals);
                    StateFactory.update(NodeConstants.SET_KEY_HASH, composer, currentCompositeKeyHash);
                    StateFactory.applyChanges(composer);
                    StateFactory.update(NodeConstants.SET_MODIFIER, composer, materialized);
                    LocalKey localKey = ThemeColors.LOCAL;
                    // The headline and body styles are read separately from the same theme local,
                    // each just before the text that uses it.
                    DateRange headlineStyle = ((ThemeStyles) composer.readLocal(localKey)).headlineStyle;
                    TextBlock.draw("Your vehicle evidence", null, 0L, 0L, FontWeights.SEMI_BOLD, 0L, 0L, 0, false, 0, 0, headlineStyle, composer, 1572870, 0, 131006);
                    DateRange bodyStyle = ((ThemeStyles) composer.readLocal(localKey)).bodyStyle;
                    TextBlock.draw("Track faults, repairs, records and costs in one place.", null, FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 390, 0, 131066);
                    composer.endNode(true);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }


            case 5: {
                // Body 5 draws the NEEDS ATTENTION status text in the danger colour.
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                itemScope.getClass();
                if ((composer.shouldRender(changed & 0x1, ((changed & 17) != 16)))) {
                    FaultCaseUi.StatusText("NEEDS ATTENTION", FaultCaseUi.colorDanger, null, composer, 54, 4);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 6: {
                // Body 6 draws a bold Overview title in the theme's titleStyle.
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();

                itemScope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    DateRange titleStyle = ((ThemeStyles) composer.readLocal(ThemeColors.LOCAL)).titleStyle;
                    TextBlock.draw("Overview", null, 0L, 0L, FontWeights.BOLD, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 1572870, 0, 131006);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }


            case 7: {
                // Body 7 draws the empty-activity message row.
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();


                itemScope.getClass();
                if ((composer.shouldRender(changed & 0x1, ((changed & 17) != 16)))) {
                    FaultCaseUi.LabeledRow("No activity recorded yet", "Notes, garage visits and confirmed fixes appear here as the record builds.", null, null, composer, 54, 12);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 8: {
                // Body 8 draws a vertical gap of height 16.
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = (Integer) p3;

                itemScope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    Gap.draw(composer, SizeModifiers.height(BaseModifier.INSTANCE, 16f));
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 9: {
                // Body 9 draws the tab header for the fault register.
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = (Integer) p3;
                itemScope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    FaultCaseUi.TabHeader("FAULT REGISTER", "Faults & repairs", "Every symptom, garage visit and repair stays attached to one evidence trail.", composer, 438);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 10: {
                // Body 10 draws the tab header for the account tab.
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                itemScope.getClass();
                if ((composer.shouldRender(changed & 0x1, ((changed & 17) != 16)))) {
                    FaultCaseUi.TabHeader("ACCOUNT", "More", "Profile, notifications, subscription status, privacy and app controls.", composer, 438);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 11: {
                // Body 11 draws a bold Open label in the default colour.
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();


                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Open", null, FaultCaseUi.colorDefault, 0L, FontWeights.BOLD, 0L, 0L, 0, false, 0, 0, null, composer, 1573254, 0, 262074);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 12: {
                // Body 12 draws the Delete label in the danger colour; body 18 draws the identical
                // label.
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Delete", null, FaultCaseUi.colorDanger, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 13: {
                // Body 13 draws the empty-timeline message row.
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                itemScope.getClass();
                if ((composer.shouldRender(changed & 0x1, ((changed & 17) != 16)))) {
                    FaultCaseUi.LabeledRow("No timeline entries yet", "Add notes, garage visits and evidence as the case develops.", null, null, composer, 54, 12);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 14: {
                // Bodies 14, 15 and 19 each draw the same gap of height 18.
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = (Integer) p3;
                itemScope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    Gap.draw(composer, SizeModifiers.height(BaseModifier.INSTANCE, 18f));
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 15: {
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();


                itemScope.getClass();
                if ((composer.shouldRender(changed & 0x1, ((changed & 17) != 16)))) {
                    Gap.draw(composer, SizeModifiers.height(BaseModifier.INSTANCE, 18f));
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 16: {
                // Body 16 draws the tab header for reminders.
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();


                itemScope.getClass();
                if ((composer.shouldRender(changed & 0x1, ((changed & 17) != 16)))) {
                    FaultCaseUi.TabHeader("FOLLOW-UP", "Reminders", "Keep garage checks, monitoring and service follow-ups visible before they slip.", composer, 438);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 17: {
                // Body 17 draws the message row asking the user to add a vehicle before setting
                // reminders.
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();


                itemScope.getClass();
                if ((composer.shouldRender(changed & 0x1, ((changed & 17) != 16)))) {
                    FaultCaseUi.LabeledRow("Vehicle needed first", "Reminders are attached to your vehicle record. Add the vehicle from the dashboard, then set follow-ups here.", null, null, composer, 54, 12);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 18: {
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Delete", null, FaultCaseUi.colorDanger, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 19: {
                ListItemScope itemScope = (ListItemScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();


                itemScope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    Gap.draw(composer, SizeModifiers.height(BaseModifier.INSTANCE, 18f));
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 20: {
                // Bodies 20, 23, 24, 26 and 27 and the default branch all draw the same Cancel
                // label in the default colour.
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Cancel", null, FaultCaseUi.colorDefault, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 21: {
                // Body 21 draws a bold Save vehicle label with no explicit colour, unlike the
                // Cancel labels.
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Save vehicle", null, 0L, 0L, FontWeights.BOLD, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 22: {
                // Body 22 draws a bold Save visit label.
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Save visit", null, 0L, 0L, FontWeights.BOLD, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 23: {
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Cancel", null, FaultCaseUi.colorDefault, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 24: {
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Cancel", null, FaultCaseUi.colorDefault, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 25: {
                // Body 25 draws a bold Save label.
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Save", null, 0L, 0L, FontWeights.BOLD, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 26: {
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Cancel", null, FaultCaseUi.colorDefault, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 27: {
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Cancel", null, FaultCaseUi.colorDefault, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 28: {
                // Body 28 draws a bold Create reminder label.
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if (composer.shouldRender(changed & 0x1, ((changed & 17) != 16))) {
                    TextBlock.draw("Create reminder", null, 0L, 0L, FontWeights.BOLD, 0L, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262078);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            default: {
                // Any type outside 0 to 28 arrives here.
                ButtonScope scope = (ButtonScope) p1;
                UiComposer composer = (UiComposer) p2;
                int changed = ((Integer) p3).intValue();
                scope.getClass();
                if ((composer.shouldRender(changed & 0x1, ((changed & 17) != 16)))) {
                    TextBlock.draw("Cancel", null, FaultCaseUi.colorDefault, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
        }
    }
}
