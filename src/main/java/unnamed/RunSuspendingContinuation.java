/*
 * Resumes a suspended runSuspending call: invokeSuspend stores the incoming result, sets label's
 * sign bit, then re-enters runSuspending with this continuation.
 */
package unnamed;

public final class RunSuspendingContinuation extends ContinuationBase {
    public Object result;
    public int label;

    public RunSuspendingContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR sets only the sign bit, so label's lower bits survive unchanged.
        this.label |= Integer.MIN_VALUE;
        return CoroutineRunner.runSuspending(null, this);
    }
}
