/*
 * Runs a SuspendBlock once, using an empty context. The first invokeSuspend moves state from 0 to
 * 1, rethrows a failed result, and calls the block with this continuation. The second moves state
 * to 2 and passes the result through or rethrows its failure. Any later call fails with already
 * completed.
 */
package unnamed;

public final class SuspendBlockContinuation extends RestrictedSuspendContinuation {
    public final SuspendBlock block;
    public byte state;

    public SuspendBlockContinuation(SuspendBlock block) {
        super(EmptyContext.INSTANCE);
        this.block = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte state = this.state;
        Object unit = null;
        if (state != 0) {
            if (state == 1) {
                this.state = 2;
                unit = result;
                ResultUtil.throwOnFailure(unit);
            } else {
                IllegalStateReporter.fail("This coroutine had already completed");
            }
        } else {
            this.state = 1;
            unit = result;
            ResultUtil.throwOnFailure(unit);
            Callback1 block = this.block;
            // The block must take exactly one argument, which is this continuation.
            FunctionTypes.checkArity(1, block);
            unit = block.invoke(this);
        }
        return unit;
    }
}
