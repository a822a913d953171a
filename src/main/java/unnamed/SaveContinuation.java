/*
 * Suspended state for SaveHandler.save, with fields for a state holder and a name. On resume it
 * stores the result, sets the label's sign bit and calls save again with null arguments and
 * itself.
 */
package unnamed;

public final class SaveContinuation extends ContinuationBase {
    public SaveState stateHolder;
    public String name;
    public Object result;
    public int label;
    public final SaveHandler owner;

    public SaveContinuation(SaveHandler owner, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = owner;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) throws Throwable {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.save(null, null, this);
    }
}
