/*
 * Passes reads through to an exchange codec's source; on an IOException it marks the connection
 * unusable and closes the source stage. timeout() returns a forwarder over the source's timeout.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSource implements DataSource {
    public final ExchangeCodec owner;
    public final TimeoutForwarder timeout;
    public boolean closed;

    public ForwardingSource(ExchangeCodec codec) {
        this.owner = codec;
        this.timeout = new TimeoutForwarder(codec.source.timeout());
    }

    @Override
    public long read(long byteCount, SinkBuffer sink) {
        ExchangeCodec codec = this.owner;
        try {
            return codec.source.read(byteCount, sink);
        } catch (Exception e) {
            // Only IOExceptions mark the connection unusable; every exception is rethrown.
            if (e instanceof IOException) {
                codec.connection.markUnusable();
                closeSource();
            }
            throw e;
        }
    }

    public final void closeSource() {
        ExchangeCodec codec = this.owner;
        int state = codec.state;
        // State 6 returns at once, so closing twice does nothing; state 5 moves to 6; any other
        // state throws.
        if (state == 6) {
            return;
        }
        if (state == 5) {
            TimeoutForwarder forwarder = this.timeout;
            TimeoutState delegate = forwarder.delegate;
            // The forwarder is pointed at NONE before the old delegate's deadline and timeout are
            // cleared, so it stops forwarding to that timeout.
            forwarder.delegate = TimeoutState.NONE;
            delegate.clearDeadline();
            delegate.clearTimeout();
            codec.state = 6;
            return;
        }
        throw new IllegalStateException("state: " + ((int) codec.state));
    }

    @Override
    public final TimeoutState timeout() {
        return this.timeout;
    }
}
