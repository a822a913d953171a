/*
 * Holds the suspended state of a ChannelFlows.collectWith call. invokeSuspend stores the resumed
 * value and re-enters collectWith, passing this object so that it can continue from label.
 */
package unnamed;

public final class ContinuationState extends ContinuationBase {

    public ChannelCollector collector;

    public SourceState scope;

    public int label;

    public Object result;

    public ContinuationState(SuspendContinuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspending call.
        this.label |= Integer.MIN_VALUE;
        return ChannelFlows.collectWith(null, null, null, null, this);
    }
}
