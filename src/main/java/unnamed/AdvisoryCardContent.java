package unnamed;

/**
 * Card body: a title in the accent color, a muted subtitle below it, and an action button that
 * calls onClick.
 */
public final class AdvisoryCardContent implements Lambda2 {
    public final String title;
    public final long accentColor;
    public final String subtitle;
    public final Lambda0 onClick;
    public final String actionLabel;

    public AdvisoryCardContent(String title, long accentColor, String subtitle, Lambda0 onClick, String actionLabel) {
        this.title = title;
        this.accentColor = accentColor;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.actionLabel = actionLabel;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComposer ui = (UiComposer) composer;
        int flags = (Integer) changed;
        // Runs unless the flags show nothing changed and skipping is allowed; otherwise the group
        // is skipped whole.
        if (ui.shouldRun(flags & 1, (flags & 3) != 2)) {
            BaseModifier baseModifier = BaseModifier.instance;
            UiModifier padded = CoroutineRunner.padAll(baseModifier, 14.0F);
            ColumnPolicy columnPolicy = Columns.policy(Arrangements.top, ComposeKeys.columnAlignment, ui, 0);
            int columnKey = Long.hashCode(ui.compoundKey);
            LocalsMap columnLocals = ui.currentLocals();
            UiModifier materialized = LayoutUtil.materialize(ui, padded);
            // Creates the column node on first insertion and reuses it otherwise. The setters that
            // follow must keep this order.
            ui.startNode();
            if (ui.inserting) {
                ui.createNode();
            } else {
                ui.reuseNode();
            }
            NodeUpdater.set(ComposeKeys.setMeasurePolicy, ui, columnPolicy);
            NodeUpdater.set(ComposeKeys.setLocals, ui, columnLocals);
            NodeUpdater.set(ComposeKeys.setCompoundKey, ui, Integer.valueOf(columnKey));
            NodeUpdater.prepare(ui);
            NodeUpdater.set(ComposeKeys.setModifier, ui, materialized);
            TextColor accent = TextColor.accent;
            String title = this.title;
            long accentColor = this.accentColor;
            TextBlock.text(title, null, accentColor, 0L, accent, 0L, 0L, 0, false, 0, 0, null, ui, 1572864, 0, 262074);
            long mutedText = FaultCaseUi.colorSecondary;
            TextAppearance bodyStyle = ((TypeScale) ui.consume(ThemeColors.local)).body;
            UiModifier subtitleModifier = CoroutineRunner.padEdges(baseModifier, 0.0F, 4.0F, 0.0F, 0.0F, 13);
            TextBlock.text(subtitle, subtitleModifier, mutedText, 0L, null, 0L, 0L, 0, false, 0, 0, bodyStyle, ui, 432, 0, 131064);
            UiModifier buttonModifier = Sizes.sizeIn(baseModifier, FaultCaseUi.touchTargetSize, Float.NaN);
            // Button content is remembered under a fixed key and built from actionLabel and
            // accentColor.
            LambdaContent content = ComposableLambdas.remember(742240227, new CaseEventContent(actionLabel, accentColor), ui);
            Badge.button(this.onClick, buttonModifier, false, null, null, null, content, ui, 805306416, 508);
            // Closes the column node opened above.
            ui.end(true);
        } else {
            ui.skipToGroupEnd();
        }
        return UnitValue.instance;
    }
}
