/*
 * Holds the arguments of one alert call so it can be replayed later as a two-argument lambda.
 * invoke casts the first argument to the composer, null-checks the second and calls
 * SuspendUtil.show again with the stored color, texts, action and flags.
 */
package unnamed;

public final class AlertContent implements Lambda2 {
    public final long color;
    public final String title;
    public final String message;
    public final String actionLabel;
    public final Callback0 onAction;
    public final short flags;

    public AlertContent(long color, String title, String message, String actionLabel, Callback0 onAction, int flags) {
        this.color = color;
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
        this.onAction = onAction;
        // Narrowed to short, so any bits above 15 of the int argument are dropped.
        this.flags = (short) flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        UiComposer composer = (UiComposer) o;
        ((Integer) o2).getClass();
        SuspendUtil.show(this.color, this.title, this.message, this.actionLabel, this.onAction, composer, ComposeUtils.updateChanged(this.flags | 1));
        return UnitValue.INSTANCE;
    }
}
