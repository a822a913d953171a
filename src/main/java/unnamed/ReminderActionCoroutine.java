package unnamed;

/**
 * All three variants behave the same: once resumed without failure, they clear state to null.
 */
public final class ReminderActionCoroutine extends SuspendLambda implements Lambda2 {
    public final StateValue state;
    public final byte variant;

    public ReminderActionCoroutine(StateValue arg1, Continuation arg2, byte arg3) {
        super(2, arg2);
        this.variant = arg3;
        this.state = arg1;
    }

    /**
     * create keeps the state and variant and ignores arg1.
     */
    @Override
    public final Continuation create(Object arg1, Continuation arg2) {
        final StateValue state = this.state;
        switch (this.variant) {
            case 0: {
                return new ReminderActionCoroutine(state, arg2, (byte) 0);
            }
            case 0x1: {
                return new ReminderActionCoroutine(state, arg2, (byte) 1);
            }
            default: {
                return new ReminderActionCoroutine(state, arg2, (byte) 2);
            }
        }
    }

    /**
     * Each call runs a fresh copy at once with Unit. Whatever that returns is dropped, and invoke
     * always returns Unit.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        final Continuation continuation = (Continuation) p1;
        final byte variant = this.variant;
        final Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0: {
                ((ReminderActionCoroutine) this.create(p0, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 0x1: {
                ((ReminderActionCoroutine) this.create(p0, continuation)).invokeSuspend(unit);
                return unit;
            }
            default: {
                ((ReminderActionCoroutine) this.create(p0, continuation)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object arg1) {
        final byte variant = this.variant;
        final Unit unit = Unit.INSTANCE;
        final StateValue state = this.state;
        switch (variant) {
            case 0: {
                // A failed resume is rethrown before the clear, so state keeps its value.
                ResultSupport.throwOnFailure(arg1);
                state.setValue(null);
                return unit;
            }
            case 0x1: {
                ResultSupport.throwOnFailure(arg1);
                state.setValue(null);
                return unit;
            }
            default: {
                ResultSupport.throwOnFailure(arg1);
                state.setValue(null);
                return unit;
            }
        }
    }
}
