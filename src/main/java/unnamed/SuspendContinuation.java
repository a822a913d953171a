package unnamed;

/**
 * Continuation state for a suspending call to {@link CoroutineRunner#runSuspend}.
 *
 * This tracks the resumption state of that call.
 */
public final class SuspendContinuation extends ContinuationBase {
    public SuspendContinuation(Completion completion) {
        super(completion);
    }

    public int suspendFlags;
    public RunnerOwner owner;
    public RunnerReceiver receiver;
    public int stateIndex;
    public Object result;

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Setting the sign bit marks this call as a resumption, so runSuspend carries on from
        // stateIndex and does not start over.
        suspendFlags = suspendFlags | Integer.MIN_VALUE;
        // Null and 0 stand in for the real arguments, which runSuspend reads back from this
        // continuation.
        return CoroutineRunner.runSuspend(null, 0, this);
    }
}
