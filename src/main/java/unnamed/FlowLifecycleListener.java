package unnamed;

import java.util.Set;

/**
 * Lifecycle callbacks of a flow; an implementation must supply all eleven.
 */
public interface FlowLifecycleListener {
    void onStart();

    void onStop();

    void onReset();

    void onEntryAdded(FlowEntry entry);

    void onEntriesChanged(Set entries);

    void onChange(FlowChange change);

    void onPause();

    void onResume();

    void onComplete();

    void onCancel();

    void onDispose();
}
