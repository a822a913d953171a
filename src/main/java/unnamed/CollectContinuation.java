/*
 * Resumption state for the owner's collect call. On resume it stores the incoming result, sets the
 * sign bit of label, and re-enters collect with itself, so collect reads its progress from this
 * object.
 */
package unnamed;

public final class CollectContinuation extends ContinuationBase {
    public ChannelScope state;
    public Object result;
    public int label;
    public final CollectingSource owner;

    public CollectContinuation(CollectingSource owner, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = owner;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // null is passed as the first argument; collect continues from the state kept on this
        // continuation.
        return this.owner.collect(null, this);
    }
}
