/*
 * Serves two different screen callbacks from one class, chosen by the kind byte that each
 * constructor fixes. Kind 0 renders the account screen. It enters a fill-size box node, reads the
 * AccountState held in state, and shows a loading, signed-out, loaded or error view. The action
 * objects it passes down are remembered, so they are rebuilt only when their inputs change. Any
 * other kind handles a reminder toggle: it picks a status message and hands a ReminderToggleTask
 * to AccountUi.launchWithMessage. Both kinds use repository and state, while target, other,
 * callback and extra hold different types per kind.
 */
package unnamed;

import android.content.Context;

import com.mibezo.faultfolio.data.AccountSnapshot;
import com.mibezo.faultfolio.data.FaultfolioRepository;

public final class AccountScreenContent implements Lambda2 {
    public final byte kind;
    /**
     * Holds a Context in kind 0, used to build the sign-in and account actions, and a TaskScope in
     * kind 1.
     */
    public final Object target;
    public final Callback callback;
    public final FaultfolioRepository repository;
    /**
     * Holds a Context in kind 0, used only for the ContextAction objects, and a second StateValue
     * in kind 1.
     */
    public final Object other;
    public final StateValue state;
    /**
     * Holds a ScreenHost in kind 0, used by the error dismiss action, and a MessageHost in kind 1.
     */
    public final Object extra;

    /**
     * In kind 0 the first Context goes to target and the second to other, and invoke casts them
     * back in that same order.
     */
    public AccountScreenContent(Context target, Callback0 callback, FaultfolioRepository repository, Context other, StateValue state, ScreenHost extra) {
        this.kind = (byte) 0;
        this.target = target;
        this.callback = callback;
        this.repository = repository;
        this.other = other;
        this.state = state;
        this.extra = extra;
    }

