/*
 * Suspended state for StepRunner.step. On resume it stores the result, sets the label's sign bit
 * and calls step again with a null argument and itself.
 */
package unnamed;

public final class StepContinuation extends ContinuationBase {
    public StepState state;
    public Object result;
    public int label;
    public final StepRunner owner;

    public StepContinuation(StepRunner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.step(null, this);
    }
}
