/*
 * Holds the resumed result and label for the suspended state of ParentResolver.resolveParent. On
 * resume it stores the result, sets the label's sign bit and re-enters resolveParent with itself.
 */
package unnamed;

public final class ParentContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final ParentResolver owner;

    public ParentContinuation(ParentResolver owner, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = owner;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveParent(this);
    }
}
