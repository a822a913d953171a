/*
 * Calls ListTools.moveToAnchor with the writer, anchor and 0, then ends the writer's current
 * group; process reads no other argument.
 */
package unnamed;

public final class EndMovableContentPlacement extends Operation {

    /**
     * Shared instance with no int or object slots and flags 3.
     */
    public static final EndMovableContentPlacement DEFAULT = new EndMovableContentPlacement(0, 0, 3);

    @Override
    public final void process(TypeLoader loader, CallSite anchor, ObjectWriter writer, ObjectReader reader, ValueHolder holder) {
        ListTools.moveToAnchor(writer, anchor, 0);
        writer.endGroup();
    }

    /**
     * With flags 3, Operation stores offset 0 and length 0 whatever counts are passed.
     */
    public EndMovableContentPlacement(int intCount, int objectCount, int flags) {
        super(intCount, objectCount, flags);
    }
}
