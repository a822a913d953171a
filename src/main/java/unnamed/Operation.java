/*
 * Abstract base for an operation that covers an offset and a length and carries a kind byte that
 * only changes how toString renders it. Subclasses must supply resolveIndex, while findHandle
 * (null) and process (writes the first bounds value to the sink) give default behaviour. The
 * static factories build follow-on shapes that start where a given operation ends.
 */
package unnamed;

public abstract class Operation {
    public byte kind;
    public final int offset;
    public final int length;

    public Operation(int offset, int length, byte kind) {
        this.kind = kind;
        this.offset = offset;
        this.length = length;
    }

    public Operation(int i, int i2, int i3) {
        // Bits in i3 replace the given values with zero: bit 1 clears the offset and bit 2 clears
        // the length, so (5, 7, 2) gives offset 5, length 0, and (5, 7, 3) gives both 0; the kind
        // is always 1.
        this((i3 & 1) != 0 ? 0 : i, (i3 & 2) != 0 ? 0 : i2, (byte) 1);
    }

    public ShapeHandle findHandle(BoundsInput bounds) {
        return null;
    }

    public void process(BoundsInput bounds, ProcessContext context, OutputSink out, SliceView slice, WorkBuffer buffer) {
        out.write(bounds.valueAt(0));
    }

    public abstract Object resolveIndex(int index);

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                Class<?> instance = getClass();
                String name = ReflectionAccess.FACTORY.classOf(instance).simpleName();
                return name == null ? "" : name;
            default:
                return super.toString();
        }
    }

    public static ArgsShape createWithArgs(Operation shape, ShapeArg[] args) {
        // The new shape starts at this operation's end, offset plus length; offset 4 and length 3
        // give 7.
        int i = shape.length + shape.offset;
        return new ArgsShape(i, args);
    }

    public static SimpleShape createFromShape(Operation shape) {
        int i = shape.length + shape.offset;
        // Built with kind 0, so toString falls through to the Object default instead of printing
        // the simple class name.
        return new SimpleShape(i, 1, (byte) 0);
    }

    public static SimpleShape createDefault() {
        return new SimpleShape(0, 1, (byte) 0);
    }
}
