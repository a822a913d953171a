/*
 * Continuation base that accepts only a null completion or one whose context is
 * EmptyContext.INSTANCE, failing the requirement otherwise. It always reports
 * EmptyContext.INSTANCE as its own context.
 */
package unnamed;

public abstract class RestrictedSuspendContinuation extends SuspendBase {
    public RestrictedSuspendContinuation(ContinuationRef completion) {
        super(completion);
        if(completion != null && completion.getContext() != EmptyContext.INSTANCE) {
            Checks.failRequirement("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }

    @Override
    public final CoroutineCtx getContext() {
        return EmptyContext.INSTANCE;
    }
}
