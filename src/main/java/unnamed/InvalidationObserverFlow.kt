/*
 * Runs a connection block either straight on a pooled connection or inside a deferred (read-only)
 * or immediate (writing) transaction wrapped in a TransactionBlock, bracketing outermost writes
 * with a tracker sync before and an async refresh after.
 */
package unnamed

/**
 * Runs [block] on a transactor, inside a transaction when requested, and keeps the
 * database's invalidation tracker in step around writing transactions.
 */
class InvalidationObserverFlow(
    val inTransaction: Boolean,
    val readOnly: Boolean,
    val database: Database,
    val block: ConnectionBlock,
    val kind: Byte,
) : suspend (ConnectionTransactor) -> Any? {

    override suspend fun invoke(transactor: ConnectionTransactor): Any? {
        if (!inTransaction) {
            // Outside a transaction the transactor is cast to PooledTransactor, so any other
            // transactor type throws ClassCastException here.
            return block.invoke((transactor as PooledTransactor).connection())
        }
        val type =
            if (readOnly) {
                Dispatch.DEFERRED
            } else {
                Dispatch.IMMEDIATE
            }
        // Only an outermost write syncs; a write nested in an already open transaction skips it.
        if (!readOnly && !transactor.inTransaction()) {
            database.invalidationTracker.sync()
        }

        val query =
            TransactionBlock(
                kind,
                null,
                block,
            )

        val result = transactor.withTransaction(type, query)
        if (readOnly) {
            return result
        }
        // The refresh is scheduled only once no transaction remains open, so nested writes leave
        // it to the outermost one.
        if (!transactor.inTransaction()) {
            val invalidationTracker = database.invalidationTracker
            invalidationTracker.refresher.refreshAsync(
                invalidationTracker.refreshScheduled,
                invalidationTracker.refreshCompleted,
            )
        }
        return result
    }
}
