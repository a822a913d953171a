/*
 * A two-argument callback that clears a draft and launches a repository save through
 * Operations.launchSave. The save shares the saving and error state, the onSaved callback and the
 * message host. Kind 0 saves a note with an Integer argument. Any other kind saves a next action
 * with a String argument. Each kind reports its own success message.
 */
package unnamed;

import com.mibezo.faultfolio.data.FaultfolioRepository;

public final class NoteSaveAction implements Lambda2 {
    public final byte kind;
    public final String caseId;
    public final StateValue draft;
    public final StateValue error;
    public final MessageHost host;
    public final Callback1 onSaved;
    public final FaultfolioRepository repository;
    public final CoroutineScope scope;
    public final StateValue saving;

    public NoteSaveAction(StateValue draft, FaultfolioRepository repository, String caseId, CoroutineScope scope, StateValue saving, StateValue error, Callback1 onSaved, MessageHost host, byte kind) {
        this.kind = kind;
        this.draft = draft;
        this.repository = repository;
        this.caseId = caseId;
        this.scope = scope;
        this.saving = saving;
        this.error = error;
        this.onSaved = onSaved;
        this.host = host;
    }

    @Override // unnamed.Lambda2
    public final Object invoke(Object detail, Object argument) {
        switch (this.kind) {
            case 0:
                String note = (String) detail;
                // The draft is cleared before the save is launched, regardless of how the save
                // turns out.
                this.draft.setValue(null);
                // The repository call gets a null fifth argument and kind 0. The other branch uses
                // kind 1 to select its repository operation.
                Operations.launchSave(this.scope, this.saving, this.error, this.onSaved, this.host, "Note added to the timeline.", new FaultfolioRepositoryCall(this.repository, this.caseId, note, (Integer) argument, null, (byte) 0));
                return Unit.INSTANCE;
            default:
                String nextAction = (String) detail;
                this.draft.setValue(null);
                Operations.launchSave(this.scope, this.saving, this.error, this.onSaved, this.host, "Next action saved.", new FaultfolioRepositoryCall(this.repository, this.caseId, nextAction, (String) argument, null, (byte) 1));
                return Unit.INSTANCE;
        }
    }
}
