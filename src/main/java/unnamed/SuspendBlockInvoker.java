/*
 * Runs a two-argument block once as a resumable step, passing it the receiver and this step.
 */
package unnamed;

public final class SuspendBlockInvoker extends SuspendStep {
    public final Lambda2 block;
    public byte state;
    public final j60 receiver;

    @Override
    public final Object invokeSuspend(Object xTelemetryResult) {
        // state goes from 0 to 1 to 2: the first call invokes block, the second returns the
        // resumed result after ResultChecks.throwOnFailure, and any later call fails with an
        // illegal state.
        byte b = this.state;
        if (b != 0) {
            if (b == 1) {
                this.state = 2;
                ResultChecks.throwOnFailure(xTelemetryResult);
                return xTelemetryResult;
            }
            Errors.illegalState("This coroutine had already completed");
            return null;
        }
        this.state = 1;
        ResultChecks.throwOnFailure(xTelemetryResult);
        Lambda2 lambda2 = this.block;
        lambda2.getClass();
        TypeChecks.checkArity(2, lambda2);
        return lambda2.invoke(this.receiver, this);
    }

    public SuspendBlockInvoker(j60 completion, j60 receiver, Lambda2 block) {
        super(completion);
        this.block = block;
        this.receiver = receiver;
    }
}
