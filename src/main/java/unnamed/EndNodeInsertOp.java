/*
 * Replays a recorded batch of operations into a separate slot table, then moves the finished group
 * into the main table. Table, anchor and batch come from argument slots 1, 0 and 2. The move into
 * writer, bracketed by beginInsert and endInsert, happens only after the side writer closes with
 * true.
 */
package unnamed;

public final class EndNodeInsertOp extends Operation {
    public static final EndNodeInsertOp instance = new EndNodeInsertOp(0, 3, 1);

    @Override
    public final void process(OperationArgs args, NodeApplier applier, SlotTableWriter writer, RememberTracker rememberTracker, ErrorContext errorContext) {
        SlotTableData table = (SlotTableData) args.getObject(1);
        SlotAnchor anchor = (SlotAnchor) args.getObject(0);
        InsertionBatch batch = (InsertionBatch) args.getObject(2);
        SlotTableWriter insertWriter = table.openWriter();
        try {
            VariantHolder ifNotNull = errorContext != null ? new VariantHolder(errorContext, writer, (byte) 9) : null;
            if (!batch.pendingFixups.isEmpty()) {
                Diagnostics.report("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
            }
            batch.operations.execute(applier, insertWriter, rememberTracker, ifNotNull);
        } catch (Throwable th) {
            // On failure the side writer is closed with false and the error is rethrown, so
            // nothing is moved.
            insertWriter.close(false);
            throw th;
        }
        insertWriter.close(true);
        writer.beginInsert();
        anchor.getClass();
        writer.moveFrom(table, table.indexOf(anchor));
        writer.endInsert();
    }

    public EndNodeInsertOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
