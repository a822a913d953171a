/*
 * Presents one message entry at a time. emit wraps a message in a MessageEntry and runs a task for
 * it under the host's mutex. Render reads the current entry from a state cell and hands it to the
 * content callback. The cell starts as null, so nothing is drawn until an entry is set.
 */
package unnamed;

public final class MessageHost implements MessagePresenter {

    public final HostContent content;

    public final AsyncMutex mutex;

    public final StateCell current;

    public MessageHost(HostContent content) {
        this.content = content;
        this.mutex = new AsyncMutex();
        this.current = RuntimeHelpers.mutableState(null);
    }

    public final void Render(ContentSlot slot, ComposeContext composer, int changed) {
        composer.startRestartGroup(723898654);
        // Adds 32 to the caller's flags when this host changed since the last composition, and 16
        // otherwise.
        int dirty = (composer.changed(this) ? 32 : 16) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            MessageEntry entry = (MessageEntry) this.current.getValue();
            if (entry == null) {
                // With no entry, the restart group is ended here with variant 0 registered for
                // later recomposition, and the early return skips the registration at the end of
                // the method.
                RestartScope endRestartGroup = composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.updateBlock = new RenderEmitter(this, slot, changed, (byte) 0);
                    return;
                }
                return;
            }
            HostMessage message = entry.message;
            Integer flags = 384;
            this.content.invoke(entry, message, slot, composer, flags);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup2 = composer.endRestartGroup();
        if (endRestartGroup2 != null) {
            endRestartGroup2.updateBlock = new RenderEmitter(this, slot, changed, (byte) 1);
        }
    }

    @Override
    public final Object emit(HostMessage message, SuspendStep continuation) {
        MessageEntry entry = new MessageEntry(message);
        SuspendTask task = new SuspendTask(this, entry, null, (byte) 2);
        Object o = UiHelpers.runInScope(new LockedBlock(this.mutex, task, null, (byte) 0), continuation);
        // A suspended result is passed up unchanged so the caller can resume later; otherwise emit
        // completes with Unit.
        if (o == CoroutineState.COROUTINE_SUSPENDED) {
            return o;
        }
        return UnitValue.INSTANCE;
    }
}
