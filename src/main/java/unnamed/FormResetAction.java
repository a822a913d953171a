/*
 * Callback that writes two state values according to the step fixed at construction: step 0 sets
 * the mode to SIGN_IN and clears the message to an empty string, step 1 writes false and null, and
 * every other step writes null and true.
 */
package unnamed;

public final class FormResetAction implements Callback0 {
    public final byte step;
    public final StateValue modeState;
    public final StateValue messageState;

    public FormResetAction(StateValue modeState, StateValue messageState, byte step) {
        this.step = step;
        this.modeState = modeState;
        this.messageState = messageState;
    }

    @Override
    public final Object invoke() {
        byte step = this.step;
        Unit unit = Unit.INSTANCE;
        StateValue messageState = this.messageState;
        StateValue modeState = this.modeState;
        switch (step) {
            case 0 -> {
                modeState.setValue(AuthMode.SIGN_IN);
                messageState.setValue("");
            }
            case 1 -> {
                modeState.setValue(false);
                messageState.setValue(null);
            }
            case 2 -> {
                modeState.setValue(null);
                messageState.setValue(true);
            }
            // Any step other than 0 or 1 behaves exactly like step 2.
            default -> {
                modeState.setValue(null);
                messageState.setValue(true);
            }
        }
        return unit;
    }
}
