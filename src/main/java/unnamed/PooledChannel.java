/*
 * Supplies connections for a channel. One ChannelConnection is created lazily and shared.
 * withConnection reuses a connection already present in the coroutine context; otherwise it wraps
 * the shared one in a new PooledConnection and installs that in the context while the block runs.
 * close closes the shared connection only if it was ever created.
 */
package unnamed;

public final class PooledChannel implements ConnectionSource {

    public final ConnectedChannel channel;

    public final String name;

    public final SuspendBlock factory;

    public final LazyValue lazyConnection;

    public PooledChannel(ConnectedChannel channel, String name, SuspendBlock factory) {
        this.channel = channel;
        this.name = name;
        this.factory = factory;
        this.lazyConnection = new LazyValue(new ConnectionInit(this, (byte) 2));
    }

    @Override
    public final void close() throws Exception {
        LazyValue lazyConnection = this.lazyConnection;
        // Checking isInitialized avoids creating a connection only to close it.
        if (lazyConnection.isInitialized()) {
            ((ChannelConnection) lazyConnection.getValue()).close();
        }
    }

    @Override
    public final Object withConnection(boolean readOnly, SuspendBlock block, SuspendContinuation continuation) {
        ConnectionElement element = (ConnectionElement) continuation.getContext().get(ConnectionElement.KEY);
        PooledConnection existing = element != null ? element.connection : null;
        // Nested calls in the same context reuse the outer connection and run the block directly,
        // without a new context.
        if (existing != null) {
            return block.invoke(existing, continuation);
        }
        PooledConnection connection = new PooledConnection(this.factory, (ChannelConnection) this.lazyConnection.getValue());
        return ContextRunner.withContext(new ConnectionElement(connection), new ScopedCall(block, connection, null, (byte) 26), continuation);
    }
}
