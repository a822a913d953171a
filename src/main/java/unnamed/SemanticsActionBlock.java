/*
 * Fills a property receiver with action and value entries. When enabled is true it first sets
 * actionKey to an EmptyAction. It then always sets primaryAction to a LabeledAction with a null
 * label, wrapping a TaggedCallback over the writer, and sets valueKey to the stored value string.
 * The result is the vy3.a constant.
 */
package unnamed;

public final class SemanticsActionBlock implements Callback1 {
    public final boolean enabled;
    public final String value;
    public final TextWriter writer;

    @Override
    public final Object invoke(Object obj) {
        PropertyReceiver notificationBuilder = (PropertyReceiver) obj;
        if (this.enabled) {
            PropertyRef[] properties = PropertyTable.entries;
            PropertyKey actionKey = PropertyKeys.actionKey;
            PropertyRef actionProperty = PropertyTable.entries[3];
            EmptyAction iconAction = new EmptyAction();
            // Calling getClass() on the key throws NullPointerException if the key is null, before
            // anything is set.
            actionKey.getClass();
            notificationBuilder.set(actionKey, iconAction);
        }
        TaggedCallback callback = new TaggedCallback(this.writer, (byte) 18);
        PropertyRef[] properties2 = PropertyTable.entries;
        // The callback wraps this writer with tag 18, so each invocation gets its own primary
        // action bound to the writer passed in at construction.
        notificationBuilder.set(ActionKeys.primaryAction, new LabeledAction(null, callback));
        PropertyKey valueKey = PropertyKeys.valueKey;
        PropertyRef valueProperty = PropertyTable.entries[2];
        valueKey.getClass();
        // The value is stored as given and may be null, since it is passed through without a
        // check.
        notificationBuilder.set(valueKey, this.value);
        return vy3.a;
    }

    public SemanticsActionBlock(boolean enabled, String value, TextWriter writer) {
        this.enabled = enabled;
        this.value = value;
        this.writer = writer;
    }
}
