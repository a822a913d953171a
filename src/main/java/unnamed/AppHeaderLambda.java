/*
 * Two-argument callback whose branch is chosen by the kind byte. Kind 0 emits a row containing a
 * gradient badge, a two-line text column and a filled button. Kind 1 and every other kind forward
 * flag and onClick to other composables. The composer and the change bitmask arrive as the two
 * Object arguments and are cast back. Each of the four nodes in kind 0 follows the same order:
 * start the node, create or reuse it, then set the measure policy, the locals, the key hash and
 * the modifier. Each node is closed by a matching endGroup call.
 */
package unnamed;

public final class AppHeaderLambda implements Lambda2 {

    /**
     * Selects the branch in invoke: 0 builds the row, 1 delegates to Panel, and any other value
     * delegates to Toggle.
     */
    public final byte kind;
    /**
     * In kind 0 it is negated before being passed to the button and is also handed to the label
     * lambda; in the other kinds it is forwarded unchanged.
     */
    public final boolean flag;
    /**
     * Passed to the button in kind 0 and forwarded to the delegated composable in the other kinds.
     */
    public final Callback0 onClick;


    @Override
    public final Object invoke(Object first, Object second) {
        Callback0 callback = this.onClick;
        // Every branch returns this singleton.
        UnitValue unit = UnitValue.INSTANCE;
        switch(this.kind) {
            case 0:
                 {
                    UiComposer composer = (UiComposer) first;
                    int changed = (Integer) second;

                    // Passes bit 0 and whether the low two bits differ from 2. For changed = 2
                    // these are 0 and false, so the composer may decline, in which case the else
                    // branch skips the whole row.
                    if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
                        // The outer row fills the width and applies the four padding values shown.
                        UiModifier padded = PaddingModifiers.padding(SizeModifiers.fillWidth, 18.0F, 10.0F, 8.0F, 8.0F);
                        VerticalAlignment centered = LayoutConstants.verticalCenter;
                        // Outer row policy, using the outer arrangement with vertical centering;
                        // 54 is passed through as the changed mask.
                        RowPolicy outerPolicy = RowPolicies.rowPolicy(Arrangements.outer, centered, composer, 54);
                        // Read from the composer's compound key before startNode and stored on the
                        // node by the key setter below.
                        int hashCode = Long.hashCode(composer.compoundKey);
                        LocalsMap locals = composer.currentLocals();
                        UiModifier outerModifier = JvmClassMapping.materialize(composer, padded);
                        composer.startNode();
                        // A new node is created while the composer is inserting, otherwise the
                        // existing one is reused; the setters that follow run in both cases.
                        if (composer.inserting) {
                            composer.createNode();
                        } else {
                            composer.reuseNode();
                        }
                        NodeSetter setPolicy = LayoutConstants.setMeasurePolicy;
                        ComposeOps.set(setPolicy, composer, outerPolicy);
                        NodeSetter setLocals = LayoutConstants.setLocals;
                        ComposeOps.set(setLocals, composer, locals);
                        NodeSetter setKey = LayoutConstants.setCompositeKey;
                        ComposeOps.set(setKey, composer, Integer.valueOf(hashCode));
                        // Only this outermost node calls beginUpdates between the key and modifier
                        // setters; the nested nodes set their key through setCompositeKeyHash
                        // instead.
                        ComposeOps.beginUpdates(composer);
                        NodeSetter setModifier = LayoutConstants.setModifier;
                        ComposeOps.set(setModifier, composer, outerModifier);

                        // The inner row nests in the outer one and holds the badge, a spacer and
                        // the text column, all sharing the vertical centering.
                        RowPolicy innerPolicy = RowPolicies.rowPolicy(Arrangements.inner, centered, composer, 48);
                        int innerHashCode = Long.hashCode(composer.compoundKey);
                        LocalsMap innerLocals = composer.currentLocals();
                        EmptyModifier empty = EmptyModifier.INSTANCE;
                        UiModifier innerModifier = JvmClassMapping.materialize(composer, empty);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode();
                        } else {
                            composer.reuseNode();
                        }
                        ComposeOps.set(setPolicy, composer, innerPolicy);
                        ComposeOps.set(setLocals, composer, innerLocals);
                        KeyHashes.setCompositeKeyHash(innerHashCode, composer, setKey, composer);
                        ComposeOps.set(setModifier, composer, innerModifier);

                        // The badge is 36 units in size, with a two-color gradient from the
                        // primary and default colors and corners rounded by 10 units.
                        UiModifier badgeSize = SizeModifiers.size(empty, 36.0F);
                        ColorValue[] colors = new ColorValue[2];
                        colors[0] = new ColorValue(FaultCaseUi.colorPrimary);
                        colors[1] = new ColorValue(FaultCaseUi.colorDefault);
                        UiModifier badge = BackgroundModifiers.background(badgeSize, new GradientBrush(CollectionUtils.listOf(colors), 9187343241974906880L), RoundedShapes.rounded(10.0F), 4);
                        // The semantics callback is remembered: it is created only when the slot
                        // holds the empty marker, and the stored instance is reused on later
                        // passes.
                        Object remembered = composer.rememberedValue();
                        if (remembered == Composers.EMPTY) {
                            remembered = new TaggedCallback((byte) 19);
                            composer.updateRememberedValue(remembered);
                        }
                        UiModifier badgeSemantics = SemanticsModifiers.semantics(badge, (Callback1) remembered);
                        BoxPolicy boxPolicy = BoxPolicies.boxPolicy(LayoutConstants.boxAlignment, false);
                        int badgeHashCode = Long.hashCode(composer.compoundKey);
                        LocalsMap badgeLocals = composer.currentLocals();
                        UiModifier badgeModifier = JvmClassMapping.materialize(composer, badgeSemantics);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode();
                        } else {
                            composer.reuseNode();
                        }
                        ComposeOps.set(setPolicy, composer, boxPolicy);
                        ComposeOps.set(setLocals, composer, badgeLocals);
                        KeyHashes.setCompositeKeyHash(badgeHashCode, composer, setKey, composer);
                        ComposeOps.set(setModifier, composer, badgeModifier);
                        long contrast = ColorValue.CONTRAST;
                        TextWeight heavy = TextWeight.HEAVY;

                        // Badge letter in the contrast color at size 20 with heavy weight; the
                        // trailing integers are masks passed through unchanged.
                        TextBlock.Text("F", null, contrast, TextUnits.fromInt(20), heavy, 0L, 0L, 0, false, 0, 0, null, composer, 1597830, 0, 262058);

                        // Closes the badge box, so the spacer and the column become siblings of it
                        // inside the inner row.
                        composer.endGroup(true);
                        // A 10-unit horizontal gap between the badge and the text column.
                        Spacers.spacer(composer, SizeModifiers.width(10.0F));
                        ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(Arrangements.column, LayoutConstants.horizontalAlignment, composer, 0);
                        int columnHashCode = Long.hashCode(composer.compoundKey);
                        LocalsMap columnLocals = composer.currentLocals();
                        UiModifier columnModifier = JvmClassMapping.materialize(composer, empty);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode();
                        } else {
                            composer.reuseNode();
                        }
                        ComposeOps.set(setPolicy, composer, columnPolicy);
                        ComposeOps.set(setLocals, composer, columnLocals);
                        KeyHashes.setCompositeKeyHash(columnHashCode, composer, setKey, composer);
                        ComposeOps.set(setModifier, composer, columnModifier);
                        // The title takes its style from the headline entry of the theme colors
                        // read through the composer.
                        TextBlock.Text("Faultfolio", null, 0L, 0L, heavy, 0L, 0L, 0, false, 0, 0, ((ThemeColors) composer.consume(ThemeColorsLocal.current)).headline, composer, 1572870, 0, 131006);
                        // Subtitle in the secondary color, using the label font size and bold
                        // weight.
                        TextBlock.Text("VEHICLE EVIDENCE", null, FaultCaseUi.colorSecondary, FaultCaseUi.labelFontSize, TextWeight.BOLD, TextUnits.fromDouble(1.2), 0L, 0, false, 0, 0, null, composer, 102261126, 0, 261802);
                        // Closes the text column.
                        composer.endGroup(true);
                        // Closes the inner row; the button after this is added to the outer row.
                        composer.endGroup(true);
                        // The minimum height is the shared row height, and NaN is passed as the
                        // upper bound.
                        UiModifier buttonModifier = SizeModifiers.heightRange(empty, FaultCaseUi.rowHeight, Float.NaN);

