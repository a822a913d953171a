/*
 * A two-argument suspend lambda in three variants that all behave the same way when run: a failed
 * incoming result is raised, and otherwise the shared state is set to null. invoke builds a fresh
 * copy through create and runs it at once.
 */
package unnamed;

public final class ReminderActionCoroutine extends SuspendLambda implements Lambda2 {
    public final StateValue state;
    public final byte variant;

    public ReminderActionCoroutine(StateValue state, Continuation completion, byte variant) {
        // Arity 2 matches the two-argument invoke.
        super(2, completion);
        this.variant = variant;
        this.state = state;
    }

    /**
     * create keeps the state and variant and ignores value.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        final StateValue state = this.state;
        // Variants 0 and 1 are copied as they are, and any other variant byte becomes 2; for
        // example, variant 5 yields a copy with variant 2.
        switch (this.variant) {
            case 0: {
                return new ReminderActionCoroutine(state, completion, (byte) 0);
            }
            case 0x1: {
                return new ReminderActionCoroutine(state, completion, (byte) 1);
            }
            default: {
                return new ReminderActionCoroutine(state, completion, (byte) 2);
            }
        }
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p0 is ignored, apart from being passed to create. The fresh copy gets this continuation
        // and runs invokeSuspend with Unit, and invoke returns Unit without suspending.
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
    public final Object invokeSuspend(Object result) {
        final byte variant = this.variant;
        final Unit unit = Unit.INSTANCE;
        final StateValue state = this.state;
        switch (variant) {
            case 0: {
                // result goes to ResultSupport.throwOnFailure before the state is touched, so if
                // that call throws, setValue(null) is never reached.
                ResultSupport.throwOnFailure(result);
                state.setValue(null);
                return unit;
            }
            case 0x1: {
                ResultSupport.throwOnFailure(result);
                state.setValue(null);
                return unit;
            }
            default: {
                ResultSupport.throwOnFailure(result);
                state.setValue(null);
                return unit;
            }
        }
    }
}
