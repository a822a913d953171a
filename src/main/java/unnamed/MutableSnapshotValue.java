/*
 * A snapshot record with one value: create copies it into a new record for the given snapshot id,
 * and assign takes it from another record cast to MutableSnapshotValue.
 */
package unnamed;

public final class MutableSnapshotValue extends SnapshotRecord {
    public Object value;

    @Override
    public final void assign(SnapshotRecord record) {
        record.getClass();
        this.value = ((MutableSnapshotValue) record).value;
    }

    @Override
    public final SnapshotRecord create(long snapshotId) {
        return new MutableSnapshotValue(snapshotId, this.value);
    }

    public MutableSnapshotValue(long snapshotId, Object obj) {
        super(snapshotId);
        this.value = obj;
    }
}
