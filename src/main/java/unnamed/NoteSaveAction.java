package unnamed;

import com.mibezo.faultfolio.data.FaultfolioRepository;

/**
 * Save callback for a case. Kind 0 adds a timeline note; any other kind saves the next action.
 */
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

    public NoteSaveAction(StateValue stateValue, FaultfolioRepository faultfolioRepository, String str, CoroutineScope coroutineScope, StateValue stateValue2, StateValue stateValue3, Callback1 callback1, MessageHost messageHost, byte b) {
        this.kind = b;
        this.draft = stateValue;
        this.repository = faultfolioRepository;
        this.caseId = str;
        this.scope = coroutineScope;
        this.saving = stateValue2;
        this.error = stateValue3;
        this.onSaved = callback1;
        this.host = messageHost;
    }

    @Override // unnamed.Lambda2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                // The draft is cleared before the save is launched, not after it succeeds.
                this.draft.setValue(null);
                // The second argument must be an Integer here and a String for the other kind; the
                // wrong type fails the cast.
                Operations.launchSave(this.scope, this.saving, this.error, this.onSaved, this.host, "Note added to the timeline.", new FaultfolioRepositoryCall(this.repository, this.caseId, str, (Integer) obj2, null, (byte) 0));
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                this.draft.setValue(null);
                Operations.launchSave(this.scope, this.saving, this.error, this.onSaved, this.host, "Next action saved.", new FaultfolioRepositoryCall(this.repository, this.caseId, str2, (String) obj2, null, (byte) 1));
                return Unit.INSTANCE;
        }
    }
}
