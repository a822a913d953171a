/*
 * Renders a screen body as one column: a pull-to-refresh bar, an optional offline warning, an
 * optional dismissible error banner, and then either the detail view of the selected case or the
 * panel for the current section. All inputs arrive through the constructor. invoke reads the
 * mutable state holders and builds callback objects that close over them, then hands those
 * callbacks to the view functions. Each callback is kept in the composer's remembered slots and is
 * rebuilt only when the inputs compared for it change. Every startReplaceGroup is closed by
 * end(false) on the same path, and end(true) closes the node begun by startReusableNode.
 */
package unnamed;

import android.content.Context;

import com.mibezo.faultfolio.data.AccountSnapshot;
import com.mibezo.faultfolio.data.FaultCaseRow;
import com.mibezo.faultfolio.data.FaultfolioRepository;

/**
 * Used as a three-argument callback whose arguments are the padding, the composer and the change
 * flags; see invoke.
 */
public final class FaultCaseScreen implements ThreeArgCallback {
    /**
     * Compared by instance in every rebuild check that lists it, and passed into the refresh,
     * update, repository and select actions.
     */
    public final TaskScope scope;
    /**
     * Handed to the actions that report messages; a new instance forces those actions to be
     * rebuilt.
     */
    public final OneArgCallback onMessage;
    /**
     * Only decides whether the warning banner is shown; the actions below are built either way.
     */
    public final boolean offline;
    /**
     * When non-null, the detail view of this case replaces the section panels.
     */
    public final FaultCaseRow selectedCase;
    public final AccountSnapshot snapshot;
    /**
     * Supplies the label and the section action in the detail view; section, below, picks the
     * panel when no case is selected.
     */
    public final Section caseSection;
    public final MutableValue queryState;
    public final MutableValue filterState;
    public final FaultfolioRepository repository;
    public final Context context;
    /**
     * Its ordinal 0 to 3 selects the overview, search, import or manage panel; any other ordinal
     * throws.
     */
    public final Section section;
    /**
     * Together with queryState, decides when each QueryAction is rebuilt.
     */
    public final MutableValue pendingQueryState;
    public final OneArgCallback onSelect;
    /**
     * onBack goes to the manage panel unchanged, while onClose is wrapped in a DismissAction.
     */
    public final NoArgCallback onBack;
    public final NoArgCallback onClose;
    /**
     * Read only to drive the pull-refresh bar.
     */
    public final MutableValue refreshingState;
    public final MutableValue busyState;
    public final MutableValue errorState;
    public final MutableValue detailsExpandedState;
    public final MutableValue titleDraftState;
    public final MutableValue noteDraftState;
    public final MutableValue attachDialogState;
    public final MutableValue statusDialogState;
    public final MutableValue assignDialogState;
    public final MutableValue closeDialogState;
    public final MutableValue deleteDialogState;
    public final MutableValue exportDialogState;
    /**
     * Passed to the repository-backed actions alongside busyState and errorState.
     */
    public final NoticeHost noticeHost;
    public final MutableValue selectedIdState;
    public final MutableValue createDialogState;
    public final MutableValue importDialogState;

