/*
 * Deferred action chosen by the variant byte and run through run(), which returns Unit in both
 * branches. Variant 0 builds a FaultDraft from five string state values and hands it to a
 * callback. Any other variant copies a token, text, kind, payload and argument array into a
 * DraftState and releases its open handle when the token or text moved.
 */
package unnamed;

import com.mibezo.faultfolio.data.FaultDraft;

public final class FaultDraftTask implements Alignment {
    /**
     * 0 selects the draft callback and every other value selects the state update; each branch
     * casts the six slots to the types it expects.
     */
    public final byte variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public FaultDraftTask(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object run() {
        Unit unit = Unit.INSTANCE;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.variant) {
            case 0:
                ((Callback1) first).invoke(new FaultDraft((String) ((StateValue) second).getValue(), (String) ((StateValue) third).getValue(), (String) ((StateValue) fourth).getValue(), (String) ((StateValue) fifth).getValue(), (String) ((StateValue) sixth).getValue()));
                return unit;
            default:
                DraftState draftState = (DraftState) first;
                Kind kind = (Kind) second;
                Token token = (Token) third;
                String str = (String) fourth;
                Object[] args = (Object[]) sixth;
                Token currentToken = draftState.token;
                // The open handle is only dropped when the token or the text changed
                boolean changed = true;
                boolean tokenChanged;
                if (currentToken != token) {
                    draftState.token = token;
                    tokenChanged = true;
                } else {
                    tokenChanged = false;
                }
                if (!Objects2.equal(draftState.text, str)) {
                    draftState.text = str;
                } else {
                    changed = tokenChanged;
                }
                // Kind, payload and args are overwritten on every run but never trigger the handle
                // release on their own.
                draftState.kind = kind;
                draftState.payload = fifth;
                draftState.args = args;
                Handle handle = draftState.handle;
                // notifyChanged runs only when a handle was open, so a change with no open handle
                // updates the fields silently.
                if (handle != null && changed) {
                    handle.close();
                    draftState.handle = null;
                    draftState.notifyChanged();
                }
                return unit;
        }
    }
}
