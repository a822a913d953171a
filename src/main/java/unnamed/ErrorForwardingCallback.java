/*
 * JobListener that passes each error it is handed to one Callback1 target and reports itself as
 * not recoverable.
 */
package unnamed;

public final class ErrorForwardingCallback extends JobListener {
    public final Callback1 target;

    @Override
    public boolean isRecoverable() {
        return false;
    }

    public ErrorForwardingCallback(Callback1 target2) {
        this.target = target2;
    }

    @Override
    public void onError(Throwable throwable) {
        // The throwable goes to the target unchanged.
        this.target.handle(throwable);
    }
}