    /**
     * Stores every argument as given, with no null checks; invoke reads them all again on each
     * call.
     */
    public FaultCaseScreen(TaskScope scope, OneArgCallback onMessage, boolean offline, FaultCaseRow selectedCase, AccountSnapshot snapshot, Section caseSection, MutableValue queryState, MutableValue filterState, FaultfolioRepository repository, Context context, Section section, MutableValue pendingQueryState, OneArgCallback onSelect, NoArgCallback onBack, NoArgCallback onClose, MutableValue refreshingState, MutableValue busyState, MutableValue errorState, MutableValue detailsExpandedState, MutableValue titleDraftState, MutableValue noteDraftState, MutableValue attachDialogState, MutableValue statusDialogState, MutableValue assignDialogState, MutableValue closeDialogState, MutableValue deleteDialogState, MutableValue exportDialogState, NoticeHost noticeHost, MutableValue selectedIdState, MutableValue createDialogState, MutableValue importDialogState) {
        this.scope = scope;
        this.onMessage = onMessage;
        this.offline = offline;
        this.selectedCase = selectedCase;
        this.snapshot = snapshot;
        this.caseSection = caseSection;
        this.queryState = queryState;
        this.filterState = filterState;
        this.repository = repository;
        this.context = context;
        this.section = section;
        this.pendingQueryState = pendingQueryState;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onClose = onClose;
        this.refreshingState = refreshingState;
        this.busyState = busyState;
        this.errorState = errorState;
        this.detailsExpandedState = detailsExpandedState;
        this.titleDraftState = titleDraftState;
        this.noteDraftState = noteDraftState;
        this.attachDialogState = attachDialogState;
        this.statusDialogState = statusDialogState;
        this.assignDialogState = assignDialogState;
        this.closeDialogState = closeDialogState;
        this.deleteDialogState = deleteDialogState;
        this.exportDialogState = exportDialogState;
        this.noticeHost = noticeHost;
        this.selectedIdState = selectedIdState;
        this.createDialogState = createDialogState;
        this.importDialogState = importDialogState;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // A wrong argument type fails with ClassCastException, and a null third argument fails
        // when it is unboxed.
        ContentPadding padding = (ContentPadding) first;
        UiComposer composer = (UiComposer) second;
        int changedFlags = (Integer) third;
        // When neither bit 2 nor bit 4 is set, the padding is compared here: a changed padding
        // sets 4 and an unchanged one sets 2.
        if ((changedFlags & 6) == 0) {
            changedFlags |= composer.changed(padding) ? 4 : 2;
        }
        // The second argument is false only when bits 16 and 2 are set and bit 1 is clear: flags
        // 18 give 18 & 0x13 = 18, while flags 2 give 2. When shouldExecute returns false, the
        // whole body is skipped and the else branch runs.
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x13) != 18)) {
            UiModifier modifier = PaddingModifiers.padding(BaseModifier.INSTANCE, padding);
            LayoutPolicy policy = ColumnLayouts.measurePolicy(Arrangements.TOP, LayoutKeys.START, composer, 0);
            // Folds the 64-bit key into an int as the high word XOR the low word: 0x100000002
            // gives 1 ^ 2 = 3.
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer, modifier);
            composer.startReusableNode();
            // Creates a node while inserting and otherwise reuses the existing one; the same
            // setters then run on both paths.
            if (composer.inserting) {
                composer.createNode();
            } else {
                composer.useNode();
            }
            NodeUpdater.set(LayoutKeys.SET_MEASURE_POLICY, composer, policy);
            NodeUpdater.set(LayoutKeys.SET_LOCALS, composer, locals);
            NodeUpdater.set(LayoutKeys.SET_KEY_HASH, composer, Integer.valueOf(keyHash));
            // Runs right after the key hash is set and before the modifier is applied.
            NodeUpdater.applyKeyHash(composer);
            NodeUpdater.set(LayoutKeys.SET_MODIFIER, composer, materialized);

            // Remembered callbacks are rebuilt only when one of their inputs changed.
            EmptyMarker empty = ComposerSlots.EMPTY;
            ReadableValue refreshing = this.refreshingState;
            // Read before the action is looked up, so the bar receives the current flag even when
            // the remembered action is reused.
            boolean isRefreshing = (Boolean) refreshing.getValue();
            // Only scope and onMessage are compared; refreshing, busyState and errorState are
            // captured when the action is first built.
            boolean refreshChanged = composer.changedInstance(scope) | composer.changedInstance(onMessage);
            Object refreshAction = composer.rememberedValue();
            // The empty marker means no value has been stored yet, as on the first pass, so the
            // action is built then whatever the change checks say.
            if (refreshChanged || refreshAction == empty) {
                refreshAction = new ScopedStateAction(scope, refreshing, busyState, errorState, onMessage, (byte) 1);
                composer.updateRememberedValue(refreshAction);
            }
            FaultPanels.pullRefreshBar(isRefreshing, (NoArgCallback) refreshAction, composer, 0);

            // Each branch opens its own replace group, the else branch an empty one, so each state
            // has its own group.
            if (offline) {
                composer.startReplaceGroup(-1701626199);
                CaseViews.banner(BannerColors.WARNING, "Offline \u2014 showing your most recent synced snapshot. Connect before making changes.",
                        null, composer, 54, 4);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1701414779);
                composer.end(false);
            }

            // The banner is shown only when Texts.isBlank rejects the current error text.
            if (!Texts.isBlank((String) errorState.getValue())) {
                composer.startReplaceGroup(-1701372309);
                long errorColor = BannerColors.ERROR;
                String message = (String) errorState.getValue();
                Object dismissError = composer.rememberedValue();
                // Built once and never rebuilt, because no inputs are compared for it.
                if (dismissError == empty) {
                    dismissError = new StateAction(errorState, (byte) 20);
                    composer.updateRememberedValue(dismissError);
                }
                CaseViews.banner(errorColor, message, (NoArgCallback) dismissError, composer, 390, 0);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1701193563);
                composer.end(false);
            }

            FaultCaseRow selectedCase = this.selectedCase;
            AccountSnapshot snapshot = this.snapshot;
            // A selected case takes priority over section: no section panel is built in this
            // branch.
            if (selectedCase != null) {
                composer.startReplaceGroup(-1701093836);
                // busy and detailsExpanded are read fresh on every pass and passed as plain
                // values, not remembered.
                boolean busy = CaseViews.readFlag(busyState);
                boolean detailsExpanded = (Boolean) detailsExpandedState.getValue();
                Section caseSection = this.caseSection;
                String sectionLabel = caseSection.label;
                // The query and filter holders are compared by equality and caseSection by
                // ordinal, so a different section with the same holders still rebuilds the action.
                boolean sectionChanged = composer.changed(queryState) | composer.changed(filterState) | composer.changedInt(caseSection.ordinal());
                Object sectionAction = composer.rememberedValue();
                if (sectionChanged || sectionAction == empty) {
                    sectionAction = new PairStateAction(caseSection, queryState, filterState, (byte) 6);
                    composer.updateRememberedValue(sectionAction);
                }
                // Each of the six dialog actions below binds selectedCase to one dialog holder;
                // they differ only in that holder and their byte argument.
                boolean caseChanged = composer.changedInstance(selectedCase);
                Object editAction = composer.rememberedValue();
                if (caseChanged || editAction == empty) {
                    editAction = new PairStateAction(selectedCase, titleDraftState, noteDraftState, (byte) 7);
                    composer.updateRememberedValue(editAction);
                }
                // The instance check is called again for each block rather than reusing the
                // earlier result.
                caseChanged = composer.changedInstance(selectedCase);
                Object attachAction = composer.rememberedValue();
                if (caseChanged || attachAction == empty) {
                    attachAction = new CaseStateAction(selectedCase, attachDialogState, (byte) 1);
                    composer.updateRememberedValue(attachAction);
                }
                caseChanged = composer.changedInstance(selectedCase);
                Object statusAction = composer.rememberedValue();
                if (caseChanged || statusAction == empty) {
                    statusAction = new CaseStateAction(selectedCase, statusDialogState, (byte) 2);
                    composer.updateRememberedValue(statusAction);
                }
                caseChanged = composer.changedInstance(selectedCase);
                Object assignAction = composer.rememberedValue();
                if (caseChanged || assignAction == empty) {
                    assignAction = new CaseStateAction(selectedCase, assignDialogState, (byte) 3);
                    composer.updateRememberedValue(assignAction);
                }
                caseChanged = composer.changedInstance(selectedCase);
                Object closeAction = composer.rememberedValue();
                if (caseChanged || closeAction == empty) {
                    closeAction = new CaseStateAction(selectedCase, closeDialogState, (byte) 4);
                    composer.updateRememberedValue(closeAction);
                }
                caseChanged = composer.changedInstance(selectedCase);
                Object deleteAction = composer.rememberedValue();
                if (caseChanged || deleteAction == empty) {
                    deleteAction = new CaseStateAction(selectedCase, deleteDialogState, (byte) 5);
                    composer.updateRememberedValue(deleteAction);
                }
                caseChanged = composer.changedInstance(selectedCase);
                Object exportAction = composer.rememberedValue();
                if (caseChanged || exportAction == empty) {
                    exportAction = new CaseStateAction(selectedCase, exportDialogState, (byte) 6);
                    composer.updateRememberedValue(exportAction);
                }
                // Rebuilt when scope, onMessage, repository or selectedCase changes; the
                // repository is compared by equality, the others by instance.
                boolean updateChanged = composer.changedInstance(scope) | composer.changedInstance(onMessage) | composer.changed(repository) | composer.changedInstance(selectedCase);
                Object updateAction = composer.rememberedValue();
                if (updateChanged || updateAction == empty) {
                    updateAction = new CaseUpdateAction(repository, selectedCase, scope, busyState, errorState, onMessage, noticeHost);
                    composer.updateRememberedValue(updateAction);
                }
                // onMessage is not compared here, since ContextTask does not take it.
                boolean taskChanged = composer.changedInstance(scope) | composer.changed(repository) | composer.changedInstance(context);
                Object contextTask = composer.rememberedValue();
                if (taskChanged || contextTask == empty) {
                    contextTask = new ContextTask(scope, busyState, errorState, repository, context);
                    composer.updateRememberedValue(contextTask);
                }
                // Same CaseUpdateAction type, but built from selectedIdState rather than
                // selectedCase, so a new case alone does not rebuild it.
                boolean selectionChanged = composer.changedInstance(scope) | composer.changedInstance(onMessage) | composer.changed(repository);
                Object selectionAction = composer.rememberedValue();
                if (selectionChanged || selectionAction == empty) {
                    selectionAction = new CaseUpdateAction(selectedIdState, repository, scope, busyState, errorState, onMessage, noticeHost);
                    composer.updateRememberedValue(selectionAction);
                }
                Object clearError = composer.rememberedValue();
                if (clearError == empty) {
                    // Like the banner's dismiss action, it is built once and reused on later
                    // passes.
                    clearError = new ClearStateAction(errorState, (byte) 9);
                    composer.updateRememberedValue(clearError);
                }
                // The twelve callbacks are passed in the order they were built: eight no-argument
                // ones, then four one-argument ones.
                CaseViews.caseDetail(selectedCase, snapshot, busy, detailsExpanded, sectionLabel, (NoArgCallback) sectionAction,
                        (NoArgCallback) editAction, (NoArgCallback) attachAction, (NoArgCallback) statusAction,
                        (NoArgCallback) assignAction, (NoArgCallback) closeAction, (NoArgCallback) deleteAction,
                        (NoArgCallback) exportAction, (OneArgCallback) updateAction, (OneArgCallback) contextTask,
                        (OneArgCallback) selectionAction, (OneArgCallback) clearError, composer, 0);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1699084974);
                // Dispatches on the ordinal: 0 overview, 1 search, 2 import, 3 manage. Each branch
                // opens a group with its own key and closes it before the outer end at the bottom
                // of this branch.
                int ordinal = section.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                composer.startReplaceGroup(776474800);
                                composer.end(false);
                                // The group is opened and closed first. throwUnreachable always
                                // throws, so the return null is never reached; it is there because
                                // that helper is declared void.
                                ExceptionThrower.throwUnreachable();
                                return null;
                            }
                            composer.startReplaceGroup(776540781);
                            boolean busy = CaseViews.readFlag(busyState);
                            boolean actionChanged = composer.changedInstance(scope) | composer.changedInstance(onMessage) | composer.changed(repository);
                            Object repositoryAction = composer.rememberedValue();
                            if (actionChanged || repositoryAction == empty) {
                                repositoryAction = new RepositoryAction(repository, scope, busyState, errorState, onMessage, noticeHost, (byte) 1);
                                composer.updateRememberedValue(repositoryAction);
                            }
                            // Compares the same three inputs as repositoryAction, but it is stored
                            // and rebuilt separately.
                            boolean callbackChanged = composer.changedInstance(scope) | composer.changedInstance(onMessage) | composer.changed(repository);
                            Object repositoryCallback = composer.rememberedValue();
                            if (callbackChanged || repositoryCallback == empty) {
                                repositoryCallback = new RepositoryCallback(repository, scope, busyState, errorState, onMessage, noticeHost);
                                composer.updateRememberedValue(repositoryCallback);
                            }
                            // Compares scope and onSelect; selectedIdState is captured but not
                            // compared.
                            boolean selectChanged = composer.changedInstance(scope) | composer.changedInstance(onSelect);
                            Object selectAction = composer.rememberedValue();
                            if (selectChanged || selectAction == empty) {
                                selectAction = new SelectAction(scope, selectedIdState, onSelect, (byte) 1);
                                composer.updateRememberedValue(selectAction);
                            }
                            // Only onClose is compared, by equality; selectedIdState is captured
                            // from the first build.
                            boolean closeChanged = composer.changed(onClose);
                            Object dismissAction = composer.rememberedValue();
                            if (closeChanged || dismissAction == empty) {
                                dismissAction = new DismissAction(onClose, selectedIdState, (byte) 0);
                                composer.updateRememberedValue(dismissAction);
                            }
                            // onBack is passed straight through, not wrapped in a remembered
                            // action.
                            SectionPanels.managePanel(snapshot, busy, (OneArgCallback) repositoryAction, (ThreeArgCallback) repositoryCallback,
                                    (NoArgCallback) selectAction, onBack, (NoArgCallback) dismissAction, composer, 0);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(776501887);
                            // Built once, with no inputs compared.
                            Object importAction = composer.rememberedValue();
                            if (importAction == empty) {
                                importAction = new StateAction(importDialogState, (byte) 22);
                                composer.updateRememberedValue(importAction);
                            }
                            boolean pairChanged = composer.changedInstance(scope) | composer.changedInstance(onMessage) | composer.changed(repository);
                            Object pairAction = composer.rememberedValue();
                            if (pairChanged || pairAction == empty) {
                                pairAction = new RepositoryPairAction(repository, scope, busyState, errorState, onMessage, noticeHost);
                                composer.updateRememberedValue(pairAction);
                            }
                            // The only import action that also compares snapshot by instance,
                            // since it is built from it.
                            boolean snapshotChanged = composer.changedInstance(snapshot) | composer.changedInstance(scope) | composer.changedInstance(onMessage) | composer.changed(repository);
                            Object snapshotAction = composer.rememberedValue();
                            if (snapshotChanged || snapshotAction == empty) {
                                snapshotAction = new SnapshotAction(snapshot, selectedIdState, repository, scope, busyState, errorState, onMessage, noticeHost, (byte) 2);
                                composer.updateRememberedValue(snapshotAction);
                            }
                            // Import receives one two-argument callback, pairAction, which is
                            // built from the repository.
                            SectionPanels.importPanel(snapshot, (NoArgCallback) importAction, (TwoArgCallback) pairAction,
                                    (OneArgCallback) snapshotAction, composer, 48);
                            composer.end(false);
                        }
                    } else {
                        composer.startReplaceGroup(776491299);
                        // The search and overview branches each build their own ResetEditAction
                        // and QueryAction, with different byte arguments, in separate slots.
                        Object resetAction = composer.rememberedValue();
                        if (resetAction == empty) {
                            resetAction = new ResetEditAction(titleDraftState, noteDraftState, (byte) 3);
                            composer.updateRememberedValue(resetAction);
                        }
                        // Rebuilt when either the pending or the applied query holder changes by
                        // equality.
                        boolean queryChanged = composer.changed(pendingQueryState) | composer.changed(queryState);
                        Object queryAction = composer.rememberedValue();
                        if (queryChanged || queryAction == empty) {
                            queryAction = new QueryAction(pendingQueryState, queryState, (byte) 1);
                            composer.updateRememberedValue(queryAction);
                        }
                        SectionPanels.searchPanel(snapshot, (NoArgCallback) resetAction, (OneArgCallback) queryAction, composer, 48);
                        composer.end(false);
                    }
                } else {
                    // createAction, resetAction and importAction are built once; queryAction and
                    // the two filter actions are rebuilt when their holders change.
                    composer.startReplaceGroup(776473237);
                    Object createAction = composer.rememberedValue();
                    if (createAction == empty) {
                        createAction = new StateAction(createDialogState, (byte) 16);
                        composer.updateRememberedValue(createAction);
                    }
                    Object resetAction = composer.rememberedValue();
                    if (resetAction == empty) {
                        resetAction = new ResetEditAction(titleDraftState, noteDraftState, (byte) 2);
                        composer.updateRememberedValue(resetAction);
                    }
                    boolean queryChanged = composer.changed(pendingQueryState) | composer.changed(queryState);
                    Object queryAction = composer.rememberedValue();
                    if (queryChanged || queryAction == empty) {
                        queryAction = new QueryAction(pendingQueryState, queryState, (byte) 0);
                        composer.updateRememberedValue(queryAction);
                    }
                    Object importAction = composer.rememberedValue();
                    if (importAction == empty) {
                        importAction = new StateAction(importDialogState, (byte) 17);
                        composer.updateRememberedValue(importAction);
                    }
                    boolean filterChanged = composer.changed(filterState);
                    Object filterAction = composer.rememberedValue();
                    if (filterChanged || filterAction == empty) {
                        filterAction = new StateAction(filterState, (byte) 18);
                        composer.updateRememberedValue(filterAction);
                    }
                    // Uses the same holder as filterAction but a separate slot and byte argument,
                    // so the two callbacks are distinct objects.
                    boolean filterResetChanged = composer.changed(filterState);
                    Object filterResetAction = composer.rememberedValue();
                    if (filterResetChanged || filterResetAction == empty) {
                        filterResetAction = new StateAction(filterState, (byte) 19);
                        composer.updateRememberedValue(filterResetAction);
                    }
                    FaultPanels.overviewPanel(snapshot, (NoArgCallback) createAction, (NoArgCallback) resetAction, (OneArgCallback) queryAction,
                            (NoArgCallback) importAction, (NoArgCallback) filterAction, (NoArgCallback) filterResetAction, composer, 25008);
                    composer.end(false);
                }
                // Closes the outer group opened for the section branch.
                composer.end(false);
            }
            // Closes the node begun by startReusableNode; only this end passes true.
            composer.end(true);
        } else {
            // On the skipped path no node is touched and no callback is built.
            composer.skipToGroupEnd();
        }
        // The executed path and the skipped path both return the same VoidResult.INSTANCE.
        return VoidResult.INSTANCE;
    }
}