    /**
     * In kind 1, target receives the scope, other the second state and extra the message host, so
     * the fields cannot be read with kind 0's casts.
     */
    public AccountScreenContent(FaultfolioRepository repository, TaskScope target, StateValue state, StateValue other, Callback1 callback, MessageHost extra) {
        this.kind = (byte) 1;
        this.repository = repository;
        this.target = target;
        this.state = state;
        this.other = other;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        final Unit unit = Unit.INSTANCE;
        final Object extra = this.extra;
        final Callback callback = this.callback;
        final Object other = this.other;
        final Object target = this.target;
        // Kind 0 renders the screen; the default branch serves every other kind, which the second
        // constructor sets to 1.
        switch (this.kind) {
            case 0: {
                final Context context = (Context) target;
                final Callback0 onAction = (Callback0) callback;
                final Context hostContext = (Context) other;
                final ScreenHost host = (ScreenHost) extra;
                final UiComposer composer = (UiComposer) arg1;
                // arg2 carries the change bits as a boxed Integer.
                final int changed = (Integer) arg2;
                // shouldExecute receives bit 0 of changed and whether the low two bits differ from
                // 2. For example, changed = 2 or 6 gives 2 for the masked bits, so the second
                // argument is false, while changed = 3 gives true. When shouldExecute declines,
                // the whole group is skipped.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    final LayoutModifier modifier = SizeModifiers.fill;
                    // The box inputs are computed before the node is entered: a box policy with
                    // the default alignment, the key hash folded to an int, the current locals,
                    // and the fill modifier materialized against the composer.
                    final LayoutPolicy policy = BoxLayout.boxPolicy(NodeUpdaters.defaultAlignment, false);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalValues localMap = composer.currentLocalMap();
                    final NodeModifier materialized = ModifierSupport.materialize(composer, modifier);
                    composer.startReusableNode();
                    // A new node is created while the composer is inserting; otherwise the
                    // existing node is reused.
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    // These setters run after createNode or useNode so that they apply to the node
                    // just entered; the modifier is set after StateFactory.syncNode.
                    StateFactory.set(NodeUpdaters.measurePolicySetter, composer, policy);
                    StateFactory.set(NodeUpdaters.localMapSetter, composer, localMap);
                    StateFactory.set(NodeUpdaters.keyHashSetter, composer, Integer.valueOf(keyHash));
                    StateFactory.syncNode(composer);
                    StateFactory.set(NodeUpdaters.modifierSetter, composer, materialized);
                    final StateValue state = this.state;
                    // state is read on every run. Each of the four branches below opens a replace
                    // group with its own fixed key and closes it with end(false).
                    final AccountState value = (AccountState) state.getValue();
                    if (Objects2.areEqual(value, AccountLoading.INSTANCE)) {
                        composer.startReplaceGroup(1859014630);
                        AccountScreens.loading(0, composer);
                        composer.end(false);
                    } else {
                        final boolean signedOut = Objects2.areEqual(value, AccountSignedOut.INSTANCE);
                        final FaultfolioRepository repository = this.repository;
                        // EmptySentinel.value marks a remembered slot with nothing stored yet.
                        // Each remember check below rebuilds its object on that marker or when a
                        // tracked input changed, and otherwise reuses the stored object.
                        final EmptyMarker empty = EmptySentinel.value;
                        if (signedOut) {
                            composer.startReplaceGroup(1859016681);
                            // The sign-in action captures repository, context and state, and is
                            // rebuilt only when the context instance changes or on the first run.
                            final boolean contextChanged = composer.changedInstance(context);
                            Object signIn = composer.rememberedValue();
                            if (contextChanged || signIn == empty) {
                                signIn = new SignedOutPrimaryAction(repository, context, state, null);
                                composer.updateRememberedValue(signIn);
                            }
                            final Lambda3 onSignIn = (Lambda3) signIn;
                            // The sign-up action is checked against the same context, but it is
                            // read from and stored in its own remembered slot.
                            final boolean signUpChanged = composer.changedInstance(context);
                            Object signUp = composer.rememberedValue();
                            if (signUpChanged || signUp == empty) {
                                signUp = new SignedOutSecondaryAction(repository, context, state, null);
                                composer.updateRememberedValue(signUp);
                            }
                            AccountScreens.signIn(onSignIn, (Lambda4) signUp, composer, 0);
                            composer.end(false);
                        } else if (value instanceof AccountLoaded) {
                            composer.startReplaceGroup(1795262371);
                            final AccountLoaded loaded = (AccountLoaded) value;
                            final AccountSnapshot snapshot = loaded.snapshot;
                            final boolean hasAccess = loaded.hasAccess;
                            final Boolean hasAccessBoxed = hasAccess;
                            // Boxed hasAccess, the profile's followUpPush flag and the offline
                            // flag become the keys of the launched task below.
                            final Boolean followUpPush = snapshot.getProfile().getFollowUpPush();
                            final Boolean offlineBoxed = snapshot.getOffline();
                            // The effect block is rebuilt when the hasAccess flag, the loaded
                            // value instance or onAction changes.
                            final boolean effectChanged = composer.changedFlag(hasAccess) | composer.changedInstance(value) | composer.changed(onAction);
                            Object effectBlock = composer.rememberedValue();
                            if (effectChanged || effectBlock == empty) {
                                effectBlock = new AccountLoadedEffect(hasAccess, loaded, onAction, null);
                                composer.updateRememberedValue(effectBlock);
                            }
                            final Lambda2 block = (Lambda2) effectBlock;
                            final TaskContext taskContext = composer.taskContext;
                            // The LaunchedTask has its own keys: it is recreated only when
                            // hasAccess, followUpPush or offline changes. A rebuilt block with
                            // those three values unchanged keeps the remembered task, which holds
                            // the block it was built with.
                            final boolean keysChanged = composer.changed(hasAccessBoxed) | composer.changed(followUpPush) | composer.changed(offlineBoxed);
                            Object launched = composer.rememberedValue();
                            if (keysChanged || launched == empty) {
                                launched = new LaunchedTask(taskContext, block);
                                composer.updateRememberedValue(launched);
                            }
                            final LaunchedTask effect = (LaunchedTask) launched;
                            // With access, the full account content is shown; without access, a
                            // subscription view is built from the subscription status.
                            if (hasAccess) {
                                composer.startReplaceGroup(1795643051);
                                final boolean offline = snapshot.getOffline();
                                final boolean primaryChanged = composer.changedInstance(context);
                                Object primary = composer.rememberedValue();
                                if (primaryChanged || primary == empty) {
                                    // Byte 0 selects the variant of the primary and secondary
                                    // actions used by the full account view; the subscription
                                    // branch builds the same classes with byte 1.
                                    primary = new AccountPrimaryAction(repository, context, state, null, (byte) 0);
                                    composer.updateRememberedValue(primary);
                                }
                                final Callback1 onPrimary = (Callback1) primary;
                                final boolean secondaryChanged = composer.changedInstance(context);
                                Object secondary = composer.rememberedValue();
                                if (secondaryChanged || secondary == empty) {
                                    secondary = new AccountSecondaryAction(repository, context, state, null, (byte) 0);
                                    composer.updateRememberedValue(secondary);
                                }
                                final Callback1 onSecondary = (Callback1) secondary;
                                // Both ContextAction objects use hostContext rather than context,
                                // with bytes 0 and 1; the subscription branch uses byte 2.
                                final boolean firstChanged = composer.changedInstance(hostContext);
                                Object first = composer.rememberedValue();
                                if (firstChanged || first == empty) {
                                    first = new ContextAction(hostContext, (byte) 0);
                                    composer.updateRememberedValue(first);
                                }
                                final Callback0 onFirst = (Callback0) first;
                                final boolean secondChanged = composer.changedInstance(hostContext);
                                Object second = composer.rememberedValue();
                                if (secondChanged || second == empty) {
                                    second = new ContextAction(hostContext, (byte) 1);
                                    composer.updateRememberedValue(second);
                                }
                                AccountUi.accountContent(snapshot, repository, offline, onPrimary, onSecondary, onFirst, (Callback0) second, composer, 48);
                                composer.end(false);
                            } else {
                                composer.startReplaceGroup(1796215125);
                                final String status = snapshot.getSubscription().getStatus();
                                final boolean primaryChanged = composer.changedInstance(context);
                                Object primary = composer.rememberedValue();
                                if (primaryChanged || primary == empty) {
                                    primary = new AccountPrimaryAction(repository, context, state, null, (byte) 1);
                                    composer.updateRememberedValue(primary);
                                }
                                final Callback1 onPrimary = (Callback1) primary;
                                final boolean secondaryChanged = composer.changedInstance(context);
                                Object secondary = composer.rememberedValue();
                                if (secondaryChanged || secondary == empty) {
                                    secondary = new AccountSecondaryAction(repository, context, state, null, (byte) 1);
                                    composer.updateRememberedValue(secondary);
                                }
                                final Callback1 onSecondary = (Callback1) secondary;
                                final boolean actionChanged = composer.changedInstance(hostContext);
                                Object action = composer.rememberedValue();
                                if (actionChanged || action == empty) {
                                    action = new ContextAction(hostContext, (byte) 2);
                                    composer.updateRememberedValue(action);
                                }
                                AccountScreens.subscription(status, onPrimary, onSecondary, (Callback0) action, composer, 0);
                                composer.end(false);
                            }
                            // This end closes the loaded-state group after the inner access group
                            // has been closed.
                            composer.end(false);
                        } else {
                            // Any other AccountState opens and closes an empty group and then
                            // calls Failures.throwUnreachable; the null return is reached only if
                            // that call returns.
                            if (!(value instanceof AccountError)) {
                                composer.startReplaceGroup(1859014451);
                                composer.end(false);
                                Failures.throwUnreachable();
                                return null;
                            }
                            composer.startReplaceGroup(1859072345);
                            final String message = ((AccountError) value).message;
                            // The dismiss action is checked only against the empty marker, so it
                            // is built once from the state and host of the first run and then
                            // kept.
                            Object dismiss = composer.rememberedValue();
                            if (dismiss == empty) {
                                dismiss = new StateHostAction(state, host, (byte) 20);
                                composer.updateRememberedValue(dismiss);
                            }
                            AccountScreens.error(message, (Callback0) dismiss, composer, 48);
                            composer.end(false);
                        }
                    }
                    // end(true) closes the box node entered by startReusableNode.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                // Unit is returned whether the content was rendered or skipped.
                return unit;
            }
            default: {
                final TaskScope scope = (TaskScope) target;
                final StateValue otherState = (StateValue) other;
                final Callback1 onResult = (Callback1) callback;
                final MessageHost host = (MessageHost) extra;
                // arg1 is the reminder id and arg2 the new done flag.
                final String reminderId = (String) arg1;
                final boolean done = (Boolean) arg2;
                // For example, done = true gives "Reminder completed." and done = false gives
                // "Reminder reopened."
                final String message = done ? "Reminder completed." : "Reminder reopened.";
                final ReminderToggleTask onCompleteReminder = new ReminderToggleTask(this.repository, reminderId, done, null);
                // The toggle task is only built here; AccountUi.launchWithMessage receives it
                // together with the scope, both states, the result callback, the host and the
                // message.
                AccountUi.launchWithMessage(scope, this.state, otherState, onResult, host, message, onCompleteReminder);
                return unit;
            }
        }
    }
}