                        // The button label is a keyed lambda that receives flag.
                        ComposableContent label = ComposableLambdas.create(1801262062, new Lambda2Holder((byte) 0, flag), composer);
                        Buttons.FilledButton(this.onClick, buttonModifier, !flag, null, null, null, label, composer, 805306416, 504);

                        // Closes the outer row that was opened first.
                        composer.endGroup(true);
                    } else {
                        composer.skipGroup();
                    }

                    return unit;
                }
            case 1:
                 {
                    UiComposer composer = (UiComposer) first;
                    // Kinds 1 and 2 forward flag and onClick to another composable and force an
                    // update with changed set to 1.
                    PanelContent.Panel(this.flag, callback, composer, ChangedFlags.update(1));
                    return unit;
                }
            default:
                 {
                    UiComposer composer = (UiComposer) first;
                    // Reached for every kind other than 0 and 1.
                    JvmClassMapping.Toggle(this.flag, callback, composer, ChangedFlags.update(1));
                    return unit;
                }
        }
    }

    /**
     * Constructor that takes an explicit kind; the int parameter is not stored.
     */
    public AppHeaderLambda(boolean flag, Callback0 onClick, int unused, byte kind) {
        this.kind = kind;
        this.flag = flag;
        this.onClick = onClick;
    }

    /**
     * Shortcut that fixes kind 0, the row-building branch.
     */
    public AppHeaderLambda(Callback0 onClick, boolean flag) {
        this.kind = 0;
        this.flag = flag;
        this.onClick = onClick;
    }



}
