/*
 * A channel task wrapping the continuation that waits for a read. When the io.ktor.development
 * system property parses as true, the task records a Throwable named after the continuation's hash
 * as its creation trace. Otherwise the trace stays null.
 */
package unnamed;

public final class ReadTask implements ChannelTask {
    public final CancellableContinuationImpl continuation;
    public Throwable creationTrace;

    public ReadTask(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
        String property = System.getProperty("io.ktor.development");
        if (property != null && Boolean.parseBoolean(property)) {
            // In development mode the task keeps a trace of where it was created.
            int hashCode = continuation.hashCode();
            FormFields.checkRadix(16);
            // The hash is written in base 16, so a hash of 255 gives the message ReadTask 0xff.
            Throwable trace = new Throwable("ReadTask 0x".concat(Integer.toString(hashCode, 16)));
            FormFields.stackTraceToString(trace);
            this.creationTrace = trace;
        }
    }

    @Override // unnamed.ChannelTask
    public final Throwable getCreationTrace() {
        return this.creationTrace;
    }

    @Override // unnamed.ChannelTask
    public final Continuation getContinuation() {
        return this.continuation;
    }
}
