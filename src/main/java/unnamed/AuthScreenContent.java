/*
 * Renders an authentication form through the composer: a centered, scrolling column with a title,
 * a two-button mode switch, optional name, email and password fields, optional message and error
 * panels, a submit button and a footer line. All form data lives in the StateValue fields shared
 * with the caller, so handlers created here write into the same state that the next invocation
 * reads. The validity flags and submitEnabled are computed outside and only read here. Click and
 * change handlers are kept in the composer's remembered values, so later runs get the stored
 * objects back.
 */
package unnamed;

/**
 * The booleans are fixed when the instance is built, while the StateValue fields are read again on
 * every invoke.
 */
public final class AuthScreenContent implements Lambda3 {
    public final boolean emailValid;
    public final boolean passwordValid;
    public final TaskScope scope;
    public final Lambda3 onSignIn;
    public final Lambda4 onSignUp;
    public final boolean submitEnabled;
    public final StateValue mode;
    public final StateValue errorState;
    public final StateValue messageState;
    public final StateValue nameState;
    public final StateValue emailState;
    public final StateValue passwordState;
    public final StateValue loadingState;

    public AuthScreenContent(boolean emailValid, boolean passwordValid, TaskScope scope, Lambda3 onSignIn, Lambda4 onSignUp, boolean submitEnabled, StateValue mode, StateValue errorState, StateValue messageState, StateValue nameState, StateValue emailState, StateValue passwordState, StateValue loadingState) {
        this.emailValid = emailValid;
        this.passwordValid = passwordValid;
        this.scope = scope;
        this.onSignIn = onSignIn;
        this.onSignUp = onSignUp;
        this.submitEnabled = submitEnabled;
        this.mode = mode;
        this.errorState = errorState;
        this.messageState = messageState;
        this.nameState = nameState;
        this.emailState = emailState;
        this.passwordState = passwordState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke(Object padding, Object composer, Object changed) {
        ContentPadding contentPadding = (ContentPadding) padding;
        UiComposer ui = (UiComposer) composer;
        int flags = (Integer) changed;
        // When neither bit 2 nor bit 4 of the incoming flags is set, the padding is checked
        // against the composer and 4 or 2 is added. For example, flags 0 with unchanged padding
        // become 2.
        if ((flags & 6) == 0) {
            flags |= ui.changed(contentPadding) ? 4 : 2;
        }
        // The second argument is false only when the masked bits equal 18, as with flags 18 or 19;
        // flags 2 give 2, so it passes true. When shouldRun declines, skipToGroupEnd keeps the
        // previously emitted content.
        if (ui.shouldRun(flags & 1, (flags & 0x13) != 18)) {
            // Scrollable column that hosts the whole form
            UiModifier columnModifier = CoroutineRunner.padAll(ModifierUtil.scroll(CoroutineRunner.padWith(Sizes.fillMax, contentPadding), ModifierUtil.rememberScroll(ui), true), 24.0F);
            ColumnPolicy columnPolicy = Columns.policy(Arrangements.center, ComposeKeys.columnAlignment, ui, 6);
            // The key hash, current locals and materialized modifier are taken before startNode
            // and written into the node by the setters below.
            int columnKey = Long.hashCode(ui.compoundKey);
            LocalsMap columnLocals = ui.currentLocals();
            UiModifier columnMaterialized = LayoutUtil.materialize(ui, columnModifier);
            // Every child up to the final ui.end(true) is emitted into this node. A node is
            // created only while the composer is inserting; otherwise the existing one is reused
            // and updated by the same setters.
            ui.startNode();
            if (ui.inserting) {
                ui.createNode();
            } else {
                ui.reuseNode();
            }
            NodeSetter setPolicy = ComposeKeys.setMeasurePolicy;
            NodeUpdater.set(setPolicy, ui, columnPolicy);
            NodeSetter setLocals = ComposeKeys.setLocals;
            NodeUpdater.set(setLocals, ui, columnLocals);
            NodeSetter setKey = ComposeKeys.setCompoundKey;
            NodeUpdater.set(setKey, ui, Integer.valueOf(columnKey));
            NodeUpdater.prepare(ui);
            NodeSetter setModifier = ComposeKeys.setModifier;
            NodeUpdater.set(setModifier, ui, columnMaterialized);
            // The type scale is read from this local twice: headline for the title and caption for
            // the footer.
            LocalKey typeScaleKey = ThemeColors.local;
            TextAppearance titleStyle = ((TypeScale) ui.consume(typeScaleKey)).headline;
            TextBlock.text("Carvault", null, 0L, 0L, FontWeights.BOLD, 0L, 0L, 0, false, 0, 0, titleStyle, ui, 1572870, 0, 131006);
            long mutedText = FaultCaseUi.colorSecondary;
            TextBlock.text("Your car problem. Properly recorded.", null, mutedText, 0L, null, 0L, 0L, 0, false, 0, 0, null, ui, 390, 0,
                    262138);
            BaseModifier baseModifier = BaseModifier.instance;
            Spacers.space(ui, Sizes.height(baseModifier, 22.0F));
            WidthFill fillWidth = Sizes.fillWidth;
            // Row with the sign-in / create-account mode switch
            RowPolicy rowPolicy = Rows.policy(new Corners(8.0F, new CornerShape((byte) 0)), ComposeKeys.rowAlignment, ui, 6);
            int rowKey = Long.hashCode(ui.compoundKey);
            LocalsMap rowLocals = ui.currentLocals();
            UiModifier rowMaterialized = LayoutUtil.materialize(ui, fillWidth);
            // The matching ui.end(true) comes after the second mode button, so both buttons become
            // children of this row.
            ui.startNode();
            if (ui.inserting) {
                ui.createNode();
            } else {
                ui.reuseNode();
            }
            NodeUpdater.set(setPolicy, ui, rowPolicy);
            NodeUpdater.set(setLocals, ui, rowLocals);
            NodeHelper.setKey(rowKey, ui, setKey, ui);
            NodeUpdater.set(setModifier, ui, rowMaterialized);
            StateValue mode = this.mode;
            AuthMode signIn = AuthMode.SIGN_IN;
            // A button is shown as selected only when the mode state holds that button's AuthMode.
            boolean signInSelected = (AuthMode) mode.getValue() == signIn;
            // rememberedValue takes no key, so each read depends on its place in the sequence of
            // reads. The sign-in handler is built once from the mode and error states, and later
            // runs get the stored object back.
            Object signInClick = ui.rememberedValue();
            StateValue errorState = this.errorState;
            SentinelValue empty = EmptySentinel.empty;
            if (signInClick == empty) {
                signInClick = new FormResetAction(mode, errorState, (byte) 0);
                ui.updateRememberedValue(signInClick);
            }
            // Both buttons carry weight 1, so they share the row width equally.
            FaultCaseUi.ActionButton("Sign in", signInSelected, (Lambda0) signInClick, new WeightModifier(1.0F, true), 0L, null, ui, 390, 48);
            AuthMode signUp = AuthMode.SIGN_UP;
            boolean signUpSelected = (AuthMode) mode.getValue() == signUp;
            Object signUpClick = ui.rememberedValue();
            StateValue messageState = this.messageState;
            if (signUpClick == empty) {
                // Unlike the sign-in handler, this one also captures the message state.
                signUpClick = new SubmitAction(mode, errorState, messageState, (byte) 0);
                ui.updateRememberedValue(signUpClick);
            }
            FaultCaseUi.ActionButton("Create account", signUpSelected, (Lambda0) signUpClick, new WeightModifier(1.0F, true), 0L, null, ui, 390, 48);
            ui.end(true);
            Spacers.space(ui, Sizes.height(baseModifier, 14.0F));
            AuthMode formMode = (AuthMode) mode.getValue();
            StateValue nameState = this.nameState;
            // The name field is only shown when creating an account
            if (formMode == signUp) {
                // Each branch opens a group with its own key and closes it. The composer therefore
                // sees a different group when the name field appears or disappears, and the
                // remembered reads that follow stay aligned.
                ui.startGroup(1109225016);
                String name = (String) nameState.getValue();
                TextOptions nameOptions = new TextOptions(0, 6, 119);
                UiModifier nameModifier = CoroutineRunner.padEdges(fillWidth, 0.0F, 0.0F, 0.0F, 10.0F, 7);
                Object onNameChange = ui.rememberedValue();
                if (onNameChange == empty) {
                    onNameChange = new FieldChangeHandler(nameState, (byte) 1);
                    ui.updateRememberedValue(onNameChange);
                }
                TextFields.field(name, (Callback1) onNameChange, nameModifier, false, null, FieldLabels.name, null, null, false, null, nameOptions, null, true, 0, 0, null,
                        null, ui, 1573296, 12779520, 8224696);
                ui.end(false);
            } else {
                ui.startGroup(1109584864);
                ui.end(false);
            }
            StateValue emailState = this.emailState;
            String email = (String) emailState.getValue();
            // When TextUtil.isBlank reports the email as blank, no error is flagged, whatever
            // emailValid says. An error shows only for non-blank text that the outer check marked
            // invalid.
            boolean emailError = !TextUtil.isBlank((String) emailState.getValue()) && !this.emailValid;
            TextOptions emailOptions = new TextOptions(6, 6, 115);
            Object onEmailChange = ui.rememberedValue();
            if (onEmailChange == empty) {
                onEmailChange = new FieldChangeHandler(emailState, (byte) 2);
                ui.updateRememberedValue(onEmailChange);
            }
            TextFields.field(email, (Callback1) onEmailChange, fillWidth, false, null, FieldLabels.email, null, null, emailError, null, emailOptions, null, true, 0, 0, null, null, ui,
                    1573296, 12779520, 8216504);
            StateValue passwordState = this.passwordState;
            String password = (String) passwordState.getValue();
            // The password check uses the length rather than a blank check. An empty password is
            // never flagged, but one made only of spaces is flagged when passwordValid is false.
            int passwordLength = ((String) passwordState.getValue()).length();
            boolean passwordValid = this.passwordValid;
            boolean passwordError = passwordLength > 0 && !passwordValid;
            Transformation passwordTransformation = new Transformation();
            TextOptions passwordOptions = new TextOptions(7, 7, 115);
            UiModifier passwordModifier = CoroutineRunner.padEdges(fillWidth, 0.0F, 10.0F, 0.0F, 0.0F, 13);
            Object onPasswordChange = ui.rememberedValue();
            if (onPasswordChange == empty) {
                onPasswordChange = new FieldChangeHandler(passwordState, (byte) 3);
                ui.updateRememberedValue(onPasswordChange);
            }
            // The trailing content is remembered under a fixed key and built from passwordValid and
            // the password state.
            TextFields.field(password, (Callback1) onPasswordChange, passwordModifier, false, null, FieldLabels.password, null, ComposableLambdas.remember(-101781276, new PasswordToggle(passwordValid, passwordState), ui), passwordError, passwordTransformation, passwordOptions,
                    null, true, 0, 0, null, null, ui, 1573296, 12779904, 8196024);
            // The message panel is drawn only for non-blank text. It takes the primary color at
            // 0.1 alpha for the fill and 0.5 alpha for the 1-unit stroke.
            if (!TextUtil.isBlank((String) messageState.getValue())) {
                ui.startGroup(1110897156);
                UiModifier messageModifier = CoroutineRunner.padEdges(fillWidth, 0.0F, 12.0F, 0.0F, 0.0F, 13);
                long infoColor = FaultCaseUi.colorPrimary;
                long messageBackground = ColorUtil.withAlpha(0.1F, infoColor);
                Panels.panel(messageModifier, RoundedCorners.shape(12.0F), messageBackground, 0L, 0.0F, ModifierUtil.stroke(1.0F, ColorUtil.withAlpha(0.5F, infoColor)),
                        ComposableLambdas.remember(-1961978059, new ErrorText(messageState, (byte) 2), ui), ui, 14156166, 56);
                ui.end(false);
            } else {
                ui.startGroup(1111337728);
                ui.end(false);
            }
            // Same layout as the message panel, but in the danger color. The two checks are
            // independent, so both panels can show at once.
            if (!TextUtil.isBlank((String) errorState.getValue())) {
                ui.startGroup(1111406920);
                UiModifier errorModifier = CoroutineRunner.padEdges(fillWidth, 0.0F, 12.0F, 0.0F, 0.0F, 13);
                long errorColor = FaultCaseUi.colorDanger;
                long errorBackground = ColorUtil.withAlpha(0.1F, errorColor);
                Panels.panel(errorModifier, RoundedCorners.shape(12.0F), errorBackground, 0L, 0.0F, ModifierUtil.stroke(1.0F, ColorUtil.withAlpha(0.5F, errorColor)),
                        ComposableLambdas.remember(1848043988, new ErrorText(errorState, (byte) 3), ui), ui, 14156166, 56);
                ui.end(false);
            } else {
                ui.startGroup(1111843648);
                ui.end(false);
            }
            StateValue loadingState = this.loadingState;
            String buttonLabel;
            // The label is chosen in this order: loading in sign-in mode gives the signing-in
            // text; loading in any other mode gives the creating-account text; otherwise the label
            // names the current mode. For example, loading true with SIGN_UP yields "Creating
            // account…".
            if ((Boolean) loadingState.getValue() && (AuthMode) mode.getValue() == signIn) {
                buttonLabel = "Signing in\u2026";
            } else {
                buttonLabel = ((Boolean) loadingState.getValue()).booleanValue() ? "Creating account\u2026"
                        : (AuthMode) mode.getValue() == signIn ? "Sign in" : "Create account";
            }
            TaskScope scope = this.scope;
            // The non-short-circuit | makes changedInstance run for all three values on every
            // pass.
            boolean scopeChanged = ui.changedInstance(scope);
            Lambda3 onSignIn = this.onSignIn;
            boolean signInChanged = scopeChanged | ui.changedInstance(onSignIn);
            Lambda4 onSignUp = this.onSignUp;
            boolean anyChanged = signInChanged | ui.changedInstance(onSignUp);
            Object onSubmit = ui.rememberedValue();
            // Unlike the other handlers, the submit handler is rebuilt whenever the scope or
            // either callback instance changed, so it does not keep an outdated callback.
            if (anyChanged || onSubmit == empty) {
                // Captures the scope, both callbacks and all seven StateValue fields.
                onSubmit = new SubmitHandler(scope, loadingState, errorState, messageState, onSignIn, onSignUp, mode, emailState, passwordState, nameState);
                ui.updateRememberedValue(onSubmit);
            }
            // Whether the button is enabled comes only from submitEnabled; here the loading state
            // changes just the label.
            FaultCaseUi.PrimaryButton(buttonLabel, (Lambda0) onSubmit, CoroutineRunner.padEdges(fillWidth, 0.0F, 18.0F, 0.0F, 0.0F, 13), this.submitEnabled, 0L, ui, 384, 16);
            TextBlock.text("Native Android \u00b7 the same secure Carvault account and data as the website.",
                    CoroutineRunner.padEdges(baseModifier, 0.0F, 22.0F, 0.0F, 0.0F, 13), mutedText, 0L, null, 0L, 0L, 0, false, 0, 0, ((TypeScale) ui.consume(typeScaleKey)).caption, ui,
                    438, 0, 131064);
            // Closes the column node opened before the title.
            ui.end(true);
        } else {
            ui.skipToGroupEnd();
        }
        return UnitValue.instance;
    }
}
