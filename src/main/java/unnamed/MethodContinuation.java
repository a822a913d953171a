/*
 * Continuation for a suspending ResumableTask method: its fields keep locals across a suspension,
 * and invokeSuspend stores the resumed value, sets the top bit of labelBits, and passes itself
 * back into owner.resume.
 */
package unnamed;

public final class MethodContinuation extends ContinuationBase {
    public final ResumableTask owner;
    public InputState inputState;
    public DataHolder dataHolder;
    public boolean sawFirst;
    public boolean sawSecond;
    public Object result;
    public int labelBits;

    public MethodContinuation(ResumableTask owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= 0x80000000;
        return this.owner.resume(null, false, null, false, this);
    }
}
