/*
 * Pointer input handler that ignores all input: invoke returns Unit at once without reading the
 * scope, and is shared through INSTANCE.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class NoOpPointerHandler implements PointerInputEventHandler {
    public static final NoOpPointerHandler INSTANCE = new NoOpPointerHandler();

    @Override
    public final Object invoke(PointerScopeRef scope, SuspendContinuation continuation) {
        return UnitValue.INSTANCE;
    }
}
